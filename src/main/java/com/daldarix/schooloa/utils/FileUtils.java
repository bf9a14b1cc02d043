/*
 * Resolves the app's storage folders once when the class is first used, saves bitmaps there with
 * an optional size cap, and opens files in whatever installed app accepts their MIME type. The two
 * path fields are computed from getRootPath, and the static block then requests both folders.
 * saveBitmap encodes through compress, which first lowers quality and then dimensions until the
 * bytes fit. startDownLoad hands a URL to DownloadUtils and turns each of its callbacks into
 * opening the file, a toast or a choice dialog; open and openFile do the actual launch.
 */
package com.daldarix.schooloa.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.daldarix.schooloa.MainApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FileUtils {
    /**
     * Private so no instance can be made; every member is static.
     */
    private FileUtils() {
    }

    /**
     * 下载文件的保存目录
     */
    public static String saveFilePath = getRootPath() + "/file";
    /**
     * 图片的保存目录
     */
    public static String savePicPath = getRootPath() + "/picture";

    static {
        // The field initializers above run first because they come earlier in the class, so both
        // paths are set here. mkdirs returns false without throwing when a folder already exists
        // or cannot be made, and saveBitmap and SelectPicUtil call mkdirs again before they write.
        new File(saveFilePath).mkdirs();
        new File(savePicPath).mkdirs();
    }

    /**
     * 应用自己的外部存储目录，取不到时用外部存储根目录下的应用包名目录
     */
    private static String getRootPath() {
        // When MainApplication has not set its context yet (null), getExternalFilesDir cannot be
        // called, and the fallback folder is named with a fixed string instead of the package
        // name.
        Context context = MainApplication.appContext;
        File dir = context == null ? null : context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; the path then
        // becomes the external storage root plus the package name, or plus the fixed name when
        // there is no context.
        if (dir == null) {
            String name = context == null ? "schooloa" : context.getPackageName();
            dir = new File(Environment.getExternalStorageDirectory(), name);
        }
        return dir.getAbsolutePath();
    }

    /**
     * 用系统中能打开该类型的应用查看文件
     */
    public static Intent openFile(String filePath) {
        // Only builds the intent, and the caller starts it. NEW_TASK allows starting from a
        // non-Activity context, and the read grant lets the viewer read the URI. The file is not
        // checked for existence.
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getName()));
        return intent;
    }

    private static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) return "*/*";
        // A fixed locale lowercases "Report.PDF" to "pdf" whatever the device language, so it
        // matches the cases below.
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.US);
        // Common office, archive, image, audio and video extensions are mapped here first.
        // Anything else falls through to the platform table below.
        switch (ext) {
            case "apk":
                return "application/vnd.android.package-archive";
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "txt":
                return "text/plain";
            case "htm":
            case "html":
                return "text/html";
            case "zip":
                return "application/zip";
            case "rar":
                return "application/x-rar-compressed";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "bmp":
                return "image/bmp";
            case "mp3":
                return "audio/mpeg";
            case "amr":
                return "audio/amr";
            case "wav":
                return "audio/x-wav";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return TextUtils.isEmpty(type) ? "*/*" : type;
    }

    /**
     * 把图片原样保存到 savePicPath 下，返回文件路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format, boolean recycle) {
        // A limit of 0 makes compress skip every reduction step, so the image is written once at
        // quality 100.
        return saveBitmap(bitmap, fileName, format, 0, recycle);
    }

    /**
     * 把图片保存到 savePicPath 下，文件不超过 maxSizeKb（先降质量，PNG 等不能降质量时再缩小尺寸；
     * maxSizeKb 不大于 0 表示不限），返回文件路径，失败返回 null。recycle 为 true 时保存后回收图片
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format, double maxSizeKb, boolean recycle) {
        // Returns before the try, so the finally block never runs and nothing is recycled.
        if (bitmap == null) return null;
        try {
            File dir = new File(savePicPath);
            if (!dir.exists()) dir.mkdirs();
            // An existing file with the same name is truncated and overwritten.
            File file = new File(dir, fileName);
            // The whole encoded image is held in memory first and then written in one call.
            byte[] data = compress(bitmap, format, maxSizeKb);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when write throws. That IOException
                // then reaches the catch below, and the method returns null.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure alike, after the bytes were produced, so the caller
            // must not use the bitmap afterwards when recycle is true. isRecycled skips a bitmap
            // that was already recycled.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Encodes at quality 100, then lowers quality in steps of 10 while the output is too big, then
     * scales the image down pass by pass. The caller's bitmap is never recycled here; only copies
     * made by this method are.
     */
    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, double maxSizeKb) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(format, 100, stream);
        if (maxSizeKb <= 0) {
            return stream.toByteArray();
        }
        // maxSizeKb counts units of 1024 bytes and the product is truncated, e.g. 200 gives 204800
        // bytes.
        long maxBytes = (long) (maxSizeKb * 1024);
        int quality = 100;
        // PNG skips this loop because its encoder ignores quality. Example with JPEG: 600000 bytes
        // at quality 100 against a limit of 204800 tries quality 90, 80 and so on, and stops once
        // the output fits or the pass at quality 10 is done.
        while (stream.size() > maxBytes && format != Bitmap.CompressFormat.PNG && quality > 10) {
            quality -= 10;
            stream.reset();
            bitmap.compress(format, quality, stream);
        }
        Bitmap scaled = bitmap;
        // Each pass re-encodes at the quality left by the loop above. The loop stops when the
        // output fits or a side reaches 1 pixel, so a very small image can still end up over the
        // limit.
        while (stream.size() > maxBytes && scaled.getWidth() > 1 && scaled.getHeight() > 1) {
            // Byte size roughly follows pixel count, so each side shrinks by the square root of
            // the size ratio, with a 5% margin and never below half per pass. Example: 409600
            // against 204800 gives sqrt(0.5)*0.95 ≈ 0.67; 1000000 against 204800 gives about 0.43,
            // which is raised to 0.5.
            double ratio = Math.max(0.5, Math.sqrt((double) maxBytes / stream.size()) * 0.95);
            int width = Math.max(1, (int) (scaled.getWidth() * ratio));
            int height = Math.max(1, (int) (scaled.getHeight() * ratio));
            Bitmap next = Bitmap.createScaledBitmap(scaled, width, height, true);
            // Each pass scales the previous copy, so the reductions compound. Intermediate copies
            // are freed here, but the caller's bitmap is kept.
            if (scaled != bitmap) scaled.recycle();
            scaled = next;
            stream.reset();
            scaled.compress(format, quality, stream);
        }
        // The byte array is already taken from the stream, so the last scaled copy can be freed.
        if (scaled != bitmap) scaled.recycle();
        return stream.toByteArray();
    }

    /**
     * 以最高质量把图片保存为 dir/fileName，返回文件路径，失败时抛出 FileNotFoundException
     */
    public static String simpleSaveBitmap(String dir, Bitmap bitmap, String fileName, Bitmap.CompressFormat format) throws FileNotFoundException {
        // Unlike saveBitmap, the folder comes from the caller, the size is not limited, the bitmap
        // is never recycled, and failures are thrown instead of returned as null.
        File folder = new File(dir);
        if (!folder.exists()) folder.mkdirs();
        File file = new File(folder, fileName);
        // A FileNotFoundException from opening the file propagates directly, because it is thrown
        // before the try.
        FileOutputStream out = new FileOutputStream(file);
        boolean saved = false;
        try {
            // compress returns false when the bitmap cannot be encoded. That case and any flush or
            // close error all end in the FileNotFoundException below, which carries the file path.
            saved = bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                saved = false;
            }
        }
        if (!saved) throw new FileNotFoundException(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * 下载附件，完成后打开；已下载过时询问打开还是重新下载
     */
    public static void startDownLoad(final Context context, final String url) {
        // All three callbacks use the given context for toasts, and onFileEsist also uses it for
        // an AlertDialog, which needs an Activity context.
        DownloadUtils.getInstance().startDownLoad(context, url, new DownloadUtils.DownloadCallback() {
            @Override
            public void downloadSuccess(String downLoadPath) {
                open(context, downLoadPath);
            }

            @Override
            public void downloadFailure(String msg) {
                Toast.makeText(context, TextUtils.isEmpty(msg) ? "下载失败" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFileEsist(final String filePath, final DownloadUtils.FileEsistCallback callback) {
                new AlertDialog.Builder(context)
                        .setTitle("文件已存在")
                        .setMessage("是否重新下载?")
                        .setPositiveButton("打开文件", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                open(context, filePath);
                            }
                        })
                        .setNegativeButton("重新下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.reDownLoad(url);
                            }
                        }).create().show();
            }
        });
    }

    /**
     * ActivityNotFoundException means no installed app accepts the type from getMimeType, so the
     * user gets a toast instead of a crash.
     */
    private static void open(Context context, String path) {
        try {
            context.startActivity(openFile(path));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
