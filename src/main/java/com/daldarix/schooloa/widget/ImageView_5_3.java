/*
 * An ImageView whose measured height always follows its measured width at about 1 to 1.667,
 * ignoring the height spec and the drawable's own size.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageView_5_3 extends ImageView {
	
	public ImageView_5_3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageView_5_3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageView_5_3(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wwidth = MeasureSpec.getSize(widthMeasureSpec);
		// For a width of 500 px, 500 / 1.667 gives 299.94, which the cast truncates to 299 px.
		int hhright = (int) (wwidth/1.667f);
		setMeasuredDimension(wwidth, hhright);
	}
}
