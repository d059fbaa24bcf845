/*
 * Checks the home tab's WebView. Online, it loads the WebViewURL from APP_JSON with JavaScript
 * enabled. Offline, it loads nothing and shows a no-connection alert, and one press of that alert
 * closes every shown dialog, including the loading dialog.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.talvilin.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTabTest {

    @Test
    public void homeTabLoadsTheWebPageWithJavaScript() {
        TestApp.setAppData(TestApp.APP_JSON);
        WebView webView = (WebView) MainTabsTest.openTab(1).findViewById(R.id.homeWebView);

        // The shadow records the URL passed to loadUrl; nothing is fetched.
        assertEquals("http://127.0.0.1/web", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void offlineShowsDialogAndLoadsNothing() {
        TestApp.setAppData(TestApp.APP_JSON);
        TestApp.setOnline(false);
        MainActivity main = MainTabsTest.openTab(1);

        assertNull(shadowOf((WebView) main.findViewById(R.id.homeWebView)).getLastLoadedUrl());
        assertEquals(main.getString(R.string.no_internet_connection), TestApp.message(TestApp.latestDialog()));
        // The offline alert here has a "TAMAM" button, unlike the splash's retry alert.
        assertEquals("TAMAM", TestApp.latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());

        TestApp.pressButton(TestApp.latestDialog());
        // getShownDialogs holds every dialog shown during the test, so the loop checks that none
        // is still open after the press.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing()); // the loading dialog too
    }
}
