/*
 * Shows one web page in a WebView inside a toolbar activity and decides where each link goes.
 * onCreate sets up the WebView with a chrome handler for storage quota and location prompts, and
 * with a client that tracks the page url, the loading state and the last url it handled. It then
 * loads an asset page named by an intent extra, or restored state, or the default url string. The
 * client sends tel, sms, mailto, geo, market and vnd.youtube links and app links to other
 * activities, and shows a retry dialog when the current page fails. Location prompts wait for
 * runtime permission through pendingGeoCallback and pendingGeoOrigin, which
 * onRequestPermissionsResult answers for request code 1.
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

public class Website_1589152478_2a1a013af2 extends MivorioActivity {
    /**
     * Url of the last page that started loading, other than about:blank. Refresh and Retry load
     * it, and the error handler compares failing urls against it. It is null until the first page
     * starts.
     */
    private String currentUrl;
    /**
     * Set in onCreateOptionsMenu and null before the menu is built, so each use checks it. Its
     * action view is expanded while a page loads and collapsed when the page finishes.
     */
    MenuItem refreshItem;
    /**
     * Set in onCreate. It is destroyed and nulled in onDestroy or when the render process is gone,
     * which is why the back key, refresh and save paths check for null.
     */
    WebView webView;
    /**
     * Both permissions are requested together with request code 1. The prompt handler allows an
     * origin without asking only when both are already held.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1589152478_2a1a013af2_activity_title);
    }

    /**
     * Minus one means unresolved; onCreate resolves it through DashboardIndex only in that case.
     */
    int dashboardIndex = -1;
    /**
     * True between onResume and onPause. The retry dialog opens only while this holds.
     */
    private boolean resumed;
    private int pendingRequestCode = -1;
    /**
     * When true, non-local links go out to other apps, and sms and smsto links skip their own
     * branch and reach the generic external branch.
     */
    private boolean handleExternalSchemes = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished. It lets a menu built during a load start
     * the refresh indicator late.
     */
    private boolean pageLoading = false;
    /**
     * Off here, so onCreate leaves WebView geolocation unset and the chrome handler denies each
     * location prompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the zoom, overview and wide viewport settings together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Held with pendingGeoOrigin while the explanation dialog or the permission request is open.
     * onRequestPermissionsResult answers and clears both.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Shared by all instances and created in the static initializer at the end of the class.
     */
    private static ThemeChecker themeHelper;

    final class WebChromeHandler extends WebChromeClient {
        private WebChromeHandler() {
        }

        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size, whatever the current quota and total. For example,
            // an estimate of 5 MB gets a 10 MB quota.
            quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
        }

        /**
         * Denies when geolocation is off, and allows at once when both permissions are held.
         * Otherwise it stores the callback and asks, first through an explanation dialog if the
         * system says one is due. The final false in each answer means the decision is not
         * remembered for the origin.
         */
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (Website_1589152478_2a1a013af2.this.geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Website_1589152478_2a1a013af2.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Website_1589152478_2a1a013af2.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                // Stored so the dialog listeners and onRequestPermissionsResult can answer after
                // this method has returned.
                Website_1589152478_2a1a013af2.this.pendingGeoCallback = callback;
                Website_1589152478_2a1a013af2.this.pendingGeoOrigin = origin;
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1589152478_2a1a013af2.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website_1589152478_2a1a013af2.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                // Only the negative and positive buttons answer;
                                // any other value leaves the pending callback unanswered.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Website_1589152478_2a1a013af2.this.pendingGeoCallback.invoke(Website_1589152478_2a1a013af2.this.pendingGeoOrigin, false, false);
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website_1589152478_2a1a013af2.this, Website_1589152478_2a1a013af2.locationPermissions, 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    // Cancelling the dialog, for example with the back key, denies the origin the
                    // same way the negative button does.
                    new AlertDialog.Builder(Website_1589152478_2a1a013af2.this).setMessage(Website_1589152478_2a1a013af2.this.getString(R.string.location_permission_request)).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            Website_1589152478_2a1a013af2.this.pendingGeoCallback.invoke(Website_1589152478_2a1a013af2.this.pendingGeoOrigin, false, false);
                        }
                    }).create().show();
                    return;
                }
                // No explanation is due, so it asks directly; the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Website_1589152478_2a1a013af2.this, Website_1589152478_2a1a013af2.locationPermissions, 1);
                return;
            }
            // Geolocation is disabled, so the page is refused without asking the user.
            callback.invoke(origin, false, false);
        }
    }

    final class UrlWebViewClient extends WebViewClient {
        /**
         * Last url this client handled in the view or passed to another app. It starts empty, and
         * it is reloaded or dispatched again when about:blank is requested.
         */
        String lastUrl = "";

        private UrlWebViewClient() {
        }

        /**
         * Returning true tells the WebView the app dealt with the loss. The dead view is destroyed
         * and the field nulled, which the back key and refresh handlers check for.
         */
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (Website_1589152478_2a1a013af2.this.webView != null) {
                Website_1589152478_2a1a013af2.this.webView.destroy();
                Website_1589152478_2a1a013af2.this.webView = null;
            }
            return true;
        }

        /**
         * Older overload that gets the failing url directly; both overloads share showRetryDialog.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        /**
         * This overload also reports failures of subresources, so showRetryDialog acts only when
         * the url matches the main page.
         */
        @TargetApi(24)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * Acts only when the failing url equals currentUrl. It then swaps in about:blank, which
         * onPageStarted keeps out of currentUrl, so Retry still targets the failed page. The
         * dialog is skipped while the activity is paused or finishing, which keeps a window from
         * opening over a hidden or closing screen.
         */
        private void showRetryDialog(final WebView view, String failingUrl) {
            if (Website_1589152478_2a1a013af2.this.currentUrl != null && Website_1589152478_2a1a013af2.this.currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (Website_1589152478_2a1a013af2.this.resumed && !Website_1589152478_2a1a013af2.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website_1589152478_2a1a013af2.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Website_1589152478_2a1a013af2.this.currentUrl != null) {
                                // Reads currentUrl when tapped, so a page started in the meantime
                                // is the one loaded.
                                view.loadUrl(Website_1589152478_2a1a013af2.this.currentUrl);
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

        public void onPageFinished(WebView view, String url) {
            Website_1589152478_2a1a013af2.this.pageLoading = false;
            if (Website_1589152478_2a1a013af2.this.refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Website_1589152478_2a1a013af2.this.refreshItem);
            }
            // Writes cookies to storage after each page so they survive the process.
            CookieSyncManager.getInstance().sync();
            // Clears back history once the blank error page finishes, so canGoBack turns false and
            // the back key leaves the activity instead of stepping into the failed page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is the error placeholder and must not overwrite the url that refresh and
            // Retry load.
            if (!url.equals("about:blank")) {
                Website_1589152478_2a1a013af2.this.currentUrl = url;
            }
            Website_1589152478_2a1a013af2.this.pageLoading = true;
            // Does nothing until the menu exists; onCreateOptionsMenu starts the indicator later
            // if pageLoading is still set.
            Website_1589152478_2a1a013af2.this.startRefreshAnimation();
        }

        public void onLoadResource(WebView view, String url) {
        }

        /**
         * Newer overload; both forms send the url through handleUrl.
         */
        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty url is consumed without loading, and lastUrl takes that same value.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        /**
         * Returns true when the url is dealt with here, by another app or a toast, and false to
         * let the WebView load it. The checks run in this order: app links, tel, sms when external
         * handling is off, mailto, geo, market, vnd.youtube, then the generic rules. Most branches
         * record lastUrl for the about:blank replay.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriUtils.isAppLink(uri)) {
                // When no app opens the link, a toast shows its display url. lastUrl keeps the
                // link in both cases.
                if (!IntentHelper.openAppLink(Website_1589152478_2a1a013af2.this, uri)) {
                    Toast.makeText(Website_1589152478_2a1a013af2.this.getApplicationContext(), Website_1589152478_2a1a013af2.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                openIntent("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!Website_1589152478_2a1a013af2.this.handleExternalSchemes && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri parsedUri = IntentFactory.prepareUri(uri, 5432);
                this.lastUrl = parsedUri.toString();
                try {
                    // Any failure to start, not only a missing app, ends in the toast, and the
                    // link is consumed either way.
                    Website_1589152478_2a1a013af2.this.startActivity(IntentHelper.createSmsIntent(parsedUri, scheme));
                    return true;
                } catch (Exception e) {
                    Toast.makeText(Website_1589152478_2a1a013af2.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    return true;
                }
            } else if ("mailto".equals(scheme)) {
                openIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                openIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                openIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                openIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else {
                // External handling is on: local urls stay in the WebView, and all others are
                // converted by toExternalUri and opened by openUrl.
                if (Website_1589152478_2a1a013af2.this.handleExternalSchemes) {
                    Uri externalUri = null;
                    String externalUrl = null;
                    try {
                        // Local uris load in place and are recorded as lastUrl.
                        if (UriUtils.isLocalUri(uri)) {
                            this.lastUrl = url;
                            return false;
                        }
                        externalUri = IntentFactory.toExternalUri(uri);
                        externalUrl = externalUri.toString();
                        try {
                            // The inner catch handles a missing app with a toast only, so that
                            // case never reaches the outer failure branch.
                            IntentHelper.openUrl(view.getContext(), externalUrl);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(Website_1589152478_2a1a013af2.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        this.lastUrl = externalUrl;
                        return true;
                    } catch (Exception e) {
                        if (UriUtils.isLocalUri(uri)) {
                            Toast.makeText(Website_1589152478_2a1a013af2.this.getApplicationContext(), Website_1589152478_2a1a013af2.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                            this.lastUrl = url;
                            return true;
                        } else if (externalUri != null) {
                            Toast.makeText(Website_1589152478_2a1a013af2.this.getApplicationContext(), Website_1589152478_2a1a013af2.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                            this.lastUrl = externalUrl;
                            return true;
                        } else {
                            Toast.makeText(Website_1589152478_2a1a013af2.this.getApplicationContext(), Website_1589152478_2a1a013af2.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                            this.lastUrl = url;
                            return true;
                        }
                    }
                } else if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else {
                    // A blank page replaces an error page; go back to the last url, re-dispatching app schemes
                    if ("about:blank".equalsIgnoreCase(url)) {
                        Uri originalUri = Uri.parse(this.lastUrl);
                        boolean isUrlToOpen = false;
                        if (originalUri != null) {
                            String originalScheme = originalUri.getScheme();
                            // For example, after a mailto link lastUrl holds the mailto uri, so a
                            // blank request opens the mail app again through handleUrl instead of
                            // loading the mailto uri as a page.
                            if ("mivorio".equals(originalScheme) || "tel".equals(originalScheme) || "mailto".equals(originalScheme) || "geo".equals(originalScheme) || "market".equals(originalScheme) || "vnd.youtube".equals(originalScheme) || "sms".equals(originalScheme) || "smsto".equals(originalScheme)) {
                                isUrlToOpen = true;
                            }
                        }
                        if (isUrlToOpen) {
                            handleUrl(view, originalUri);
                        } else {
                            // An ordinary web url is loaded again in the same view.
                            view.loadUrl(this.lastUrl);
                        }
                        return true;
                    }
                    // Any other url is recorded and left to the WebView to load.
                    this.lastUrl = url;
                    return false;
                }
            }
        }

        /**
         * Records lastUrl before starting, so a later about:blank can replay the link. It returns
         * false on failure, and shows a toast unless errId is zero; every caller here returns true
         * regardless.
         */
        private boolean openIntent(String action, Uri uri, int errId) {
            this.lastUrl = uri.toString();
            try {
                Website_1589152478_2a1a013af2.this.startActivity(new Intent(action, uri));
                return true;
            } catch (Exception ex) {
                if (errId != 0) {
                    Toast.makeText(Website_1589152478_2a1a013af2.this.getApplicationContext(), errId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
    }

    /**
     * The expanded action view serves as the loading indicator, and onPageFinished collapses it.
     */
    protected final void startRefreshAnimation() {
        if (this.refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.dashboardIndex == -1) {
            this.dashboardIndex = DashboardIndex.resolve(this);
        }
        setToolbarTitle(R.string.Website_1589152478_2a1a013af2_activity_title);
        // Must run before onResume, onPause and onPageFinished call CookieSyncManager.getInstance,
        // which fails without an instance.
        CookieSyncManager.createInstance(this);
        this.webView = (WebView) findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new WebChromeHandler());
        // Settings-level geolocation follows the flag, and the chrome handler checks the same flag
        // again for each prompt.
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new UrlWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's own data directory, built from the package name.
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons stay hidden.
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Downloads go to an app that views the url with its mime type. If there is none, openUrl
        // tries the url alone, and a toast shows if that also finds no app.
        this.webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Website_1589152478_2a1a013af2.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentHelper.openUrl(Website_1589152478_2a1a013af2.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets secure pages load insecure content the WebView decides to allow.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // Third-party cookies are accepted for this view, matching the cookie policy set
            // above.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        CookieManager.setAcceptFileSchemeCookies(true);
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }
        // A navigation page extra takes priority; without one, saved state is restored, and the
        // default url loads when nothing was restored.
        if (page == null || page.equals("")) {
            // restoreState returns null when the bundle holds no WebView state, and then the
            // default url loads.
            if (savedInstanceState == null || this.webView.restoreState(savedInstanceState) == null) {
                this.webView.loadUrl(getString(R.string.Website_1589152478_2a1a013af2_webview_content));
            }
        } else {
            // The extra is appended directly to the asset prefix, so it must carry its own leading
            // slash. For example, "/about.html" loads the file about.html inside the
            // Website_1589152478_2a1a013af2 asset folder.
            this.webView.loadUrl("file:///android_asset/Website_1589152478_2a1a013af2" + page);
        }
        // Places the content ad in its layout; onDelayedAdLoad repeats this for the same
        // placement.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        this.refreshItem = menu.findItem(R.id.refresh);
        // A page may have started loading before the menu existed, so the indicator starts here in
        // that case.
        if (this.pageLoading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is handled here; every other item goes to the parent.
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (this.webView != null) {
            // currentUrl avoids reloading about:blank after an error. reload is the fallback
            // before any page has started.
            if (this.currentUrl != null) {
                this.webView.loadUrl(this.currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    public void onPause() {
        super.onPause();
        // Pauses WebView work and cookie syncing while hidden. Clearing resumed stops the retry
        // dialog from opening in the background.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    public void onResume() {
        super.onResume();
        // Restarts WebView work and cookie syncing. resumed turns true last, once everything is
        // running.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the content ad again into the same layout that onCreate used.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isParentReachable() {
        // Whether the parent screen is reachable depends on the shared ThemeChecker answering for
        // the "material" key.
        return themeHelper.check(this, "material");
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public String[] getParentClassNamesArray() {
        // Parent class names come from a string array resource, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    // Calls a no-argument WebView method by reflection, ignoring failures
    private void invokeWebViewMethod(String methodName) {
        if (this.webView != null) {
            try {
                // The empty parameter and argument arrays select the no-argument overload of the
                // named method.
                WebView.class.getMethod(methodName, new Class[0]).invoke(this.webView, new Object[0]);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        // Destroyed before super so the view is released while the activity still exists. Nulling
        // the field makes later null checks skip it.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks WebView history before leaving the activity. The field is
        // null after a render process loss, and then the activity handles the key.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    /**
     * Handles only request code 1 with a stored prompt; anything else goes to the parent. The
     * result counts as granted only if every entry is granted, and an empty result counts as
     * denied. For example, fine granted with coarse denied gives false.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = true;
        if (requestCode != 1 || this.pendingGeoCallback == null || this.pendingGeoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length > 0) {
            int length = grantResults.length;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        } else {
            granted = false;
        }
        // Clearing both fields after answering keeps a later result from answering the same prompt
        // twice.
        this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
        this.pendingGeoCallback = null;
        this.pendingGeoOrigin = null;
    }

    /**
     * Saves the activity's state and, while a WebView exists, the WebView state.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.webView != null) {
            // The WebView state goes into the same bundle that onCreate later passes to
            // restoreState.
            this.webView.saveState(outState);
        }
    }

    static {
        // Runs once when the class loads, so every instance shares one checker.
        themeHelper = new ThemeChecker();
    }
}
