/*
 * Runs a QR code scanner screen that turns a scanned or album-picked code into a user lookup.
 * onResume calls startScanning, and onPause makes two calls on the ZXingView. The scan delegate
 * and the album path both feed text into handleScanResult, which parses it as QrCodeJson and asks
 * ApiRequests for that user's info. On success it opens UserInformationActivity and closes this
 * screen. A rejected code or a request error shows a toast and calls startScanning again.
 */
package com.daldarix.schooloa.main_unit.unit_message.friend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.a.e;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.QrCodeJson;
import com.daldarix.schooloa.bean.UserInfoJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.main_unit.unit_message.UserInformationActivity;
import com.daldarix.schooloa.utils.SelectPicUtil;

public class ScanQRCodeActivity extends BaseActivity {


    private String tag = "InviteParentActivity";

    @BindView(R.id.img_light)
    ImageView img_light;

    @BindView(R.id.img_photo)
    ImageView img_photo;

    @BindView(R.id.scan_qrcode_zxing_view)
    ZXingView mZxingView;

    /**
     * lightOn holds which of the two view calls ran last: it starts false, so the first tap calls
     * i(), the second j(), and so on.
     */
    @OnClick(R.id.img_light)
    public void onClickLight() {
        if (!lightOn) {

            mZxingView.i();
        } else {

            mZxingView.j();
        }
        lightOn = !lightOn;
    }

    /**
     * The picked image comes back through onActivityResult below.
     */
    @OnClick(R.id.img_photo)
    public void onClickPhoto() {

        SelectPicUtil.getByAlbum(this);

    }

    /**
     * Only onClickLight reads or writes this flag.
     */
    boolean lightOn = false;

    @BindView(R.id.header_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ButterKnife.bind(this);


    }

    /**
     * Runs from onResume and from every failure branch of handleScanResult. Each call sets a new
     * delegate in place of the previous one before calling h().
     */
    private void startScanning() {
        tv_title.setText("扫一扫");
        mZxingView.setDelegate(new e.a_2() {
            @Override
            public void a(String s) {

                // Camera results take the same validation path as album results.
                handleScanResult(s);

            }

            @Override
            public void a() {
                showToast("扫描二维码错误");
            }
        });
        mZxingView.h();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mZxingView.d();
        mZxingView.f();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScanning();
    }

    /**
     * Example: the text "abc" is not JSON, so Gson throws and the first branch rescans. The text
     * {"x":1} parses, but its user ID is empty, so the second branch rescans.
     */
    private void handleScanResult(String s) {

        QrCodeJson json;
        try {
            json = new Gson().fromJson(s, QrCodeJson.class);
        } catch (Exception ex) {
            showToast("二维码无效。");
            startScanning();
            return;
        }

        // Gson returns null for empty input, so this check also covers an empty scan result.
        if (json == null || TextUtils.isEmpty(json.getUserID())) {
            showToast("二维码无效。");
            startScanning();
            return;
        }
        showProgressingDialog(false, "正在查询用户信息");
        ApiRequests.fetchUserInfo(json.getUserID(), "", "", new ApiRequests.ResultCallback<UserInfoJson>() {
            @Override
            public void onSuccess(UserInfoJson result) {
                dismissProgressingDialog();
                // finish() removes the scanner from the back stack once the profile is open.
                startActivity(UserInformationActivity.newIntent(getContext(), result));
                finish();
            }

            @Override
            public void onError(String msg, int code, Throwable e) {
                dismissProgressingDialog();
                showToast(msg);
                startScanning();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SelectPicUtil receives every activity result. Its callback hands over a bitmap and a
        // file path, and only the path is used here.
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, new SelectPicUtil.CropCallBack() {
            @Override
            public void callBack(Bitmap bitmap, final String path) {
                showProgressingDialog(false, "正在识别图片中的二维码");
                // decode off the main thread, then report back on the main thread
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        // This call runs on an io worker thread. Its string is then posted to the
                        // main thread, because dialogs and views must be touched only there.
                        final String s = cn.bingoogolapple.qrcode.zxing.a_2.a(path);
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is dismissed on both outcomes before the result is
                                // checked.
                                dismissProgressingDialog();
                                if (TextUtils.isEmpty(s)) {
                                    showToast("识别失败。");
                                } else {
                                    handleScanResult(s);
                                }
                            }
                        });
                    }
                });

            }
        });
    }
}
