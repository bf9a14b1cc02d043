/*
 * Builds the small labelled blocks ("plates") that detail screens stack into a container: a single
 * clickable line, a title with short or long text, and a title with a remote image. Each method
 * inflates its layout against the caller's root without attaching it, fills the title and content
 * views it finds by id, and returns the view for the caller to add. The image plate loads its
 * picture asynchronously through ImageLoader. Once the picture has loaded, tapping it saves a JPEG
 * copy to local storage and opens that copy in an external image viewer.
 */
package com.daldarix.schooloa.main_unit.unit_verify.verify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.utils.FileUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * plate工厂类，便于生成界面
 */

public class PlateViewFactory {
    /**
     * The click listener goes on the content TextView, not on the whole inflated view; a null
     * listener sets no handler at all.
     */
    public static View createSingleLineTextView(Context c, ViewGroup root, String title, View.OnClickListener listener) {
        // Passing root with attachToRoot false lets the layout take the parent's LayoutParams
        // while leaving the actual add to the caller; every method here follows this pattern.
        View view = LayoutInflater.from(c).inflate(R.layout.plate_single_line_text_view, root, false);
        TextView textView = (TextView) view.findViewById(R.id.plate_content);
        textView.setText(title);
        if (listener != null) {
            textView.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * Filling is identical to createLongTextWithTitleView; only the inflated layout differs, with
     * title and content on one line.
     */
    public static View createShortTextWithTitleView(Context c, ViewGroup root, String title, String content) {
        View view = LayoutInflater.from(c).inflate(R.layout.plate_short_text_with_title_in_a_line, root, false);
        TextView t = (TextView) view.findViewById(R.id.plate_title);
        TextView tc = (TextView) view.findViewById(R.id.plate_content);
        t.setText(title);
        tc.setText(content);
        return view;
    }

    public static View createLongTextWithTitleView(Context c, ViewGroup root, String title, String content) {
        View view = LayoutInflater.from(c).inflate(R.layout.plate_long_text_with_title, root, false);
        TextView t = (TextView) view.findViewById(R.id.plate_title);
        TextView tc = (TextView) view.findViewById(R.id.plate_content);
        t.setText(title);
        tc.setText(content);
        return view;
    }

    public static View createImageWithTitleView(final Context context, ViewGroup root, String title, final String imageCover) {
        View view = LayoutInflater.from(context).inflate(R.layout.plate_image_with_title, root, false);
        TextView t = (TextView) view.findViewById(R.id.plate_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.plate_content);
        t.setText(title);

        // TextUtils.isEmpty already treats null as empty, so a null or "" cover skips loading
        // entirely and leaves the ImageView as the layout defines it, with no click handler.
        if (imageCover != null && !TextUtils.isEmpty(imageCover)) {
            ImageLoader.getInstance().displayImage(imageCover, imageView, LoadPictureUtil.getNoRoundRadisOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }


                // The click handler is attached only here, so tapping the image before loading
                // finishes, or after a failed or cancelled load, does nothing; the view passed in
                // is the ImageView given to displayImage.
                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                    // 图片加载完成后，点击时保存到本地并用系统查看器打开
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A millisecond timestamp names each copy, so every tap writes a new
                            // file instead of overwriting an earlier one.
                            String fileName = System.currentTimeMillis() + ".jpg";
                            try {
                                String bp = FileUtils.simpleSaveBitmap(FileUtils.savePicPath, loadedImage, fileName, Bitmap.CompressFormat.JPEG);
                                File file = new File(bp);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "image/*");
                                context.startActivity(intent);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });

        }

        return view;
    }
}
