/*
 * Stands in for the ZXing scanning view that the code calls as
 * cn.bingoogolapple.qrcode.zxing.ZXingView. NO CAMERA: the camera is a device, so this is a plain
 * stand-in view; camera frames are handed in through decodeFrame (by a test, or by whatever
 * supplies pictures on this machine), decoded with the served ZXing core, and a QR code read
 * while spotting goes to the delegate's a(String).
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.LuminanceSource;

import cn.bingoogolapple.qrcode.a.e;

public class ZXingView extends e {

    // The decoder is named in full below: inside this class a_2 is the inherited delegate type.

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One camera frame as a bitmap. Decoded on the calling thread; nothing happens unless the
     * view is spotting (after h()).
     */
    public void decodeFrame(Bitmap frame) {
        if (spotting) {
            onFrameDecoded(cn.bingoogolapple.qrcode.zxing.a_2.a(frame));
        }
    }

    /**
     * One camera frame as a luminance source, e.g. a preview frame's Y plane.
     */
    public void decodeFrame(LuminanceSource frame) {
        if (spotting) {
            onFrameDecoded(cn.bingoogolapple.qrcode.zxing.a_2.a(frame));
        }
    }
}
