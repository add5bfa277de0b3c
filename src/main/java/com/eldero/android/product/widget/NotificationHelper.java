/*
 * Posts a single download-progress notification. The constructor reads the app name and channel id
 * from resources and, on API 26 and later, registers a low-importance channel for them. show
 * builds and posts the notification under id 0, so each call replaces the previous one, and
 * cancel2 removes it. The system NotificationManager is fetched on first use and reused after
 * that.
 */
package com.eldero.android.product.widget;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.eldero.android.jsrs.jmportal.activity.R;

/**
 * 通知栏管理
 * 
 * 
 */
public class NotificationHelper extends ContextWrapper {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * Read from a string resource in the constructor; the empty default holds only until then.
     */
    public String channelId = "";
    private String appName = "";
    private Context context;

    public NotificationHelper(Context context) {
        super(context);
        this.context = context;
        appName = context.getResources().getString(R.string.app_name);
        channelId = context.getResources().getString(R.string.notity_id);
        // Channels exist only from API 26; older versions get a priority set on each notification
        // instead.
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel();
        }
    }
    
    @TargetApi(26)
    private void createChannel() {
        NotificationChannel channel = new NotificationChannel(channelId, appName, NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        getNotificationManager().createNotificationChannel(channel);

    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void show(String title, String body, int progress, PendingIntent pendingIntent) {
        builder = buildNotification(title, body, progress, pendingIntent);
        // The fixed id 0 makes repeated calls update one entry instead of stacking new ones, which
        // is how successive progress values move a single bar.
        getNotificationManager().notify(0, builder.build());
    }

    public void cancel2() {
        getNotificationManager().cancel(0);
    }

    private NotificationCompat.Builder buildNotification(String title, String msg1, int progress, PendingIntent intent) {
        NotificationCompat.Builder notification;
        if (Build.VERSION.SDK_INT >= 26) {
            notification = new NotificationCompat.Builder(getApplicationContext(), channelId);
        } else {
            notification = new NotificationCompat.Builder(getApplicationContext());
            // -1 is NotificationCompat.PRIORITY_LOW, matching the low importance the channel gets
            // on newer versions.
            notification.setPriority(-1);
        }
        notification.setContentTitle(title);
        notification.setContentText(msg1);
        notification.setSmallIcon(R.drawable.icon);
        notification.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon));
        // Example: progress 40 shows a 40 of 100 bar; 100 or any negative value removes the bar
        // and replaces the body text with "下载完成".
        if (progress >= 0 && progress < 100) {
            //下载时进度条不确定是否正常运行模式，设置到最大有进度，注意：进度必须<最大进度,否则进度条不显示,future=是否不确定模式默认为false
            notification.setProgress(100,progress,false);
        }else{
            //progress = 0,max = 0，future = false不设置进度条为正常显示
            notification.setProgress(0,0,false);
            notification.setContentText("下载完成");
        }
        // Tapping does not remove the notification; it stays until cancel2 runs or a later show
        // replaces it.
        notification.setAutoCancel(false);
        notification.setWhen(System.currentTimeMillis());
        notification.setContentIntent(intent);
        return notification;
    }
}
