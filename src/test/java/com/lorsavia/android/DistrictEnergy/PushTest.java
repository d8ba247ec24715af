package com.lorsavia.android.DistrictEnergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import b.c.b.n.b_2;

import com.lorsavia.android.DistrictEnergy.activities.MainActivity;
import com.lorsavia.android.DistrictEnergy.services.GtxFirebaseMessagingService;

import gtxapi.GtxApi;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends GtxTestBase {
    GtxFirebaseMessagingService service;
    ShadowNotificationManager notifications;

    @Before
    public void startService() {
        service = Robolectric.buildService(GtxFirebaseMessagingService.class).create().get();
        notifications = shadowOf(service.getSystemService(NotificationManager.class));
    }

    @Test
    public void newTokenIsRegisteredWithThePhoneId() {
        service.a("tok-1");
        Map<String, String> sent = GtxApi.tokens.get(0);
        assertEquals("tok-1", sent.get("pushTokenId"));
        assertEquals(GtxApplication.getInstance().getPhoneId(), sent.get("phoneId"));
        assertFalse(sent.containsKey("subscriberId"));
    }

    @Test
    public void failedRegistrationIsLogged() {
        server.stop(0);
        service.a("tok-1");
        assertTrue(ShadowLog.getLogsForTag(GtxFirebaseMessagingService.TAG).toString()
            .contains("could not save pushtoken:Error communicating with server"));
    }

    @Test
    public void messagePostsANotificationThatOpensTheApp() {
        service.a(new b_2(Map.of("title", "Outage", "body", "Heat is back at six"), null));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Outage", shadowOf(notification).getContentTitle());
        assertEquals("Heat is back at six", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
            shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void emptyPayloadPostsNothing() {
        service.a(new b_2(Map.of(), new b_2.Notification("Heat is back")));
        assertEquals(0, notifications.size());
    }
}
