/*
 * Routes every broadcast it receives to GcmIntentService by setting that class on the same intent,
 * so the push extras reach the service. The service is started as a wakeful service, so the device
 * stays awake until the service releases the lock.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Recebe as mensagens push (com.google.android.c2dm.intent.RECEIVE) e as entrega ao GcmIntentService,
 * mantendo o aparelho acordado ate que o servico chame completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setClass(context, GcmIntentService.class));
    }
}
