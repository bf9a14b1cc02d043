/*
 * Base fragment offering a lazily created progress dialog, a toast posted through
 * AndroidSchedulers.mainThread(), a view lookup that tolerates a missing view, and disposal of
 * RxJava subscriptions in onDestroy. Every show and dismiss goes through
 * showProgressingDialog(boolean, boolean, String), which swallows exceptions.
 */
package com.daldarix.schooloa.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.daldarix.schooloa.utils.AndroidUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    ProgressDialog progressDialog;

    protected List<Disposable> disposableList = new ArrayList<>();

    public View findOptionalView(int id) {
        View v = this.getView();
        // Returns null rather than throwing when the fragment has no view, for example before
        // onCreateView returns or after its view is destroyed.
        return v == null ? null : v.findViewById(id);
    }

    public void dismissProgressingDialog() {
        try {
            this.showProgressingDialog(false, false, "");
        } catch (Exception e) {
        }
    }

    public void showToast(final String message) {
        // post the toast onto the main thread
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from building or showing the toast is swallowed, so a call
                    // made after the fragment has lost its context fails without notice.
                    Toast.makeText(BaseFragment.this.getContext(), message, 0).show();
                } catch (Exception e) {
                }
            }
        });
    }

    public void showProgressingDialog(boolean isCanceledonTouchOutside, String message) {
        this.showProgressingDialog(true, isCanceledonTouchOutside, message);
    }

    public void showProgressingDialog(boolean isShow, boolean isCanceledonTouchOutside, String message) {
        try {
            if (!isShow && this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            } else if (isShow) {
                if (this.progressDialog == null) {
                    // Built once from getContext() and kept for later calls.
                    this.progressDialog = AndroidUtil.initProgressDialog(this.getContext());
                }

                this.progressDialog.setMessage(message);
                this.progressDialog.setCanceledOnTouchOutside(isCanceledonTouchOutside);
                this.progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        this.dismissProgressingDialog();
        super.onDestroy();
        // Calls dispose() on each entry whose isDisposed() is false; the list itself is not cleared.
        for (Disposable disposable : this.disposableList) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
