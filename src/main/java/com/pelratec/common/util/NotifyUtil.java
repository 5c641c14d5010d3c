/*
 * Builds and posts expandable text notifications through the system NotificationManager. The
 * constructor fixes the context, the id and the manager, and on Android 8.0 and later it registers
 * the one channel every notification here uses, so it has run before notify_normail_moreline can
 * post anything. Every post reuses the same id, so one instance shows at most one notification at
 * a time.
 */
package com.pelratec.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts notifications under one id: a later notify with the same id replaces the earlier one.
 */
public class NotifyUtil {

    /**
     * Every notification goes to this channel; the constructor creates it under this id, and
     * creating it again later keeps the existing channel.
     */
    private static final String CHANNEL_ID = "common_notify";

    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8.0 on, every notification belongs to a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * A notification whose text wraps over several lines. Tapping it sends pendingIntent and
     * removes it; sound, vibrate and lights turn on the device's defaults for each.
     */
    public void notify_normail_moreline(PendingIntent pendingIntent, int smallIcon, String ticker, String title,
                                        String content, boolean sound, boolean vibrate, boolean lights) {
        // The flags are OR-ed into one mask: sound and lights give DEFAULT_SOUND | DEFAULT_LIGHTS,
        // that is 1 | 4 = 5, and all false leaves 0, so no defaults. On Android 8.0 and later the
        // channel, not this mask, decides sound and vibration.
        int defaults = 0;
        if (sound) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= NotificationCompat.DEFAULT_LIGHTS;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults);
        manager.notify(notifyId, builder.build());
    }
}
