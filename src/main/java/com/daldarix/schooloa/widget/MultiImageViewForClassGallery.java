/*
 * Lays out a list of image paths as a grid of square cells, with one horizontal LinearLayout per
 * row inside this vertical one; each image is loaded through Universal Image Loader and taps are
 * reported by list position. setList stores the list, sizes the cells from the static MAX_WIDTH
 * and rebuilds the rows in initView. Until a width is known, a placeholder view stands in;
 * onMeasure then captures an exact width and calls setList again. Unless everything is to be
 * shown, at most nine cells appear, and the ninth shows how many images are hidden.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

public class MultiImageViewForClassGallery extends LinearLayout {

    /**
     * Static, so the first width captured by any instance sizes the cells of every instance; 0
     * means no width is known yet.
     */
    public static int MAX_WIDTH = 0;
    private int pxMoreWandH = 0;
    private int pxImagePadding = AndroidUtil.dip2px(getContext(), 3);
    private LayoutParams onePicPara;
    private LayoutParams moreParaColumnFirst;
    private LayoutParams morePara;
    private LayoutParams rowPara;
    /**
     * Set again on each rebuild: 2 for exactly four images, otherwise 3. createImageView reads it
     * too, so it must be set before any cells are made.
     */
    private int MAX_PER_ROW_COUNT = 3;
    private List<String> imagesList;
    private int pxOneMaxWandH;
    private boolean isNeedShowAll;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public MultiImageViewForClassGallery(Context context) {
        super(context);
    }

    public MultiImageViewForClassGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private class ImageOnClickListener implements View.OnClickListener {
        private int position;

        public ImageOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, position);
            }
        }
    }

    /**
     * Builds one cell for a position in imagesList. Cells in a row's first column get no left
     * margin; the others get pxImagePadding as spacing.
     */
    private View createImageView(ViewGroup parent, int position, int count, boolean isNeedShowAll) {
        String imagePath = imagesList.get(position);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_class_gallery_item, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.gallery_view_iv);
        TextView textView = (TextView) view.findViewById(R.id.gallery_item_upload_text);
        if(position % MAX_PER_ROW_COUNT == 0){
            view.setLayoutParams(moreParaColumnFirst);
        }else{
            view.setLayoutParams(morePara);
        }

        // the ninth cell shows how many images are hidden
        if (position == 8 &&  count > 9 && !isNeedShowAll) {
            textView.setVisibility(VISIBLE);
            textView.setText("+" + (count - 9));
        } else {
            textView.setVisibility(GONE);
        }
        // The id comes from the path's hash, so two equal paths give their ImageViews equal ids.
        imageView.setId(imagePath.hashCode());
        imageView.setOnClickListener(new ImageOnClickListener(position));

        ImageLoader.getInstance().displayImage(imagePath, imageView, LoadPictureUtil.getNoRoundRadisOptions());
        return view;
    }

    private void initImageLayoutParams() {
        onePicPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreParaColumnFirst = new LinearLayout.LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara = new LinearLayout.LayoutParams(pxMoreWandH, pxMoreWandH);
        morePara.setMargins(pxImagePadding, 0, 0, 0);        
        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        this.removeAllViews();
        // With no width yet, an empty child keeps the layout measurable; onMeasure rebuilds the
        // grid once MAX_WIDTH is set.
        if (MAX_WIDTH == 0) {
            addView(new View(getContext()));
            return;
        }
        if (imagesList == null || imagesList.size() == 0) {
            return;
        }
        int imageCount = imagesList.size();
        if(imageCount == 4){
            MAX_PER_ROW_COUNT = 2;
        }else{
            MAX_PER_ROW_COUNT = 3;
        }
        
        // Limits the cells to nine unless all images are to be shown.
        if (!isNeedShowAll && imageCount > 9) {
            imageCount = 9;
        }
        // Rounds up: 7 images at 3 per row give 7 / 3 = 2, plus 1 for the remainder, so 3 rows.
        int rowCount = imageCount / MAX_PER_ROW_COUNT + (imageCount % MAX_PER_ROW_COUNT > 0 ? 1 : 0);
        //对于len=4的情况进行特殊化处理(改为每行显示两个)
        for (int parent = 0; parent < rowCount; parent++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(rowPara);
            if (parent != 0) {
                rowLayout.setPadding(0, pxImagePadding, 0, 0);
            }
            // Only the last row can be short: with 7 images it gets 7 % 3 = 1 column, while an
            // exact multiple fills it.
            int columnCount = imageCount % MAX_PER_ROW_COUNT == 0 ? MAX_PER_ROW_COUNT : imageCount % MAX_PER_ROW_COUNT; //每行的列数
            //每行的列数处理
            if (parent != rowCount - 1) {
                columnCount = MAX_PER_ROW_COUNT;
            }
            addView(rowLayout);
            int j = parent * MAX_PER_ROW_COUNT;
            for (int k = 0; k < columnCount; k++) {
                int position = j + k;
                if (isNeedShowAll) {
                    rowLayout.addView(createImageView(rowLayout, position, imagesList.size(), isNeedShowAll));
                } else if (position < 9){
                    rowLayout.addView(createImageView(rowLayout, position, imagesList.size(), isNeedShowAll));
                }
            }
        }
    }

    /**
     * Only an EXACTLY spec yields a nonzero width. UNSPECIFIED gives 0, and AT_MOST gives min(0,
     * size), which is 0 for any non-negative size.
     */
    private int measureWidth(int widthMeasureSpec) {
        int specModel = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int resultSize = 0;
        switch (specModel) {
            case MeasureSpec.UNSPECIFIED:
                resultSize = 0;
                break;
            case MeasureSpec.AT_MOST:
                resultSize = Math.min(0, specSize);
                break;
            case MeasureSpec.EXACTLY:
                resultSize = specSize;
                break;
        }
        return resultSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MAX_WIDTH == 0) {
            int width = measureWidth(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH = width;
                // Rebuilds the already stored list now that cell sizes can be computed.
                if (imagesList != null && imagesList.size() > 0) {
                    setList(imagesList, isNeedShowAll);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setList(List<String> imagesList, boolean isNeedShowAll) throws IllegalArgumentException {
        // A null list is rejected, while an empty one only clears the views.
        if (imagesList == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.imagesList = imagesList;
        this.isNeedShowAll = isNeedShowAll;
        if (MAX_WIDTH > 0) {
            // Three cells and two gaps share the width: with MAX_WIDTH 1000 and padding 9, (1000 -
            // 18) / 3 = 327, and 3 × 327 + 2 × 9 = 999 fits. The four-image layout also uses this
            // third-of-width size.
            pxMoreWandH = (MAX_WIDTH - pxImagePadding*2)/3;
            pxOneMaxWandH = (MAX_WIDTH - pxImagePadding*2)/3;
            initImageLayoutParams();
        }
        initView();
    }
}
