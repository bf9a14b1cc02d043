/*
 * A carousel for use inside a vertically scrolling parent, which settles on each touch gesture who
 * gets it. On finger down it asks the parent not to intercept. A drag that turns mostly vertical
 * past the touch slop is handed back to the parent. Lifting or cancelling releases the claim.
 * Every event then goes on to ImageCycleView, which still pauses and resumes the auto cycle.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在可上下滚动的列表或页面中的轮播图: 横向滑动时不让父控件拦截, 竖向滑动仍交给父控件滚动.
 */
public class MySmartImageCycle extends ImageCycleView {

    private float downX;
    private float downY;
    /**
     * The minimum move, in pixels, before a drag counts as vertical.
     */
    private int touchSlop;

    public MySmartImageCycle(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MySmartImageCycle(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The gesture is claimed up front, so the parent cannot steal a horizontal swipe
                // before it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A mostly vertical drag goes back to the scrolling parent.
                if (dy > touchSlop && dy > dx) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
