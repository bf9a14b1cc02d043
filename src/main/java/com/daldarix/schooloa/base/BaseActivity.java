/*
 * Base activity combining a single lazily created progress dialog, toast and permission helpers,
 * MobclickAgent lifecycle calls, and disposal of RxJava subscriptions. All show and dismiss
 * overloads lead into showProgressingDialog(boolean, boolean, String). The OnMainThread variants
 * wrap that call in runOnUiThread for callers on other threads. onDestroy dismisses the dialog
 * before calling super, then disposes the listed subscriptions. Exceptions from the dialog are
 * swallowed, so a failed show or dismiss makes no noise.
 */
package com.daldarix.schooloa.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.daldarix.schooloa.utils.AndroidUtil;
import com.tbruyelle.rxpermissions2.c_2;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Null until the first show, then created by AndroidUtil.initProgressDialog and reused.
     */
    ProgressDialog mProgressDialog;

    /**
     * Subclasses add entries here; onDestroy calls dispose() on each whose isDisposed() is false.
     */
    protected List<Disposable> disposableList = new ArrayList<>();

    public void dismissProgressDialogOnMainThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.dismissProgressingDialog();
            }
        });
    }

    public void dismissProgressingDialog() {
        try {
            // The hide path never reads the message, so this string has no visible effect.
            this.showProgressingDialog(false, false, "正在获取天气");
        } catch (Exception e) {
        }
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        this.dismissProgressingDialog();
        super.onDestroy();
        for (Disposable disposable : this.disposableList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void requestPermission(final BaseActivity.PermissionCallback callback, String... permission) {
        // callback.onResult receives each Boolean emitted by the chain built on c_2 for these
        // permission strings. The returned Disposable is not added to disposableList.
        c_2.a(this).b(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                callback.onResult(granted.booleanValue());
            }
        });
    }

    /**
     * Single-permission form: wraps the one string in an array and otherwise matches the varargs
     * overload.
     */
    public void requestPermission(String permission, final BaseActivity.PermissionCallback callback) {
        c_2.a(this).b(new String[]{permission}).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                callback.onResult(granted.booleanValue());
            }
        });
    }

    public void showProgressDialogOnMainThread(final boolean isShow, final boolean isCanceledonTouchOutside, final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.showProgressingDialog(isShow, isCanceledonTouchOutside, message);
            }
        });
    }

    public void showProgressingDialog(boolean isCanceledonTouchOutside, String message) {
        this.showProgressingDialog(true, isCanceledonTouchOutside, message);
    }

    public void showProgressingDialog(boolean isShow, boolean isCanceledonTouchOutside, String message) {
        try {
            // Hides only when the dialog exists and is showing. Shows only when isShow is true and
            // the dialog is null or not showing. A second show call while the dialog is visible
            // therefore does nothing, and its message is not applied.
            if (!isShow && this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
                this.mProgressDialog.dismiss();
            } else if (isShow && (this.mProgressDialog == null || !isShow || !this.mProgressDialog.isShowing())) {
                if (this.mProgressDialog == null) {
                    this.mProgressDialog = AndroidUtil.initProgressDialog(this);
                }

                this.mProgressDialog.setMessage(message);
                this.mProgressDialog.setCanceledOnTouchOutside(isCanceledonTouchOutside);
                this.mProgressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void showToast(final String str) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Duration 0 is Toast.LENGTH_SHORT. Posting through runOnUiThread lets worker
                // threads call this.
                Toast.makeText(BaseActivity.this, str, 0).show();
            }
        });
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }
}
