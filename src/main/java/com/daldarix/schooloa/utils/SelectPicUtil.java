/*
 * Runs a pick-then-crop flow over two or three activity results. getByCamera or getByAlbum starts
 * the first request, and the host forwards results to an onActivityResult overload. handleResult
 * either starts a crop on the returned image or, for the crop result, decodes the saved file and
 * calls the CropCallBack. cameraFile and cropFile are static and replaced by each new request, so
 * only one flow can be in progress at a time. When no crop app is available, startCrop crops in
 * process with cropLocally and calls back at once.
 */
package com.daldarix.schooloa.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照或从相册选图，裁剪后通过 CropCallBack 返回图片和裁剪后的文件路径。
 * 宿主在 onActivityResult 中把所有结果交给这里，不是这里发起的请求会被忽略。
 */
public class SelectPicUtil {
    private SelectPicUtil() {
    }

    /**
     * These request codes share a space with the host's own; a host request that used one of these
     * values would be handled here as this class's result.
     */
    private static final int REQUEST_CAMERA = 5101;
    private static final int REQUEST_ALBUM = 5102;
    private static final int REQUEST_CROP = 5103;

    /**
     * 不限尺寸时解码的最长边
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Set by startCamera before launching, so the camera result can be found even though it may
     * carry no data. The field keeps its value across calls.
     */
    private static File cameraFile;
    /**
     * Replaced by every startCrop and read when the crop result returns, so the callback path
     * always names the latest crop.
     */
    private static File cropFile;

    public interface CropCallBack {
        void callBack(Bitmap bitmap, String path);
    }

    public static void getByCamera(Activity activity) {
        startCamera(activity, null);
    }

    public static void getByCamera(Fragment fragment) {
        // The request is started through the fragment, so the result arrives at the fragment. It
        // must be forwarded with the Fragment overload of onActivityResult, which also starts the
        // crop through the same fragment.
        startCamera(fragment.getActivity(), fragment);
    }

    public static void getByAlbum(Activity activity) {
        startAlbum(activity, null);
    }

    public static void getByAlbum(Fragment fragment) {
        startAlbum(fragment.getActivity(), fragment);
    }

