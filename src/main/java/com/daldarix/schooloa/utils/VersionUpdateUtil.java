/*
 * Builds the content view of an update prompt entirely in code: a vertical column with a bold
 * centred title, a message that scrolls after ten lines, and a row of two equal-width buttons.
 * Clicks are passed to the DialogCallBack. The view shows and dismisses nothing itself, so the
 * caller places it in a dialog and closes that dialog from the callbacks.
 */
package com.daldarix.schooloa.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VersionUpdateUtil {
    private VersionUpdateUtil() {
    }

    public interface DialogCallBack {
        void onClickSure(View view);

        void onClickCancle(View view);
    }

    /**
     * 更新提示的内容视图：标题、说明，左边按钮确定（onClickSure），右边按钮取消（onClickCancle）
     */
    public static View getUpdateDialog(Context context, String title, String message, String leftBtn, String rightBtn, final DialogCallBack callBack) {
        // One padding unit from AndroidUtil.dip2px(context, 16) is used in full on three sides and
        // halved for the bottom edge and the message margins.
        int padding = AndroidUtil.dip2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setTextColor(Color.parseColor("#666666"));
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // maxLines together with ScrollingMovementMethod keeps a long message within ten lines and
        // lets it scroll, so the buttons stay on screen.
        tvMessage.setMaxLines(10);
        tvMessage.setVerticalScrollBarEnabled(true);
        tvMessage.setMovementMethod(new ScrollingMovementMethod());
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = padding / 2;
        messageParams.bottomMargin = padding / 2;
        root.addView(tvMessage, messageParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);

        Button btnSure = new Button(context);
        btnSure.setText(leftBtn);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, both buttons do nothing.
                if (callBack != null) callBack.onClickSure(v);
            }
        });
        // Zero width and weight 1 on each button split the row into equal halves, whatever the
        // label lengths.
        buttons.addView(btnSure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        Button btnCancel = new Button(context);
        btnCancel.setText(rightBtn);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.onClickCancle(v);
            }
        });
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
