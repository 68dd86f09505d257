/*
 * Handles Google Cloud Messaging intents on a background worker thread and turns each into a
 * status-bar notification. onHandleIntent reads the message type, and send-error, deleted and
 * regular messages each lead to sendNotification. Afterwards the wake lock is released through
 * GcmBroadcastReceiver. The notification carries a fixed promotional text and opens LoginCadastro
 * when tapped.
 */
package com.google.zxing.client.android;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.example.tester.LoginCadastro;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quavotec.tester.R;

public class GcmIntentService extends IntentService {

    /**
     * Every notification is posted under this one id, so a new message replaces the one already
     * shown instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1;
    // A constant used for gcm. A message with this string will show up in the
// logs.
    public static final String TAG = "GCM Demo";
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;

    public GcmIntentService() {
        // Names the IntentService worker thread, on which queued intents are handled one at a
        // time.
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        System.out.println(messageType);
        // Intents without extras skip all notification work but still reach the wake-lock release
        // below.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                sendNotification("Deleted messages on server: "
                        + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType)) {
// This loop represents the service doing some work.
                for (int i = 0; i < 1; i++) {
                    // The loop body runs once (i is 0). It logs "Working... 1/1" with milliseconds
                    // since boot, then pauses one second, and an interrupt just ends the pause
                    // early.
                    Log.i(TAG, "Working... " + (i + 1)
                            + "/1 @ " + SystemClock.elapsedRealtime());
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
                sendNotification(extras.toString());
            }
        }
        // Reached for every intent, including empty ones and unrecognised types, so the wake lock
        // taken when the broadcast arrived is released.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String msg) {
        String m = "Temos novas promoções imperdíveis, faça o login e confira!!";
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);


        // Essa intent faz com que quando o usuário clique aqui ele seja redirecionado pro app

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, LoginCadastro.class), 0);

        // Auto-cancel removes the notification once it is tapped. The vibrate array alternates off
        // and on times in milliseconds: start at once, buzz 100, pause 200, buzz 300.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Smart Cart")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(m))
                        .setAutoCancel(true).setVibrate(
                                new long[] { 0, 100, 200, 300 })
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentText(m);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