    /**
     * 自由裁剪，保持原尺寸（最长边不超过 1280）
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, CropCallBack callBack) {
        // All four sizes are 0, so startCrop adds no aspect or output extras and cropLocally caps
        // only by MAX_SIDE.
        handleResult(activity, null, requestCode, resultCode, data, 0, 0, 0, 0, callBack);
    }

    /**
     * 按 aspectX:aspectY 裁剪，输出 outputX x outputY
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                        int outputX, int outputY, int aspectX, int aspectY, CropCallBack callBack) {
        handleResult(activity, null, requestCode, resultCode, data, outputX, outputY, aspectX, aspectY, callBack);
    }

    public static void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data,
                                        int outputX, int outputY, int aspectX, int aspectY, CropCallBack callBack) {
        // getActivity returns null for a detached fragment, and handleResult then ignores the
        // result.
        handleResult(fragment.getActivity(), fragment, requestCode, resultCode, data, outputX, outputY, aspectX, aspectY, callBack);
    }

    private static void startCamera(Activity activity, Fragment fragment) {
        File dir = new File(FileUtils.savePicPath);
        if (!dir.exists()) dir.mkdirs();
        // The timestamp in the name keeps each shot in its own file in savePicPath.
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file URI, which is why handleResult checks the
        // file rather than the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // start returns false only when no camera app is found.
        if (!start(activity, fragment, intent, REQUEST_CAMERA)) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    private static void startAlbum(Activity activity, Fragment fragment) {
        // ACTION_PICK on the media store is tried first. If nothing handles it, ACTION_GET_CONTENT
        // for openable images is tried with the same request code, so either result lands in the
        // REQUEST_ALBUM case.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (!start(activity, fragment, intent, REQUEST_ALBUM)) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            if (!start(activity, fragment, content, REQUEST_ALBUM)) {
                Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns false instead of throwing when no activity handles the intent, which lets callers
     * fall back to another intent or a toast.
     */
    private static boolean start(Activity activity, Fragment fragment, Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static void handleResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent data,
                                     int outputX, int outputY, int aspectX, int aspectY, CropCallBack callBack) {
        // A cancelled request, or a fragment that is no longer attached, ends here without
        // touching the stored files.
        if (resultCode != Activity.RESULT_OK || activity == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A camera result with a missing or empty file is skipped without any message.
                if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                    startCrop(activity, fragment, Uri.fromFile(cameraFile), outputX, outputY, aspectX, aspectY, callBack);
                }
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    startCrop(activity, fragment, data.getData(), outputX, outputY, aspectX, aspectY, callBack);
                }
                break;
            case REQUEST_CROP:
                if (cropFile == null) break;
                Bitmap bitmap = null;
                // The file written through EXTRA_OUTPUT is preferred. The bitmap extra is used
                // only when that file is missing or empty, and it is then saved to cropFile so the
                // returned path names a real file.
                if (cropFile.exists() && cropFile.length() > 0) {
                    bitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
                } else if (data != null && data.getParcelableExtra("data") instanceof Bitmap) {
                    // 部分裁剪程序只在 data 中返回图片
                    bitmap = data.getParcelableExtra("data");
                    writeJpeg(bitmap, cropFile);
                }
                // If decoding gives null, there is no callback and no message.
                if (bitmap != null && callBack != null) {
                    callBack.callBack(bitmap, cropFile.getAbsolutePath());
                }
                break;
        }
    }

    /**
     * 有系统裁剪时交给它，结果在 REQUEST_CROP 中返回；没有时在本地居中裁剪并立即回调
     */
    private static void startCrop(Activity activity, Fragment fragment, Uri source,
                                  int outputX, int outputY, int aspectX, int aspectY, CropCallBack callBack) {
        File dir = new File(FileUtils.savePicPath);
        if (!dir.exists()) dir.mkdirs();
        // A fresh timestamped file is set before either crop path runs, replacing the file from
        // any earlier crop.
        cropFile = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A pair of extras is added only when both of its values are positive; otherwise the crop
        // app chooses for itself.
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT set, the crop app is asked to write the result
        // to cropFile instead of returning it in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // resolveActivity checks for a handler first. If there is none, or start fails, control
        // falls through to the local crop.
        if (intent.resolveActivity(activity.getPackageManager()) != null && start(activity, fragment, intent, REQUEST_CROP)) {
            return;
        }

        // On this local path the callback fires here, synchronously, and no REQUEST_CROP result
        // follows.
        Bitmap bitmap = cropLocally(activity, source, outputX, outputY, aspectX, aspectY);
        if (bitmap == null) {
            Toast.makeText(activity, "读取图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback runs only when writeJpeg returns true.
        if (writeJpeg(bitmap, cropFile) && callBack != null) {
            callBack.callBack(bitmap, cropFile.getAbsolutePath());
        }
    }

    /**
     * 解码图片，按比例居中裁剪，再缩放到输出尺寸
     */
    private static Bitmap cropLocally(Context context, Uri source, int outputX, int outputY, int aspectX, int aspectY) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions. The stream is then closed and opened
            // again, because decoding consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(source);
            if (in == null) return null;
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;

            // target is the larger requested side, or MAX_SIDE when no output size is set.
            int target = outputX > 0 && outputY > 0 ? Math.max(outputX, outputY) : MAX_SIDE;
            int sample = 1;
            // Doubles the sample size while the shorter side, halved once more, would still be at
            // least target. Example: 4000x3000 with target 1280 gives 3000/2 = 1500 ≥ 1280, so
            // sample becomes 2; then 3000/4 = 750 stops the loop, and the image is decoded at
            // about 2000x1500.
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= target) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(source);
            if (in == null) return null;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) return null;

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (aspectX > 0 && aspectY > 0) {
                int cropWidth = width;
                // Finds the largest centred rectangle with the wanted ratio, trying full width
                // first and then full height. Example: 2000x1500 at 1:1 would need height 2000 >
                // 1500, so the crop is 1500x1500 at x offset 250. The long arithmetic keeps
                // width*aspectY from overflowing int.
                int cropHeight = (int) ((long) width * aspectY / aspectX);
                if (cropHeight > height) {
                    cropHeight = height;
                    cropWidth = (int) ((long) height * aspectX / aspectY);
                }
                Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                        Math.max(1, cropWidth), Math.max(1, cropHeight));
                // createBitmap can return the same object when the crop covers the whole bitmap.
                // Recycling only when the objects differ keeps the result usable.
                if (cropped != bitmap) bitmap.recycle();
                bitmap = cropped;
            }
            int outWidth;
            int outHeight;
            // An explicit output size is used exactly, even if it changes the cropped ratio.
            // Otherwise the longest side is brought down to MAX_SIDE and never enlarged, e.g.
            // 1500x1500 becomes 1280x1280.
            if (outputX > 0 && outputY > 0) {
                outWidth = outputX;
                outHeight = outputY;
            } else {
                float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
                outWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
                outHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
            }
            if (outWidth != bitmap.getWidth() || outHeight != bitmap.getHeight()) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
            return bitmap;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes at JPEG quality 100 and returns false on an IOException. An error while closing is
     * ignored.
     */
    private static boolean writeJpeg(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
