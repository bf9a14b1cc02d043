// Stand-in for the toast helper library (com.toast.helper.ToastHelper, also called as
// com.toast.util.ToastHelper; not served here): shows a short Toast with the application context.
package com.toast.helper;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.daldarix.schooloa.MainApplication;

public class ToastHelper {

    /**
     * Callable from any thread; the Toast is shown on the main thread.
     */
    public static void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MainApplication.appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainApplication.appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
