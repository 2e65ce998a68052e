/*
 * Shows one page in a WebView inside the app's toolbar activity, loading either a bundled asset
 * named by an intent extra or a URL from a string resource, or restoring saved WebView state.
 * Navigation passes through CustomWebViewClient, which sends app links and tel, sms, mailto, geo,
 * market and vnd.youtube links to other apps through intents. It records the last handled URL in
 * lastUrl so that a later about:blank navigation can be replayed. Page callbacks update pageUrl
 * and loading, which drive the refresh action view, the refresh menu item and a retry dialog when
 * the main page fails to load. CustomChromeClient asks for location permission when geolocation is
 * enabled, and parks the WebView callback until onRequestPermissionsResult answers it under
 * request code 1.
 */
package com.mivorio.dev859449.app1007337;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

/**
 * Answers the MivorioActivity hooks below with fixed values, and owns the WebView from onCreate
 * until onDestroy or renderer loss.
 */
public class Custompage_1579993838_588372eab0 extends MivorioActivity {
    /**
     * URL of the latest page start other than about:blank; refresh and retry reload it, and
     * handleLoadError compares against it to decide whether a failure hit the main page.
     */
    private String pageUrl;
    WebView webView;
    /**
     * True between onResume and onPause; the error dialog is built only while it is true.
     */
    private boolean resumed;

    /**
     * -1 means not yet resolved; onCreate fills it once through DashboardIndex.resolve.
     */
    int dashboardIndex = -1;
    private int pendingId = -1;


