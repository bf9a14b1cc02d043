// Stand-in for the image compression library (obfuscated d.a.a.c_2, not served here): each
// picture is decoded, scaled down and re-encoded as JPEG into a new file in the app's cache dir.
package d.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /**
     * Longest side, in pixels, of a compressed picture.
     */
    private static final int MAX_SIDE = 1280;

    private static final int JPEG_QUALITY = 75;

    private final Context context;

    private final List<String> paths = new ArrayList<>();

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    /**
     * Adds the pictures to compress, by file path.
     */
    public c_2 a(List<String> paths) {
        this.paths.addAll(paths);
        return this;
    }

    /**
     * Compresses the pictures, in order, and returns the new files. Runs on the calling thread.
     */
    public List<File> a() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(compress(path));
        }
        return files;
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a picture: " + path);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + path);
        }
        int sampledLongest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (sampledLongest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / sampledLongest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File file = File.createTempFile("compressed_", ".jpg", context.getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Cannot encode: " + path);
            }
        } finally {
            bitmap.recycle();
        }
        return file;
    }
}
