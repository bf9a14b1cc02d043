/*
 * Shows a full-width dialog pinned to the bottom of the screen with three text items. onCreate
 * hands the first two items the listeners stored by the setters and makes the third item dismiss
 * the dialog. The listeners are read only in onCreate, when the dialog is first created, so
 * setConfirmListener and setMiddleListener must be called before the first show().
 */
package com.daldarix.schooloa.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.daldarix.schooloa.R;

/**
 * 底部弹出的选择菜单: 拍照 / 从相册选择 / 取消. 前两项的处理由调用方设置, 取消只关闭菜单.
 */
public class BottomMenuDialog extends Dialog {

    /**
     * Read once, in onCreate. Setting it after the dialog has been created does not reach the
     * item.
     */
    private View.OnClickListener confirmListener;
    private View.OnClickListener middleListener;

    public BottomMenuDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, so this has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_menu);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background replaces the default dialog frame, so only the
            // layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, and only as tall as the menu content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView camera = (TextView) findViewById(R.id.bottom_menu_tv_camera);
        TextView album = (TextView) findViewById(R.id.bottom_menu_tv_album);
        TextView cancel = (TextView) findViewById(R.id.bottom_menu_tv_cancel);
        // If no listener was set, the item gets null and a tap on it does nothing.
        camera.setOnClickListener(confirmListener);
        album.setOnClickListener(middleListener);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The first item, 拍照. Callers set it before show().
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The middle item, 从相册选择. Callers set it before show().
     */
    public void setMiddleListener(View.OnClickListener middleListener) {
        this.middleListener = middleListener;
    }
}
