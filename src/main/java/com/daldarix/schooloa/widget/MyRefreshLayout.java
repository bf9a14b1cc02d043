/*
 * A LoadMoreRefreshLayout that by default never intercepts touch events and leaves them to its
 * children. Only after setIntercept(true) does it defer to the superclass's interception logic.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.refresh.lib.widget.LoadMoreRefreshLayout;

public class MyRefreshLayout  extends LoadMoreRefreshLayout{
	
	/**
	 * Starts false, so interception stays off until setIntercept turns it on.
	 */
	boolean isIntercept = false;
	public MyRefreshLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRefreshLayout(final Context context) {
		super(context);
	}

	public MyRefreshLayout(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		if (isIntercept) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}
	
	public void setIntercept (boolean isIntercept) {
		this.isIntercept = isIntercept;
	}

}
