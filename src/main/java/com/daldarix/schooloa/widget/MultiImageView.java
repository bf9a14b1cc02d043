package com.daldarix.schooloa.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 多图网格(朋友圈、任务回复): 与班级相册的网格是同一个控件, 总是显示全部图片.
 * OnItemClickListener and setOnItemClickListener are inherited, so
 * MultiImageView.OnItemClickListener is the same interface.
 */
public class MultiImageView extends MultiImageViewForClassGallery {

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null list throws, as in the two-argument form.
     */
    public void setList(List<String> imagesList) throws IllegalArgumentException {
        setList(imagesList, true);
    }
}
