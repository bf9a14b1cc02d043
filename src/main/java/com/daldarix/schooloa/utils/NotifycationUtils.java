/*
 * Posts a system notification with the app icon, an optional tap intent, a sound and vibration
 * choice and an optional custom sound. A screen-waking wake lock is held only while the
 * notification is posted.
 */
package com.daldarix.schooloa.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.daldarix.schooloa.R;

import java.util.Random;

public class NotifycationUtils {
	private NotifycationUtils() {
	}

	public static final int REPLY_NOTIFY_ID = 19382;

	public static void showNotification(Context cxt, String title,
			CharSequence text, String sName, Intent intent,
			boolean isPlayVibrate, boolean isPlaySound, int notifyId) {
		if (null != intent) {
			// Clears any flags already on the intent and stores notifyId under KEY_NOTIFYCATION_ID
			// for the screen that opens.
			intent.setFlags(0);
			intent.putExtra("KEY_NOTIFYCATION_ID", notifyId);
		}
		// PendingIntent的请求码
		int requestCode = new Random().nextInt();

		NotificationCompat.Builder builder = new NotificationCompat.Builder(cxt)
				// 设置通知的小图标，只能用alpha图层的图片进行设置
				.setSmallIcon(R.mipmap.app_icon)
				// 设置通知的大图标
				.setLargeIcon(
						BitmapFactory.decodeResource(cxt.getResources(),
								R.mipmap.app_icon))
				// 设置通知的标题
				.setContentTitle(title)
				// 设置通知被点击一次是否自动取消
				.setAutoCancel(true)
				// 设置通知的内容
				.setContentText(text);
		if (null != intent) {
			PendingIntent pendingIntent = PendingIntent.getActivity(cxt,
					requestCode, intent, 0);
			// 设置通知的点击事件
			builder.setContentIntent(pendingIntent);
		}
		int def = getDefault(isPlaySound, isPlayVibrate);
		// -999 is the value getDefault returns when neither sound nor vibration is wanted, so
		// setDefaults is not called in that case.
		if (-999 != def) {
			builder.setDefaults(def);
		}

		NotificationManager mNotifyMgr = (NotificationManager) cxt
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification instance = builder.build();
		if (null != sName && sName.trim().length() > 0) {
			// Set on the built object, so it replaces whatever sound field the builder produced.
			instance.sound = Uri.parse("android.resource://" + sName);
		}
		PowerManager powerManager = (PowerManager) cxt
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		// Held only around notify; ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of
		// acquisition.
		wakeLock.acquire();
		// 发起通知
		mNotifyMgr.notify(notifyId, instance);
		wakeLock.release();
	}

	/**
	 * Combines the two flags into Notification default bits; when both are false it returns the
	 * -999 marker instead.
	 */
	private static int getDefault(boolean isPlaySound, boolean isPlayVibrate) {
		if (isPlaySound) {
			if (isPlayVibrate) {
				return Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			} else {
				return Notification.DEFAULT_SOUND;
			}
		} else {
			if (isPlayVibrate) {
				return Notification.DEFAULT_VIBRATE;
			}
		}

		return -999;
	}

}
