/*
 * Small static helpers that show or hide the soft keyboard for a given view and pack long text
 * into a compact URL-safe string.
 */
package com.daldarix.schooloa.utils;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class CommonUtils {
    private CommonUtils() {
    }

    /**
     * 弹出软键盘，输入到 view
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request; the keyboard may not appear if the view does not hold
        // focus.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 压缩长字符串以便放进请求参数：UTF-8 文本经 GZIP 压缩后做 URL 安全、不换行的 Base64 编码
     */
    public static String zipLongString(String str) {
        // Null and empty input come back unchanged.
        if (str == null || str.length() == 0) return str;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("UTF-8"));
            // close() must come before toByteArray, since it writes the last compressed block and
            // the GZIP trailer; reading earlier would give truncated data.
            gzip.close();
            return Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the original text comes back, so the result alone doesn't show whether it
            // was compressed.
            return str;
        }
    }
}
