/*
 * A picture carousel: a ViewPager fills the view, and a translucent strip at the bottom holds a
 * caption and one dot per page. loadData asks the callback for one ImageView per ImageInfo, puts
 * the views in a fixed adapter, rebuilds the dots, shows page 0 and starts the timer.
 * mCycleRunnable runs on the main-thread handler and advances one page every CYCLE_DELAY, wrapping
 * to the first page. Every page change, whether from the user or the timer, goes through showPage
 * to recolour the dots and set the caption. The timer runs only while the view is attached and has
 * more than one page, and it pauses while a finger is down.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: ViewPager逐页显示图片, 自动翻页, 底部显示当前页的文字和指示点.
 * 图片由调用方通过LoadImageCallBack生成, 点击某页回调OnPageClickListener.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * Time each page stays before the next one is shown.
     */
    private static final long CYCLE_DELAY = 3000;

    private ViewPager mViewPager;
    private LinearLayout mIndicationGroup;
    private TextView mText;
    /**
     * Kept index-aligned with mImageViews: page i shows mImageViews[i] and takes its caption from
     * mImageInfos[i].
     */
    private List<ImageInfo> mImageInfos = new ArrayList<>();
    private List<ImageView> mImageViews = new ArrayList<>();
    private OnPageClickListener mOnPageClickListener;

    /**
     * Read by buildIndications for dot size and by showPage for dot colours.
     */
    private IndicationStyle mIndicationStyle = IndicationStyle.COLOR;
    private int mUnFocusColor = 0xff888888;
    private int mFocusColor = 0xffffffff;
    private float mIndicationRatio = 1f;

    /**
     * Bound to the main looper, so the runnable changes the pager on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards startImageCycle so nothing is posted while the view is detached.
     */
    private boolean mAttached = false;
    private Runnable mCycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                // Wraps around. Example: with 3 pages at item 2, (2 + 1) % 3 = 0 returns to the
                // first page, animated.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size(), true);
            }
            // The runnable reschedules itself, so a single post keeps the cycle going until
            // stopImageCycle removes it.
            mHandler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        super(context);
        init();
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mViewPager = new ViewPager(getContext());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        int padding = dp2px(8);
        bottom.setPadding(padding, padding / 2, padding, padding / 2);
        mText = new TextView(getContext());
        mText.setTextColor(0xffffffff);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setSingleLine(true);
        // Zero width with weight 1 gives the caption whatever space the dots leave.
        bottom.addView(mText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mIndicationGroup = new LinearLayout(getContext());
        mIndicationGroup.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(mIndicationGroup, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Added after the pager, so the strip is drawn over the bottom of the pictures.
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /**
     * Replaces all pages. Each ImageInfo gets the ImageView its callback returns; a tap on it goes
     * to the page click listener with that ImageInfo.
     */
    public void loadData(List<ImageInfo> list, LoadImageCallBack callBack) {
        // The caller's list is copied, so later changes to it do not alter the pages until
        // loadData runs again.
        mImageInfos = new ArrayList<>(list);
        mImageViews = new ArrayList<>();
        for (final ImageInfo info : mImageInfos) {
            // The callback runs once per item, synchronously, and must return an ImageView. The
            // click listener is then attached to whatever view it returns.
            ImageView imageView = callBack.loadAndDisplay(info);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onClick(v, info);
                    }
                }
            });
            mImageViews.add(imageView);
        }
        // A new adapter is built on every call, so the old pages are dropped.
        mViewPager.setAdapter(new CyclePagerAdapter(mImageViews));
        buildIndications();
        // The caption and dots for the first page are set directly here instead of waiting for a
        // page-change callback.
        showPage(0);
        // This only posts the timer if the view is attached and there is more than one page.
        // Otherwise onAttachedToWindow starts it later.
        startImageCycle();
    }

    /**
     * For COLOR, unFocus and focus are the ARGB colours of the dots and ratio scales their
     * 6dp size.
     */
    public void setIndicationStyle(IndicationStyle style, int unFocus, int focus, float ratio) {
        mIndicationStyle = style;
        mUnFocusColor = unFocus;
        mFocusColor = focus;
        mIndicationRatio = ratio;
        // The dots are rebuilt because their size depends on the ratio, and then recoloured for
        // the current page.
        buildIndications();
        showPage(mViewPager.getCurrentItem());
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    private void buildIndications() {
        mIndicationGroup.removeAllViews();
        // Example: 6dp at 3x density is 18px, and a ratio of 1.5 makes each dot 27px square.
        int size = (int) (dp2px(6) * mIndicationRatio);
        for (int i = 0; i < mImageViews.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp2px(4);
            mIndicationGroup.addView(dot, params);
        }
        // A single page needs no dots.
        mIndicationGroup.setVisibility(mImageViews.size() > 1 ? VISIBLE : GONE);
    }

    private void showPage(int position) {
        for (int i = 0; i < mIndicationGroup.getChildCount(); i++) {
            // A fresh oval drawable per dot and per call. Only the dot at the selected position
            // gets the focus colour.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? mFocusColor : mUnFocusColor);
            mIndicationGroup.getChildAt(i).setBackground(drawable);
        }
        // The bounds check leaves the caption untouched when there are no pages.
        if (position >= 0 && position < mImageInfos.size()) {
            mText.setText(mImageInfos.get(position).text);
        }
    }

    protected void startImageCycle() {
        // Stopping first keeps at most one pending post, so repeated starts do not stack up faster
        // cycles.
        stopImageCycle();
        if (mImageViews.size() > 1 && mAttached) {
            mHandler.postDelayed(mCycleRunnable, CYCLE_DELAY);
        }
    }

    protected void stopImageCycle() {
        mHandler.removeCallbacks(mCycleRunnable);
    }

    /**
     * A page does not turn by itself while a finger is on it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopImageCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting the finger restarts the cycle with a full CYCLE_DELAY before the next turn.
            startImageCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        // Posts the timer when the view is attached, provided there is more than one page.
        startImageCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Removes the pending post so the handler does not keep turning pages of a detached view.
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Serves the same ImageView objects each time a page is needed, instead of creating new ones.
     */
    private static class CyclePagerAdapter extends PagerAdapter {
        private List<ImageView> views;

        CyclePagerAdapter(List<ImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key that instantiateItem returns is the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only removed from the container. The view stays in the list and is added again when
            // its page comes back.
            container.removeView((View) object);
        }
    }

    /**
     * One page: id and type identify the item, image is what the load callback displays (for
     * example a URL), text is shown under the page, value is the item's link.
     */
    public static class ImageInfo {
        public Object id;
        public Object image;
        public String text;
        public String value;
        public Object type;

        public ImageInfo(Object id, Object image, String text, String value, Object type) {
            this.id = id;
            this.image = image;
            this.text = text;
            this.value = value;
            this.type = type;
        }
    }

    public interface LoadImageCallBack {
        ImageView loadAndDisplay(ImageInfo imageInfo);
    }

    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo imageInfo);
    }

    /**
     * COLOR draws the page dots as plain coloured circles.
     */
    public enum IndicationStyle {
        COLOR
    }
}
