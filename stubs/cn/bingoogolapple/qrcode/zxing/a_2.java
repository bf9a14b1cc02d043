/*
 * Stands in for the QR code decoder (QRCodeDecoder) that the code calls as
 * cn.bingoogolapple.qrcode.zxing.a_2.a(path). Decoding is the served ZXing core 3.3.3.
 */
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class a_2 {

    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);
    /**
     * For a picture that is nothing but the code (a saved or screenshot QR image): the finder
     * pattern search can miss on such clean pictures, reading the code as a whole does not.
     */
    private static final Map<DecodeHintType, Object> PURE_HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
        PURE_HINTS.putAll(HINTS);
        PURE_HINTS.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
    }

    /**
     * Reads the QR code in the picture file at picturePath, on the calling thread. Returns its
     * text, or null when the file is no picture or holds no readable QR code.
     */
    public static String a(String picturePath) {
        return a(BitmapFactory.decodeFile(picturePath));
    }

    /**
     * Reads the QR code in a bitmap; null when there is none.
     */
    public static String a(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return a(new RGBLuminanceSource(width, height, pixels));
    }

    /**
     * Reads the QR code in a luminance source (a camera frame's form); null when there is none.
     */
    public static String a(LuminanceSource source) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return new QRCodeReader().decode(bitmap, HINTS).getText();
        } catch (ReaderException e) {
            // tried once more as a picture of the code alone
        }
        try {
            return new QRCodeReader().decode(bitmap, PURE_HINTS).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
