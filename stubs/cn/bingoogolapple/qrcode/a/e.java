/*
 * Stands in for the QR code scanning view (QRCodeView) and its Delegate (e.a_2) that the code
 * calls as cn.bingoogolapple.qrcode.a.e. NO CAMERA: the camera is a device, so this is a plain
 * stand-in view that keeps the camera and spotting state the code switches, and takes its frames
 * from whoever hands them in (ZXingView.decodeFrame). A frame decoded while spotting goes to the
 * delegate's a(String).
 */
package cn.bingoogolapple.qrcode.a;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class e extends FrameLayout {

    /**
     * Receives what the view reads.
     */
    public interface a_2 {
        /**
         * The text of a QR code read while spotting.
         */
        void a(String result);

        /**
         * The camera could not be opened.
         */
        void a();
    }

    protected a_2 delegate;
    /**
     * Set by h(), cleared by d(): the (stand-in) camera is showing.
     */
    protected boolean cameraOn = false;
    /**
     * Set by h(), cleared by f(), d() and by a successful read: frames are decoded.
     */
    protected boolean spotting = false;

    public e(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public e(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No preview to show: a dark area where the camera picture would be.
        setBackgroundColor(Color.parseColor("#222222"));
    }

    public void setDelegate(a_2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Starts the camera (here: the stand-in) and starts spotting QR codes in its frames.
     */
    public void h() {
        cameraOn = true;
        spotting = true;
    }

    /**
     * Stops the camera, and with it the spotting.
     */
    public void d() {
        cameraOn = false;
        spotting = false;
    }

    /**
     * Stops spotting; the camera stays on.
     */
    public void f() {
        spotting = false;
    }

    /**
     * Turns the flashlight on. The stand-in has no flashlight.
     */
    public void i() {
    }

    /**
     * Turns the flashlight off. The stand-in has no flashlight.
     */
    public void j() {
    }

    /**
     * Hands a frame's decoded text (null or empty when none was read) to the delegate. Only the
     * first read while spotting is delivered: spotting stops with it, and h() starts it again.
     */
    protected void onFrameDecoded(String result) {
        if (!cameraOn || !spotting || TextUtils.isEmpty(result)) {
            return;
        }
        spotting = false;
        if (delegate != null) {
            delegate.a(result);
        }
    }
}