    protected String getActivityTitleForAnalytics() {
    return getString(R.string.Custompage_1579993838_588372eab0_activity_title);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    protected boolean isDetailActivity() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * When true, handleUrlOverride sends every non-local URL not caught by an earlier scheme check
     * out of the WebView, and sms/smsto links skip the SMS intent and take that external branch
     * instead.
     */
    private boolean handleExternalSchemes = false;


    /**
     * Fine and coarse location are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu created mid-load can restart
     * the refresh animation.
     */
    private boolean loading = false;
    /**
     * Null until onCreateOptionsMenu runs; every use checks for null first.
     */
    MenuItem refreshItem;

    /**
     * Gates both the WebView geolocation setting in onCreate and the permission prompt in
     * CustomChromeClient.
     */
    private boolean geolocationEnabled = false;
    /**
     * Feeds built-in zoom, zoom support, overview mode and wide viewport together in onCreate.
     */
    private boolean zoomEnabled = true;


    /**
     * Handles storage quota and geolocation prompts raised by pages in the WebView.
     */
    final class CustomChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the page's estimate, e.g. an estimatedSize of 5,000,000 bytes yields a
            // quota of 10,000,000, whatever the current quota is.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation off, every origin is denied at once by the else branch.
            if (geolocationEnabled) {
                // Both permissions must already be granted; if either is missing, the request path
                // below runs.
                if (ContextCompat.checkSelfPermission(Custompage_1579993838_588372eab0.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                        Custompage_1579993838_588372eab0.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The third argument is the retain flag; false means WebView does not remember
                    // the answer and prompts again on the origin's next request.
                    callback.invoke(origin, true, false);
                } else {
                    // Stored in activity fields so onRequestPermissionsResult or the dialog below
                    // can answer later; a second prompt before the answer overwrites the first.
                    pendingLocationCallback = callback;
                    pendingLocationOrigin = origin;
                    // If the system says no rationale is needed for either permission, the request
                    // goes straight out; otherwise the explanation dialog is shown first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            Custompage_1579993838_588372eab0.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(
                            Custompage_1579993838_588372eab0.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(
                                Custompage_1579993838_588372eab0.this, locationPermissions, 1);

                    } else {
                        // Show an explanation to the user *asynchronously* -- don't block
                        // this thread waiting for the user's response! After the user
                        // sees the explanation, try again to request the permission.
                        String msg = getString(R.string.location_permission_request);
                        // One listener serves both buttons and branches on which button was
                        // pressed.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Re-requests with the same code 1, so the answer still
                                        // reaches onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(
                                                Custompage_1579993838_588372eab0.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Declining the explanation denies the page's location
                                        // request without asking the system.
                                        pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        // Back or a touch outside the dialog also denies, so the page is not left
                        // without an answer.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Custompage_1579993838_588372eab0.this)
                                .setMessage(msg)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();

                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Callback and origin waiting for a permission result; both are set together and cleared
     * together after the result.
     */
    private GeolocationPermissions.Callback pendingLocationCallback = null;
    private String pendingLocationOrigin = null;

    /**
     * Decides which navigations stay in the WebView and which go to other apps, and reports
     * main-page load failures.
     */
    final class CustomWebViewClient extends WebViewClient {
        /**
         * The last URL this client loaded or launched; an about:blank navigation replays it.
         */
        String lastUrl = "";

        /**
         * Returns true when the WebView must not load the URL because it was handled elsewhere or
         * blocked, and false to load it in place. The checks run in order, so app links and the
         * fixed schemes win over the handleExternalSchemes branch, and about:blank is checked
         * last.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            // lastUrl is recorded even when opening the app link fails, so an about:blank replay
            // retries it.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(
                        Custompage_1579993838_588372eab0.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(
                            R.string.failed_to_open_url,
                            UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI is converted by UriUtils.toDialUri and sent with ACTION_DIAL, which
                // opens the dialer with the number filled in rather than placing the call.
                launchIntent(Intent.ACTION_DIAL, IntentFactory
                        .prepareUri(UriUtils.toDialUri(uri),
                                5432),
                        R.string.dialer_not_available);
                return true;
            } else if (!handleExternalSchemes &&
                    ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // The scheme is passed on so IntentHelper.createSmsIntent can build the intent for
                // sms or smsto.
                launchUriIntent(IntentFactory
                        .prepareUri(uri,
                                5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW,
                        IntentFactory
                                .prepareUri(uri,
                                        5418),
                        R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW,
                        IntentFactory
                                .prepareUri(uri,
                                        5418),
                        R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW,
                        IntentFactory
                                .prepareUri(uri,
                                        5432),
                        R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntent(Intent.ACTION_VIEW,
                        IntentFactory
                                .prepareUri(uri,
                                        5383),
                        R.string.no_app_found_to_open_url);
                return true;
            } else if (handleExternalSchemes) {
                // Declared outside the try so the fallback after the catch can tell whether
                // conversion got as far as an external URI.
                Uri externalUri = null;
                String externalUrl = null;
                try {
                    // Local URIs keep loading inside the WebView.
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    // Conversion or opening may throw; any exception jumps to the fallback toasts
                    // below.
                    externalUri = IntentFactory.toExternalUri(uri);
                    externalUrl = externalUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = externalUrl;
                    return true;
                } catch (Exception e) {
                    // nothing to do, fall to other handler
                }
                // Reached only after an exception; the toast text depends on how far the
                // conversion got, and each case returns true so the WebView loads nothing.
                if (UriUtils.isLocalUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(
                            R.string.failed_to_open_url,
                            UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))),
                            Toast.LENGTH_SHORT).show();
                } else if (externalUri != null) {
                    Toast.makeText(getApplicationContext(), getString(
                            R.string.failed_to_open_url,
                            UriUtils.getDisplayUrl(externalUri)),
                            Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(
                            R.string.failed_to_open_url,
                            UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean handled = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        handled = true;
                    }
                }
                if (handled) {
                    // Recursion re-dispatches the earlier external link; its return value is not
                    // needed because about:blank is blocked either way.
                    handleUrlOverride(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }
            // Nothing matching, handle locally
            lastUrl = url;
            return false;
        }

        /**
         * lastUrl is set before the attempt, so a failed launch can still be replayed; an error of
         * 0 suppresses the toast.
         */
        private boolean launchIntent(String action, Uri uri, int error) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (error != 0) {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        /**
         * Same pattern as launchIntent, but the intent comes from IntentHelper.createSmsIntent and
         * a failure shows a fixed toast.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        @Override
        public void onLoadResource(WebView view, String url) {
        }

        /**
         * String overload for older WebViews; a null or empty URL is stored as lastUrl and
         * blocked.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrlOverride(view, uri);
            }
            lastUrl = url;
            return true;  // 'true' indicates that the webview should not be used.
        }

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Overload for API 24 and up, routed through the same decision logic.
            return handleUrlOverride(view, request.getUrl());
        }

        public WebResourceResponse shouldInterceptRequest (WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps the failed page's URL for retry and refresh after
            // handleLoadError loads the blank page.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            // Marks the load and expands the refresh action view; onPageFinished collapses it.
            loading = true;
            startRefreshAnimation();
        }

        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            // Flushes cookies set during the load through CookieSyncManager.
            CookieSyncManager.getInstance().sync();
            // After an error swap to about:blank, history is cleared so onKeyDown finds nothing to
            // go back to and the back key reaches the activity.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * Subresource failures are ignored; only a failure whose URL equals pageUrl replaces the
         * page and offers a retry.
         */
        private void handleLoadError(WebView view, String failingUrl) {
            // Only react when the main page itself failed to load
            if (pageUrl != null && pageUrl.equals(failingUrl)) {
                // Hides the error page; because onPageStarted ignores about:blank, pageUrl still
                // names the failed page.
                view.loadUrl("about:blank");
                // The dialog is built only while the activity is in the foreground and not
                // finishing.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1579993838_588372eab0.this);
                    builder.setTitle(("No Internet connection"));
                    builder.setMessage(("Please check your connection and try again."));
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (pageUrl != null) {
                                // pageUrl is read when Retry is tapped, not when the dialog was
                                // built.
                                view.loadUrl(pageUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Older error callback; both overloads pass the failing URL to handleLoadError.
         */
        public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @TargetApi(24)
        public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
            // Newer overload, also called for subresource requests, which handleLoadError filters
            // out by URL.
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Returning true reports the renderer loss as handled; afterwards webView is null, and the
         * null checks in refresh, back key, save, pause/resume and onDestroy cope with that.
         */
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }
    }

    /**
     * Calls a public no-argument WebView method by name through reflection; lookup and invocation
     * failures are swallowed, and nothing happens when webView is null.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
                // ignore
            } catch (IllegalAccessException e) {
                // ignore
            } catch (InvocationTargetException e) {
                // ignore
            }
        }
    }
    /**
     * Expanding the refresh item's action view acts as the loading indicator until onPageFinished
     * collapses it.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }


    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One static checker is shared by all instances of this activity.
     */
    private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();

    protected boolean isParentReachable() {
        // The parent counts as reachable when the checker accepts this activity for the "material"
        // theme.
        return parentChecker.check(this, "material");
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.webview_main);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved only once per instance, on the first onCreate.
        if (dashboardIndex == -1) {
            dashboardIndex = DashboardIndex.resolve(this);
        }
        this.setToolbarTitle(R.string.Custompage_1579993838_588372eab0_activity_title);

        // Must run before the getInstance calls in onPageFinished, onPause and onResume.
        CookieSyncManager.createInstance(this);

        String pageNamePrefix = "Custompage_1579993838_588372eab0";
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new CustomChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new CustomWebViewClient());

        // Scripts are enabled and may open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Database storage path built from the package name, e.g. package "a.b" gives
        // "/data/data/a.b/databases/".
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);

        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // API 21 and up: mixed HTTP content in compatibility mode and third-party cookies for this
        // WebView.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom can work while the on-screen zoom buttons stay hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to another app: first an ACTION_VIEW intent typed with the MIME
        // type, then IntentHelper.openUrl, and a toast if both fail.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent request = new Intent(Intent.ACTION_VIEW);
                request.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(request);
                } catch (ActivityNotFoundException anfe) {
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });



        String pageName = "";
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            pageName = activityIntent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }
        // With no page extra, saved WebView state is restored; restoreState returns null when
        // nothing could be restored, and then the URL from resources is loaded.
        if ((pageName == null || pageName.equals(""))) {
            if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
                webView.loadUrl(getString(R.string.Custompage_1579993838_588372eab0_webview_content));
            }
        } else {
            String fileResource = "file:///android_asset/" + pageNamePrefix + pageName;
            webView.loadUrl(fileResource);
        }

        // Loads the content ad into the layout slot; onDelayedAdLoad repeats this for later loads.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Cached for the animation; if a load began before the menu existed, the animation starts
        // now.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy and nulled so late callbacks see no WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.refresh:
                if (webView != null) {
                    // pageUrl is preferred because after an error the WebView shows about:blank,
                    // which reload alone would just reload.
                    if (pageUrl != null) {
                        webView.loadUrl(pageUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView's work while the activity is in the background; onResume reverses
        // this.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // Cleared so a load error arriving in the background shows no dialog.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is about to become visible.
    }

    @Override
    public void onStop() {
        super.onStop();
        // The activity is no longer visible (it is now "stopped")
    }

    /**
     * The WebView state is saved here too; onCreate restores it when no page extra is given.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Lets onCreate restore the WebView history when the activity is recreated without a
            // page extra.
            webView.saveState(outState);  // Pass a Bundle object
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and reaches the activity only when no earlier page
        // exists.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (pendingLocationCallback != null && pendingLocationOrigin != null) {
                    boolean granted = false;
                    // Empty results mean the request was cancelled and count as denied; otherwise
                    // every entry must be granted, e.g. [GRANTED, DENIED] gives false.
                    if (grantResults.length > 0) {
                        granted = true;
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                granted = false;
                                break;
                            }
                        }
                    }
                    // Answers the WebView with the outcome, not retained, then clears both fields
                    // so a stale callback is not invoked twice.
                    pendingLocationCallback.invoke(pendingLocationOrigin, granted, false);
                    pendingLocationCallback = null;
                    pendingLocationOrigin = null;
                    return;
                }
            }
            // Other request codes, and code 1 when nothing is pending, fall through to the
            // superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
