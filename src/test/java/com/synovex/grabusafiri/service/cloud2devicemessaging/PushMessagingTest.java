/*
 * Drives the push-messaging services under Robolectric against a registration endpoint that the
 * tests read back through JSONHttpURLConnectionClient. A token refresh must start
 * RegistrationIntentService, whose run broadcasts a token that then has to appear as the newest
 * registration on the server. With no active network, the result broadcast carries 0 and the
 * server list keeps its size. receive() sends a message with the receive action, idles so
 * GcmReceiver runs, runs the service it queued by hand and returns the posted notifications.
 */
package com.synovex.grabusafiri.service.cloud2devicemessaging;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonArray;
import com.synovex.grabusafiri.AppEntryFullscreenActivity;
import com.synovex.grabusafiri.Screens;
import com.synovex.grabusafiri.util.networking.JSONHttpURLConnectionClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest {

    /**
     * The server's registration list, read back with GET to see what the service posted.
     */
    private static final String REGISTRATIONS = "http://registry.example/api/grab_usafiri_mobile_register/PostRegister";

    @Test
    public void aRefreshedTokenIsRegisteredWithTheServer() {
        // startCommand on the listener service must queue RegistrationIntentService as the next
        // started service.
        Robolectric.buildService(RegistrationInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent registration = shadowOf(Screens.app()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());

        // onHandleIntent is called directly on the test thread, so the registration is finished
        // when it returns.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().get()
                .onHandleIntent(registration);

        List<Intent> broadcasts = shadowOf(Screens.app()).getBroadcastIntents();
        // The last broadcast is taken as the service's result.
        Intent result = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.synovex.grabusafiri.service.cloud2devicemessaging.Register", result.getAction());
        String token = result.getStringExtra("token");
        assertFalse(token.isEmpty());
        JsonArray registered = new JSONHttpURLConnectionClient().Get(REGISTRATIONS, null, JsonArray.class);
        // The newest regId on the server must equal the broadcast token.
        assertEquals(token, registered.get(registered.size() - 1).getAsJsonObject().get("regId").getAsString());
    }

    @Test
    public void withoutANetworkNoTokenIsFetchedAndNothingIsRegistered() {
        // Counted first so the check holds whatever earlier tests registered.
        int before = new JSONHttpURLConnectionClient().Get(REGISTRATIONS, null, JsonArray.class).size();
        shadowOf((ConnectivityManager) Screens.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent registration = new Intent(Screens.app(), RegistrationIntentService.class);
        Robolectric.buildService(RegistrationIntentService.class, registration).create().get()
                .onHandleIntent(registration);

        List<Intent> broadcasts = shadowOf(Screens.app()).getBroadcastIntents();
        // 0 is the expected failure result; -1 would mean the extra is missing.
        assertEquals(0, broadcasts.get(broadcasts.size() - 1).getIntExtra("result", -1));
        assertEquals(before, new JSONHttpURLConnectionClient().Get(REGISTRATIONS, null, JsonArray.class).size());
    }

    /** Broadcasts a received push message and runs the service that the receiver starts. */
    private static List<Notification> receive(Intent message) {
        Screens.app().sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"));
        // Idling delivers the broadcast to GcmReceiver, which queues the service start.
        shadowOf(getMainLooper()).idle();
        Intent handed = shadowOf(Screens.app()).getNextStartedService();
        assertEquals(GcmListenerIntentService.class.getName(), handed.getComponent().getClassName());
        Robolectric.buildService(GcmListenerIntentService.class, handed).create().get().onHandleIntent(handed);
        // The wake lock taken by the receiver must be released once the service has handled the
        // message.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        return shadowOf((NotificationManager) Screens.app().getSystemService(NotificationManager.class))
                .getAllNotifications();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheMainScreen() {
        List<Notification> shown = receive(new Intent()
                .putExtra("title", "New at Kariakoo").putExtra("message", "Three more bajaj at the market"));

        assertEquals(1, shown.size());
        assertEquals("New at Kariakoo", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Three more bajaj at the market", shadowOf(shown.get(0)).getContentText().toString());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(AppEntryFullscreenActivity.class.getName(), tap.getComponent().getClassName());

        shown = receive(new Intent().putExtra("title", "New at Posta").putExtra("message", "Two taxis at the post office"));
        // The first listed notification's tap intent must now carry the second message's text.
        tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("Two taxis at the post office", tap.getStringExtra("message"));
    }

    @Test
    public void sendErrorsAndDeletedMessagesHaveTheirOwnNotificationsAndEmptyMessagesNone() {
        // Messages that have only a message_type, with no title or text, still get their own
        // titled notification.
        String[] types = {"send_error", "deleted_messages"};
        String[] titles = {"Send error!", "Deleted message!"};
        for (int i = 0; i < types.length; i++) {
            List<Notification> shown = receive(new Intent().putExtra("message_type", types[i]));
            assertEquals(titles[i], shadowOf(shown.get(0)).getContentTitle().toString());
        }

        ((NotificationManager) Screens.app().getSystemService(NotificationManager.class)).cancelAll();
        // After cancelAll, a message with empty text must post nothing.
        assertTrue(receive(new Intent().putExtra("title", "No text").putExtra("message", "")).isEmpty());
    }
}
