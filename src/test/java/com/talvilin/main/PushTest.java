/*
 * Follows a push message from the messaging service to a notification, then through the splash
 * screen to PushDetailActivity. It also checks how that page loads the PushURL from the app data.
 * The notification's content intent is unpacked and fed to SplashActivity, which starts the push
 * page after its delay. Other cases cover keeping the page across recreation, showing fixed text
 * when no URL is set, and showing the no-connection dialog offline.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.talvilin.main.activity.PushDetailActivity;
import com.talvilin.main.activity.SplashActivity;
import com.talvilin.main.utils.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** A push message raises a notification that opens the push page. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void messageRaisesNotificationWhoseTapOpensThePushPage() {
        Intent push = new Intent(context, MyFirebaseMessagingService.class).putExtra("from", "/topics/talvilin").putExtra("message", "Yeni indirim");
        // create and then startCommand run the service on the test thread, with the "from" and
        // "message" extras on the intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        // The notification is read under id 0, and its text has to be the message extra.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Yeni indirim", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // The splash routes only after splash_delay_in_ms. Given the tap intent, it must start the
        // push page and not home.
        TestApp.idleSplashDelay();
        assertEquals(PushDetailActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static WebView pushWebView(ActivityController<PushDetailActivity> controller) {
        return (WebView) controller.get().findViewById(R.id.pushWebView);
    }

    @Test
    public void pushPageLoadsPushUrlAndKeepsItWhenRecreated() {
        TestApp.setAppData(TestApp.APP_JSON);
        ActivityController<PushDetailActivity> controller = Robolectric.buildActivity(PushDetailActivity.class).setup();
        assertEquals("http://127.0.0.1/push", shadowOf(pushWebView(controller)).getLastLoadedUrl());
        shadowOf(pushWebView(controller)).pushEntryToHistory("http://127.0.0.1/push"); // as a real WebView records a load

        controller.recreate();
        // getUrl is read from the new WebView, so the page has to show the push URL again after
        // recreation.
        assertEquals("http://127.0.0.1/push", pushWebView(controller).getUrl());
    }

    @Test
    public void pushPageWithoutUrlShowsTheFixedMessageAndOfflineTheDialog() {
        // WebTab has no PushURL, so the page loads fixed inline text as data and no URL.
        TestApp.setAppData("{\"WebTab\":{}}");
        WebView webView = pushWebView(Robolectric.buildActivity(PushDetailActivity.class).setup());
        assertEquals(" Bildirim servislermizde beklenmeyen bir hata oluşmuştur.", shadowOf(webView).getLastLoadData().data);

        TestApp.setAppData(TestApp.APP_JSON);
        TestApp.setOnline(false);
        webView = pushWebView(Robolectric.buildActivity(PushDetailActivity.class).setup());
        // Offline, nothing is loaded even though APP_JSON has a PushURL, and the no-connection
        // alert appears instead.
        assertEquals(null, shadowOf(webView).getLastLoadedUrl());
        assertEquals(context.getString(R.string.no_internet_connection), TestApp.message(TestApp.latestDialog()));
    }
}
