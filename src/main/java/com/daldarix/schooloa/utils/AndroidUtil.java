/*
 * Static Android helpers for the app: progress dialogs, the soft keyboard, device and network
 * state, MD5 hashing, turning a Uri into a readable local file path, dp-to-pixel conversion, and
 * calendar events with reminders. getPathByUri tries a direct path first, then asks
 * queryDataColumn for the _data column, and falls back to copyToCache, which copies the stream
 * into the app's cache directory. addCalendarEvent relies on getCalendarId, which picks an
 * existing calendar or creates a local one. The class keeps no fields and shares no state between
 * calls.
 */
package com.daldarix.schooloa.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.CalendarContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.TimeZone;

public class AndroidUtil {
    /**
     * Private so the class is used only through its static methods.
     */
    private AndroidUtil() {
    }

    /**
     * 创建进度对话框，调用方设置文字后显示
     */
    public static ProgressDialog initProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        // The back key can close the dialog, so it may disappear before the caller dismisses it.
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 设备标识：系统的 ANDROID_ID，取不到时为空串
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Callers always get a non-null string, so they can concatenate or compare without a null
        // check.
        return id == null ? "" : id;
    }

    /**
     * 当前应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none; that case and a missing package
            // both give the empty string.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 隐藏当前页面的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used so the keyboard for this
        // window still closes.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 当前网络是否为已连接的 wifi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service is treated as no wifi.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network; a connected mobile network
        // also gives false, since only TYPE_WIFI counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 应用进程是否在前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        // Only the process whose name equals the package name is checked, so another process of
        // the app, such as one named package:remote, is not considered; if the main process is not
        // in the list the result is false.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                // Only IMPORTANCE_FOREGROUND counts; visible or service importance gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 屏幕是否亮着（可交互）
     */
    public static boolean isPowerOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the screen is on and ready for input.
        return pm != null && pm.isInteractive();
    }

    /**
     * MD5（32位小写十六进制）。参数是已存在的文件路径时计算文件内容，否则计算字符串本身（UTF-8）
     */
    public static String getMD5(String str) {
        // Null input gives the empty string, the same result as a failed hash.
        if (str == null) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            File file = new File(str);
            // A string naming an existing regular file hashes the file's bytes, not the path text,
            // so a string that happens to match a file path gets a different hash than the same
            // text elsewhere.
            if (file.isFile()) {
                InputStream in = new FileInputStream(file);
                try {
                    // The file is read in 8 KB chunks, so large files are never loaded into memory
                    // whole.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
            } else {
                digest.update(str.getBytes("UTF-8"));
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // b & 0xff turns the signed byte into 0 to 255 so %02x prints exactly two digits,
                // e.g. byte -1 becomes ff and 10 becomes 0a; 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 由 Uri 取本地文件路径：file 直接取路径，content 查询媒体库或文档的 _data 列，
     * 查不到路径时把内容复制到缓存目录并返回该文件路径；都不行时返回 null
     */
    public static String getPathByUri(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Schemes other than file and content, such as http, give null without trying to copy.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        try {
            // Document Uris from the system picker carry a document id whose form depends on the
            // provider authority.
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String authority = uri.getAuthority();
                if ("com.android.externalstorage.documents".equals(authority)) {
                    // An id like primary:DCIM/a.jpg maps to the external storage root plus
                    // DCIM/a.jpg; other volumes leave path null and fall through to copying.
                    String[] split = docId.split(":");
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(authority)) {
                    // A raw: prefix holds the real path after its four characters, e.g.
                    // raw:/sdcard/Download/x.pdf gives /sdcard/Download/x.pdf.
                    if (docId.startsWith("raw:")) {
                        path = docId.substring(4);
                    } else if (TextUtils.isDigitsOnly(docId)) {
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        path = queryDataColumn(context, contentUri, null, null);
                    }
                } else if ("com.android.providers.media.documents".equals(authority)) {
                    // An id like image:42 picks the media collection from the part before the
                    // colon and queries it for _id 42; any other type leaves path null.
                    String[] split = docId.split(":");
                    Uri contentUri = null;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    if (contentUri != null && split.length > 1) {
                        path = queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                    }
                }
            } else {
                // Content Uris that are not documents are queried directly for their _data column.
                path = queryDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A found path is used only if a file exists there; otherwise the content is copied and
        // the copy's path returned.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * Returns the first row's _data value, or null when the provider has no such column, returns
     * no rows, or throws; the cursor is closed in each case.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the projection column is not in the result.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Copies the Uri's content into the uri_files folder of the cache directory and returns the
     * new file's absolute path, or null on any failure.
     */
    private static String copyToCache(Context context, Uri uri) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            // The name starts as the Uri's last path segment and is replaced by the provider's
            // DISPLAY_NAME when that is non-empty.
            String name = uri.getLastPathSegment();
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME) >= 0) {
                    String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                    if (!TextUtils.isEmpty(displayName)) name = displayName;
                }
                cursor.close();
            }
            // If neither source gave a name, the current time in milliseconds is used.
            if (TextUtils.isEmpty(name)) name = String.valueOf(System.currentTimeMillis());
            File dir = new File(context.getCacheDir(), "uri_files");
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, name.replace('/', '_'));
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 在系统日历中添加一个事件，并在 reminderTime 提醒。返回给用户看的结果文字
     */
    public static String addCalendarEvent(Context context, String title, String description, long reminderTime) {
        try {
            // getCalendarId may create a local calendar; -1 means none could be found or made.
            long calendarId = getCalendarId(context);
            if (calendarId < 0) {
                return "没有可用的日历账户，添加失败";
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, reminderTime);
            // The event lasts one hour from reminderTime; times are epoch milliseconds, so one
            // hour is 3,600,000.
            event.put(CalendarContract.Events.DTEND, reminderTime + 60 * 60 * 1000L);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider needs a time zone for a timed event; the device default is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return "添加日历事件失败";
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last segment of the Uri returned by the insert.
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Zero minutes makes the alert fire at the event's start time.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // If this insert fails, the event already written stays in the calendar without a
            // reminder.
            if (context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                return "添加日历提醒失败";
            }
            return "已添加到日历提醒";
        } catch (SecurityException e) {
            return "没有日历权限，添加失败";
        } catch (Exception e) {
            e.printStackTrace();
            return "添加日历事件失败";
        }
    }

    /**
     * 第一个可写日历的 id；没有日历时建一个本地日历账户，失败返回 -1
     */
    private static long getCalendarId(Context context) {
        // Takes the first calendar row returned, with no selection or sort order.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // With no calendar on the device, a local calendar whose account and owner are the app's
        // package name is created.
        String accountName = context.getPackageName();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, accountName);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff3f9fe0);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        // Calendars can be inserted only by a sync adapter, so the Uri carries
        // caller_is_syncadapter plus the matching account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        // A null insert result gives -1, which addCalendarEvent reports as no available account.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
