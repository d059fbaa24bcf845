/*
 * Receives Firebase Cloud Messaging messages, logs them and turns each one into a system
 * notification that opens SplashActivity. onMessageReceived takes the text from the data payload's
 * "message" key and hands it to showNotification. That method is static and needs only a Context
 * and the text.
 */
package com.talvilin.main.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talvilin.main.R;
import com.talvilin.main.activity.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.e("Talvilin", "Message data payload: " + remoteMessage.getData());
            Log.e("Talvilin","Message data : "+remoteMessage);
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("Talvilin", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        // Every message reaches showNotification, even one with no data entries; a missing
        // "message" key passes null as the text.
        Log.e("Talvilin", "Message Body: "+ remoteMessage.getData().get("data"));
        showNotification(getApplicationContext(), remoteMessage.getData().get("message"));

    }

    public static void showNotification(Context context, String message) {
        Log.e("Talvilin", "" + message);
        Intent intent = new Intent(context, SplashActivity.class);
        // Carries the message under "message", the extra that SplashActivity routes by.
        intent.putExtra("message", message);
        // With CLEAR_TOP, any activities above an existing SplashActivity in the task are closed
        // when the notification opens it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 together with FLAG_ONE_SHOT makes this intent usable for a single launch.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri notifSoundURI = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // setAutoCancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context).setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(message).setAutoCancel(true)
                .setSound(notifSoundURI)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);

        NotificationManager notifyManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id is always 0, so each new message replaces the previous notification
        // rather than adding another.
        notifyManager.notify(0, builder.build());
    }
}
