/*
 * Checks the push path end to end. A RECEIVE broadcast reaches GcmBroadcastReceiver, which starts
 * GcmIntentService while holding a wake lock, and running the service must release that lock. A
 * message extra posts the Smart Cart notification, and tapping it opens LoginCadastro. The
 * send_error and deleted_messages types each post exactly one notification, and an intent with an
 * empty bundle posts none.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.example.tester.LoginCadastro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notificacoes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Sends a push broadcast and runs the service that GcmBroadcastReceiver starts for it. */
    void recebe(Intent push) {
        app.sendBroadcast(push.setAction("com.google.android.c2dm.intent.RECEIVE"));
        // Broadcast delivery is posted on the main looper, so it is idled before looking for the
        // started service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent servico = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), servico.getComponent().getClassName());
        // startWakefulService takes a wake lock before the service runs; the check after
        // onHandleIntent shows the service released it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // onHandleIntent is called directly on this thread instead of waiting for the
        // IntentService worker, so its effects are visible right after.
        Robolectric.buildService(GcmIntentService.class, servico).create().get().onHandleIntent(servico);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aMessagePostsTheNotificationThatOpensLogin() {
        recebe(new Intent().putExtra("message", "promocao"));

        Notification notificacao = shadowOf(notificacoes).getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals("Smart Cart", notificacao.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(LoginCadastro.class.getName(),
                shadowOf(notificacao.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sendErrorAndDeletedNotifyAndAnEmptyBundleDoesNot() {
        for (String tipo : new String[] {"send_error", "deleted_messages"}) {
            // Cleared on each round so the count measures only this message type.
            notificacoes.cancelAll();
            recebe(new Intent().putExtra("message_type", tipo));
            assertEquals(tipo, 1, shadowOf(notificacoes).size());
        }

        notificacoes.cancelAll();
        // Called without the receiver, so no wake lock is taken for this intent.
        new GcmIntentService().onHandleIntent(new Intent().putExtras(new Bundle()));
        assertEquals(0, shadowOf(notificacoes).size());
    }
}
