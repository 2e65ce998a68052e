/*
 * Tests every website and custom-page screen the dashboard lists, opening each through its
 * dashboard entry and then calling its WebViewClient directly with URLs of each scheme. Strings
 * are found by naming convention: the screen's class name plus a suffix gives its title and its
 * start page resources. EXTERNAL_MODE_SCREEN sends web links outside the app and is checked
 * against that branch. checkActivities(true) is on only around cases where no activity should
 * resolve, so the screens' not-found toasts appear.
 */
package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static final String EXTERNAL_MODE_SCREEN = "Custompage_1629481837_cfe97a157f";

    /** Opens every web screen the way the dashboard does, by clicking its entry. */
    private List<Activity> openFromDashboard() throws Exception {
        Dashboard000 dashboard = Robolectric.buildActivity(Dashboard000.class).setup().get();
        ListView list = (ListView) dashboard.findViewById(R.id.list);
        String[] classes = dashboard.getResources().getStringArray(R.array.activity_000_classes);
        List<Activity> screens = new ArrayList<>();
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].startsWith("Website") || classes[i].startsWith("Custompage")) {
                // The list's listener needs only the position, so the view is null; each start is
                // taken right away so starts don't pile up.
                list.performItemClick(null, i, i);
                Intent started = shadowOf(dashboard).getNextStartedActivity();
                screens.add(open(started));
            }
        }
        // Pins the number of web screens, so adding or removing a screen must change this count.
        assertEquals(33, screens.size());
        return screens;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Builds the screen named by the intent's component with the intent, then runs pending
        // main-thread work before the caller reads the WebView.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String name(Activity screen) {
        return screen.getClass().getSimpleName();
    }

    private static String string(Activity screen, String suffix) {
        // Looks up a string named class name plus suffix, such as the simple name followed by
        // _activity_title; getIdentifier returns 0 when there is none, and getString then throws.
        return screen.getString(screen.getResources().getIdentifier(name(screen) + suffix, "string", screen.getPackageName()));
    }

    private static WebView webView(Activity screen) {
        return (WebView) screen.findViewById(R.id.webView1);
    }

    private static WebViewClient client(Activity screen) {
        return shadowOf(webView(screen)).getWebViewClient();
    }

    private static String lastLoaded(Activity screen) {
        return shadowOf(webView(screen)).getLastLoadedUrl();
    }

    @Test
    public void eachScreenOpensFromTheDashboardWithItsTitleAndPage() throws Exception {
        for (Activity screen : openFromDashboard()) {
            String content = string(screen, "_webview_content");
            // The message argument is the screen name, so a failure names the screen.
            assertEquals(name(screen), string(screen, "_activity_title"), ((MivorioActivity) screen).getSupportActionBar().getTitle());
            assertEquals(name(screen), content, lastLoaded(screen));
            if (name(screen).startsWith("Custompage")) {
                String folder = "file:///android_asset/" + name(screen) + "/";
                assertTrue(content, content.startsWith(folder));
                // Strips the asset scheme and reads the page; the greedy regex keeps the last href
                // value, which must lead to another asset page with an h1. With no href, the whole
                // page is left unchanged and the read fails.
                String page = read(screen, content.substring("file:///android_asset/".length()));
                String link = page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
                assertTrue(link, read(screen, name(screen) + "/" + link).contains("<h1>"));
            } else {
                // Website screens must start at a web URL whose host has the expected domain
                // ending.
                assertTrue(content, Uri.parse(content).getHost().endsWith("example.com"));
            }
        }
    }

    private static String read(Activity screen, String asset) throws Exception {
        try (InputStream in = screen.getAssets().open(asset); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole
            // stream as one token; an empty asset throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void linksOfEachSchemeTakeTheirBranch() throws Exception {
        for (Activity screen : openFromDashboard()) {
            WebView view = webView(screen);
            WebViewClient client = client(screen);
            String name = name(screen);

            // The dialer intent's number is normalized, with the dash removed.
            assertTrue(name, client.shouldOverrideUrlLoading(view, "tel:555-0100"));
            Intent dial = shadowOf(screen).getNextStartedActivity();
            assertEquals(name, Intent.ACTION_DIAL, dial.getAction());
            assertEquals(name, "tel:5550100", dial.getDataString());
            boolean external = name.equals(EXTERNAL_MODE_SCREEN);
            if (!external) {
                // about:blank replays the last link: the dialer again
                assertTrue(name, client.shouldOverrideUrlLoading(view, "about:blank"));
                assertEquals(name, "tel:5550100", shadowOf(screen).getNextStartedActivity().getDataString());
            }

            assertTrue(name, client.shouldOverrideUrlLoading(view, "mivorio://Custompage914050/more.html"));
            Intent inApp = shadowOf(screen).getNextStartedActivity();
            assertEquals(name, Custompage914050.class.getName(), inApp.getComponent().getClassName());
            assertEquals(name, "/more.html", inApp.getStringExtra(IntentHelper.EXTRA_NAVIGATION_PAGE));

            // An unknown screen name is still consumed, with a toast and no start.
            assertTrue(name, client.shouldOverrideUrlLoading(view, "mivorio://NoSuchScreen/"));
            assertEquals(name, screen.getString(R.string.failed_to_open_url, "mivorio://NoSuchScreen/"), ShadowToast.getTextOfLatestToast());

            assertTrue(name, client.shouldOverrideUrlLoading(view, "sms:555-0100?body=Hello"));
            Intent sms = shadowOf(screen).getNextStartedActivity();
            // with external mode on, sms links take the outside-app path
            assertEquals(name, external ? Intent.ACTION_VIEW : Intent.ACTION_SENDTO, sms.getAction());
            assertEquals(name, external ? null : "Hello", sms.getStringExtra("sms_body"));

            // Market links get a referrer parameter appended.
            assertTrue(name, client.shouldOverrideUrlLoading(view, "market://details?id=com.example.app"));
            assertEquals(name, "market://details?id=com.example.app&referrer=5432", shadowOf(screen).getNextStartedActivity().getDataString());

            // Asset pages are left to the WebView; web links are too, except in external mode,
            // which returns true and starts a view intent.
            assertFalse(name, client.shouldOverrideUrlLoading(view, "file:///android_asset/" + name + "/more.html"));
            assertEquals(name, external, client.shouldOverrideUrlLoading(view, "https://www.example.com/page"));
            Intent outside = shadowOf(screen).getNextStartedActivity();
            assertEquals(name, external ? "https://www.example.com/page" : null, outside == null ? null : outside.getDataString());

            // From here activity resolution is checked; with nothing registered for mailto or tel,
            // the screen shows a toast for each instead of starting one.
            shadowOf(screen.getApplication()).checkActivities(true);
            assertTrue(name, client.shouldOverrideUrlLoading(view, "mailto:team@example.com"));
            assertEquals(name, screen.getString(R.string.no_email_clients_configured), ShadowToast.getTextOfLatestToast());
            assertTrue(name, client.shouldOverrideUrlLoading(view, "tel:555-0100"));
            assertEquals(name, screen.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
            // Turned off again so the next screen in the loop resolves freely.
            shadowOf(screen.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void anAppLinkOpensTheNamedScreenWithItsPage() throws Exception {
        Intent intent = new Intent().setClassName("com.mivorio.dev859449.app1007337", Custompage914050.class.getName())
                .putExtra(IntentHelper.EXTRA_NAVIGATION_PAGE, "/more.html");
        // The navigation page extra is appended to the screen's asset folder to form the start
        // URL.
        assertEquals("file:///android_asset/Custompage914050/more.html", lastLoaded(open(intent)));
    }

    @Test
    public void inExternalModeLocalPagesStayAndIntentLinksOpenTheirTarget() throws Exception {
        Intent intent = new Intent().setClassName("com.mivorio.dev859449.app1007337", "com.mivorio.dev859449.app1007337." + EXTERNAL_MODE_SCREEN);
        Activity screen = open(intent);
        WebViewClient client = client(screen);
        assertTrue(client.shouldOverrideUrlLoading(webView(screen), "intent://www.example.com/shop#Intent;scheme=https;end"));
        assertEquals("https://www.example.com/shop", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView(screen), "intent://x#Intent;S.browser_fallback_url=https%3A%2F%2Fwww.example.com%2Fhelp;end"));
        assertEquals("https://www.example.com/help", shadowOf(screen).getNextStartedActivity().getDataString());

        // With resolution checked, the web link still returns true but ends in the no-app toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView(screen), "https://www.example.com/page"));
        assertEquals(screen.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsLoadingAndReloadsTheCurrentPage() throws Exception {
        for (Activity screen : openFromDashboard()) {
            String name = name(screen);
            MenuItem refresh = shadowOf(screen).getOptionsMenu().findItem(R.id.refresh);
            // The client's callbacks are called directly: page start expands the refresh indicator
            // and page finish collapses it.
            client(screen).onPageStarted(webView(screen), "https://www.example.com/now", null);
            assertTrue(name, refresh.isActionViewExpanded());
            client(screen).onPageFinished(webView(screen), "https://www.example.com/now");
            assertFalse(name, refresh.isActionViewExpanded());

            // Refresh reloads the URL from the last page start, not the screen's first page.
            assertTrue(name, shadowOf(screen).clickMenuItem(R.id.refresh));
            assertEquals(name, "https://www.example.com/now", lastLoaded(screen));
        }
    }

    @Test
    public void aFailedPageShowsTheDialogAndRetryReloadsIt() throws Exception {
        for (Activity screen : openFromDashboard()) {
            String name = name(screen);
            String page = "https://www.example.com/down";
            client(screen).onPageStarted(webView(screen), page, null);
            // Cleared after the page start, so only a dialog raised by the error counts.
            ShadowDialog.reset();
            // An error for the page being loaded swaps in about:blank and shows the retry dialog;
            // Retry then reloads the failed page.
            client(screen).onReceivedError(webView(screen), WebViewClient.ERROR_HOST_LOOKUP, "no network", page);
            assertEquals(name, "about:blank", lastLoaded(screen));
            // Plays the blank page's start, as the WebView would report it after that load.
            client(screen).onPageStarted(webView(screen), "about:blank", null);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(name, dialog.isShowing());
            assertEquals(name, "Please check your connection and try again.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the work the button click posted before the reload is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(name, page, lastLoaded(screen));
        }
    }

    @Test
    public void backAfterTheRendererIsGoneClosesTheScreen() throws Exception {
        for (Activity screen : openFromDashboard()) {
            String name = name(screen);
            // Returning true tells the WebView the renderer's loss was handled; the back press
            // after it must finish the screen.
            assertTrue(name, client(screen).onRenderProcessGone(webView(screen), null));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(name, screen.isFinishing());
        }
    }

    @Test
    public void aDownloadNoAppCanOpenShowsAToast() throws Exception {
        for (Activity screen : openFromDashboard()) {
            // Cleared so that a toast from an earlier screen can't satisfy the check.
            ShadowToast.reset();
            shadowOf(screen.getApplication()).checkActivities(true);
            // A download with a MIME type that no activity handles ends in the no-app toast.
            shadowOf(webView(screen)).getDownloadListener().onDownloadStart("https://www.example.com/files/notes.xyz", "", "", "application/x-unknown", 100);
            assertEquals(name(screen), screen.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
            shadowOf(screen.getApplication()).checkActivities(false);
        }
    }

    @Test
    public void errorsOfOtherResourcesShowNoDialog() throws Exception {
        Activity screen = open(new Intent().setClassName("com.mivorio.dev859449.app1007337", Website770641.class.getName()));
        client(screen).onPageStarted(webView(screen), "https://www.example.com/", null);
        ShadowDialog.reset();
        // The error's URL differs from the page that started, so no dialog appears and the
        // screen's configured content stays the last load.
        client(screen).onReceivedError(webView(screen), WebViewClient.ERROR_HOST_LOOKUP, "no network", "https://ads.example.com/x.js");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(screen.getString(R.string.Website770641_webview_content), lastLoaded(screen));
    }
}
