/*
 * Handles incoming Google Cloud Messaging intents on the IntentService worker thread and turns
 * each into one status-bar notification. onHandleIntent reads the message type and picks a title
 * and text for send errors, server-side deletions or ordinary messages, then passes them to
 * sendNotification. Every notification shares one fixed id, so a new one replaces whatever this
 * service showed before. After handling, the wake lock held for the intent is released whether or
 * not a notification was posted.
 */
package com.synovex.grabusafiri.service.cloud2devicemessaging;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.synovex.grabusafiri.AppEntryFullscreenActivity;
import com.synovex.grabusafiri.R;

public class GcmListenerIntentService extends IntentService {

    /**
     * The fixed id goes to every notify call, so only the latest notification from this service
     * stays visible.
     */
    public static final int notifyID = 9001;

    private static String TAG = "GcmListenerIntentService";

    public GcmListenerIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent != null) {

            Bundle extras = intent.getExtras();
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
            String title, message;
            // The constants call equals, so a null type matches no branch and nothing is shown.
            String messageType = gcm.getMessageType(intent);

            if (!extras.isEmpty()) {
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    title = "Send error!";
                    message = "Send error: " + extras.toString();

                    if (!TextUtils.isEmpty(message)) {
                        sendNotification(title, message);
                    }
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    title = "Deleted message!";
                    message = "Deleted messages on server: " + extras.toString();

                    if (!TextUtils.isEmpty(message)) {
                        sendNotification(title, message);
                    }

                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    // Only the message decides whether to post; a missing title still lets the
                    // notification through.
                    title = extras.getString("title");
                    message = extras.getString("message");
                    if (!TextUtils.isEmpty(message)) {
                        sendNotification(title, message);
                    }
                }

            }

            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmReceiver.completeWakefulIntent(intent);


        }
    }


    private void sendNotification(String title, String msg) {
        Intent resultIntent = new Intent(this, AppEntryFullscreenActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("message", msg);
        // Request code 0 and the same target make each call reuse one PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the newest message extra, and FLAG_ONE_SHOT lets it fire
        // only once.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                );

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(msg)
                .setSmallIcon(R.drawable.ic_launcher);
        mNotifyBuilder.setContentIntent(resultPendingIntent);
        mNotifyBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
        // Tapping the notification dismisses it.
        mNotifyBuilder.setAutoCancel(true);
        mNotificationManager.notify(notifyID, mNotifyBuilder.build());
    }


}
