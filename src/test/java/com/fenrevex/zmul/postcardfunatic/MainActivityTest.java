/*
 * Runs MainActivity under Robolectric and checks the page setup and each bridge call by reading
 * results back through shadows of the WebView, notification manager, toast queue, clipboard and
 * started activities. The setup builds the activity through its full start-up, takes the WebView
 * from the content frame, and fetches the object registered as Plerks. Each test then calls bridge
 * methods directly, as page script would, and asserts on the side effects.
 */
package com.fenrevex.zmul.postcardfunatic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    WebView webView;
    PlerksWebAppInterface bridge;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setContentView places the WebView straight into the content frame, so it is child 0;
        // wrapping it in another layout would break this cast.
        webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        bridge = (PlerksWebAppInterface) shadowOf(webView).getJavascriptInterface("Plerks");
    }

    @Test
    public void startsWithBridgeAndPage() throws Exception {
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
        // Opening and closing the asset throws if index.html is missing from the bundled assets,
        // which fails the test.
        activity.getAssets().open("index.html").close();
    }

    @Test
    public void tanogPlaysTheNamedSoundOnly() throws Exception {
        bridge.tanog("win", 0);
        // Walks every raw resource by reflection, so the test proves that no other sound played,
        // not only that win did.
        for (Field raw : R.raw.class.getFields()) {
            assertEquals(raw.getName().equals("win"), shadowOf(bridge.sp).wasResourcePlayed(raw.getInt(null)));
        }
    }

    @Test
    public void toastMessageOnAppShowsMessage() {
        bridge.toastMessageOnApp("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pricesNotificationReplacesLastAndOpensActivity() {
        bridge.showPricesInNotifBar("1 BTC", "2 PHP", (byte) 3);
        // The second post reuses the same notification id, so it replaces the first rather than
        // adding one.
        bridge.showPricesInNotifBar("4 BTC", "5 PHP", (byte) 6);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(manager).size());
        // Looks the notification up by id 1, the id both posts share.
        Notification notification = shadowOf(manager).getNotification(1);
        // The byte argument appears in parentheses in the title: 6 becomes (6).
        assertEquals("Coins.ph Price (6)", shadowOf(notification).getContentTitle());
        // The two price strings are joined with a newline.
        assertEquals("4 BTC\n5 PHP", shadowOf(notification).getContentText());
        // The tap intent must target MainActivity so that opening the notification returns to the
        // app.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void copyToClipboardCopiesAndToasts() {
        bridge.copyToClipboard("abc");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals("Copied to clipboard!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendEmailTemplateOpensMailtoChooser() {
        bridge.sendEmailTemplate("a@b.c", "Subject", "Body");
        // The started intent is a chooser that carries the real email intent in EXTRA_INTENT, so
        // it has to be unwrapped first.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The address is URI-encoded, so @ appears as %40.
        assertEquals("mailto:a%40b.c", email.getDataString());
        assertEquals("Subject", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", email.getStringExtra(Intent.EXTRA_TEXT));
    }
}
