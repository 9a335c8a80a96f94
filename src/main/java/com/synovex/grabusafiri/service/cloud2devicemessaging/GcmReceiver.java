/*
 * Copies the incoming intent with its extras and makes the copy explicit for
 * GcmListenerIntentService. It then starts the service through startWakefulService; the service
 * must call completeWakefulIntent to release the wake lock.
 */
package com.synovex.grabusafiri.service.cloud2devicemessaging;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives each push message and hands it to GcmListenerIntentService, holding a wake lock until
 * the service has handled it.
 */
public class GcmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(intent).setClass(context, GcmListenerIntentService.class));
    }
}
