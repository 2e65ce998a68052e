/*
 * Shows one web page inside an embedded WebView. onCreate sets up the WebView's settings, cookies
 * and download handling, then picks the first page from an intent extra, from saved state, or from
 * a string resource. PageWebViewClient routes every navigation through handleUri. It hands phone,
 * SMS, mail, map, store, video and app links to other apps, can send all non-local links to an
 * external browser, and records each target in lastUrl so a blank page can reopen it.
 * PageChromeClient answers geolocation prompts and parks the callback and origin in activity
 * fields until onRequestPermissionsResult or a dialog resolves them. The fields isLoading,
 * currentUrl and isResumed are shared between the page callbacks, the refresh menu item, the error
 * dialog and the lifecycle methods.
 */
package com.mivorio.dev859449.app1007337;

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

public class Website_1632955792_0f7d1e6c44 extends MivorioActivity {
    /**
     * Built once in onCreate; the private constructor keeps construction inside this activity.
     */
    final class PageChromeClient extends WebChromeClient {
        private PageChromeClient() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater updater) {
            // Every overflow is granted twice the estimated size, so a 5 MB estimate gives a 10 MB
            // quota. The url, identifier, current quota and total quota are not consulted.
            updater.updateQuota(estimatedDatabaseSize * 2L);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With the flag off, every origin is refused, and the false retain argument means the
            // WebView will ask again on the next request.
            if (!Website_1632955792_0f7d1e6c44.this.geolocationEnabled) {
                callback.invoke(origin, false, false);
            } else if (ContextCompat.checkSelfPermission(Website_1632955792_0f7d1e6c44.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Website_1632955792_0f7d1e6c44.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
            } else {
                // The callback and origin are parked on the activity so a dialog button or
                // onRequestPermissionsResult can answer later. A second prompt before the first
                // resolves overwrites them, so only the latest origin gets an answer.
                Website_1632955792_0f7d1e6c44.this.geolocationCallback = callback;
                Website_1632955792_0f7d1e6c44.this.geolocationOrigin = origin;
                // The explanation dialog is shown only when the system reports that a rationale
                // should be shown for either permission; otherwise the request goes straight to
                // the system at the end of this branch.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1632955792_0f7d1e6c44.this, "android.permission.ACCESS_FINE_LOCATION") || ActivityCompat.shouldShowRequestPermissionRationale(Website_1632955792_0f7d1e6c44.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    String message = Website_1632955792_0f7d1e6c44.this.getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // The negative (Cancel) button denies at once. The
                            // positive (OK) button does not answer the callback itself; the
                            // answer comes from onRequestPermissionsResult under request code 1.
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Website_1632955792_0f7d1e6c44.this.geolocationCallback.invoke(Website_1632955792_0f7d1e6c44.this.geolocationOrigin, false, false);
                                    return;
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website_1632955792_0f7d1e6c44.this, Website_1632955792_0f7d1e6c44.locationPermissions, 1);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    // One listener serves both buttons. Dismissing the dialog without a button
                    // goes to the cancel listener, which denies just as Cancel does.
                    new AlertDialog.Builder(Website_1632955792_0f7d1e6c44.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            Website_1632955792_0f7d1e6c44.this.geolocationCallback.invoke(Website_1632955792_0f7d1e6c44.this.geolocationOrigin, false, false);
                        }
                    }).create().show();
                    return;
                }
                // Request code 1 must match the check in onRequestPermissionsResult, or the parked
                // callback is never answered.
                ActivityCompat.requestPermissions(Website_1632955792_0f7d1e6c44.this, Website_1632955792_0f7d1e6c44.locationPermissions, 1);
            }
        }
    }

    final class PageWebViewClient extends WebViewClient {
        /**
         * Most recent navigation target, including URIs handed to other apps. The about:blank
         * branch of handleUri reloads or re-dispatches it.
         */
        String lastUrl;

        private PageWebViewClient() {
            this.lastUrl = "";
        }

        // Replaces a page that failed to load with a blank one and offers to retry
        private void handleLoadError(final WebView view, String failingUrl) {
            // Only a failure of the page the activity treats as current is handled. Failures of
            // other URLs, such as subresources, are ignored, and so is any failure while
            // currentUrl is still null.
            if (Website_1632955792_0f7d1e6c44.this.currentUrl != null && Website_1632955792_0f7d1e6c44.this.currentUrl.equals(failingUrl)) {
                // The blank page hides the WebView's own error page. onPageStarted skips blank
                // URLs, so currentUrl keeps the failed address for Retry and the refresh item.
                // onPageFinished then clears history on blank.
                view.loadUrl("about:blank");
                // The dialog appears only while the activity is resumed (isResumed is set in
                // onResume and cleared in onPause) and not finishing; otherwise only the blank
                // page remains.
                if (Website_1632955792_0f7d1e6c44.this.isResumed && !Website_1632955792_0f7d1e6c44.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website_1632955792_0f7d1e6c44.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // currentUrl is read when the button is clicked, so Retry loads the
                            // most recent non-blank page that started loading.
                            if (Website_1632955792_0f7d1e6c44.this.currentUrl != null) {
                                view.loadUrl(Website_1632955792_0f7d1e6c44.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * The target is recorded before launching so a later about:blank can re-dispatch it.
         * Returns false after a toast if building or starting the intent throws. The scheme is
         * passed through to createSmsIntent.
         */
        private boolean startSmsIntent(Uri uri, String scheme) {
            this.lastUrl = uri.toString();
            try {
                Website_1632955792_0f7d1e6c44.this.startActivity(IntentHelper.createSmsIntent(uri, scheme));
                return true;
            } catch (Exception e) {
                Toast.makeText(Website_1632955792_0f7d1e6c44.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URI itself, false to let it load. The
         * order of checks matters: app URIs, then tel, sms (only when links stay internal),
         * mailto, geo, market and vnd.youtube, then external mode, then the asset and blank
         * special cases.
         */
        private boolean handleUri(WebView webView, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriUtils.isAppLink(uri)) {
                // When the app link cannot be opened, a toast is shown, but the navigation is
                // still consumed and recorded.
                if (!IntentHelper.openAppLink(Website_1632955792_0f7d1e6c44.this, uri)) {
                    Toast.makeText(Website_1632955792_0f7d1e6c44.this.getApplicationContext(), Website_1632955792_0f7d1e6c44.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme)) {
                // A tel link always opens the dialer through the DIAL action after conversion by
                // toDialUri and prepareUri, and never loads in the WebView.
                startIntent("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            // sms and smsto are handled here only when links stay internal. With
            // openLinksExternally set, they fall through to the external-browser branch below.
            if (!Website_1632955792_0f7d1e6c44.this.openLinksExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                startSmsIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }
            if ("mailto".equals(scheme)) {
                // This branch and the next three launch a VIEW intent and show a scheme-specific
                // toast on failure. The navigation is consumed whether or not an app opened.
                startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            if (Website_1632955792_0f7d1e6c44.this.openLinksExternally) {
                String externalUrl = null;
                Uri externalUri = null;
                try {
                    // In external mode, local URIs still load in the WebView and are recorded as
                    // lastUrl.
                    if (UriUtils.isLocalUri(uri)) {
                        this.lastUrl = url;
                        return false;
                    }
                    // If the conversion throws, externalUri stays null and control falls to the
                    // toast branches after the catch.
                    externalUri = IntentFactory.toExternalUri(uri);
                    externalUrl = externalUri.toString();
                    try {
                        IntentHelper.openUrl(webView.getContext(), externalUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Website_1632955792_0f7d1e6c44.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = externalUrl;
                    return true;
                } catch (Exception e) {
                }
                // Reached only after an exception. If toExternalUri succeeded but openUrl
                // threw something other than ActivityNotFoundException, externalUri is set and the
                // toast names the converted address.
                if (UriUtils.isLocalUri(uri)) {
                    Toast.makeText(Website_1632955792_0f7d1e6c44.this.getApplicationContext(), Website_1632955792_0f7d1e6c44.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                } else if (externalUri != null) {
                    Toast.makeText(Website_1632955792_0f7d1e6c44.this.getApplicationContext(), Website_1632955792_0f7d1e6c44.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                    this.lastUrl = externalUrl;
                    return true;
                } else {
                    Toast.makeText(Website_1632955792_0f7d1e6c44.this.getApplicationContext(), Website_1632955792_0f7d1e6c44.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                // The original url is recorded and the navigation consumed, so the WebView never
                // loads a link that failed to open externally.
                this.lastUrl = url;
                return true;
            }
            // This exact asset URL loads in the WebView without changing lastUrl.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }
            if ("about:blank".equalsIgnoreCase(url)) {
                // A blank page replaced the last target; reopen it
                Uri lastUri = Uri.parse(this.lastUrl);
                boolean handledScheme = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    // These schemes are the ones handleUri sends to other apps, plus "mivorio".
                    // For these the URI is re-dispatched rather than loaded, so a tel target
                    // reopens the dialer.
                    handledScheme = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                }
                if (handledScheme) {
                    handleUri(webView, lastUri);
                } else {
                    // Any other previous target is loaded into the WebView, and true keeps the
                    // blank page from loading.
                    webView.loadUrl(this.lastUrl);
                }
                return true;
            }
            // An ordinary link is recorded, and false lets the WebView load it.
            this.lastUrl = url;
            return false;
        }

        /**
         * messageId is a string resource for the failure toast; 0 suppresses
         * the toast. lastUrl is recorded before the launch, even if it then fails.
         */
        private boolean startIntent(String action, Uri uri, int messageId) {
            this.lastUrl = uri.toString();
            try {
                Website_1632955792_0f7d1e6c44.this.startActivity(new Intent(action, uri));
                return true;
            } catch (Exception e) {
                if (messageId != 0) {
                    Toast.makeText(Website_1632955792_0f7d1e6c44.this.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public final void onLoadResource(WebView webView, String url) {
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            // onCreateOptionsMenu reads this flag, so a menu built after loading finishes does not
            // show the indicator.
            Website_1632955792_0f7d1e6c44.this.isLoading = false;
            if (Website_1632955792_0f7d1e6c44.this.refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Website_1632955792_0f7d1e6c44.this.refreshItem);
            }
            // Cookies are synced after every finished page, and sync is also started and stopped
            // in onResume and onPause.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // clearHistory drops every back entry, so after the error placeholder canGoBack is
                // false and the Back key falls through to the activity.
                webView.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                // currentUrl only ever holds a non-blank page; handleLoadError, Retry and the
                // refresh item all rely on this.
                Website_1632955792_0f7d1e6c44.this.currentUrl = url;
            }
            Website_1632955792_0f7d1e6c44.this.isLoading = true;
            // Has an effect only once the menu exists; otherwise onCreateOptionsMenu catches up
            // through isLoading.
            Website_1632955792_0f7d1e6c44.this.showLoadingIndicator();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        @Override
        @TargetApi(24)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Both onReceivedError overloads funnel into handleLoadError, and its URL comparison
            // filters out failures other than the current page.
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // After a renderer crash the activity's WebView is destroyed and the field nulled.
            // Returning true tells the system the app has handled the crash.
            if (Website_1632955792_0f7d1e6c44.this.webView != null) {
                Website_1632955792_0f7d1e6c44.this.webView.destroy();
                Website_1632955792_0f7d1e6c44.this.webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(24)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request already carries a parsed Uri, so it goes straight to handleUri.
            return handleUri(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is blocked outright, and lastUrl takes that value.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUri(view, Uri.parse(url));
        }
    }

    /**
     * Requested together under request code 1 by the chrome client.
     */
    private static String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();
    WebView webView;
    MenuItem refreshItem;
    /**
     * Last non-blank page started; null until the first page starts.
     */
    private String currentUrl;
    private boolean isResumed;
    /**
     * -1 means not yet resolved; onCreate resolves it only while it is still -1.
     */
    int dashboardIndex = -1;
    private int selectedPosition = -1;
    /**
     * These three flags keep their initial values, since nothing in this class assigns them.
     */
    private boolean openLinksExternally = false;
    private boolean isLoading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Both this field and geolocationOrigin are non-null only while a location permission answer
     * is pending.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;

    // Calls a WebView lifecycle method by name, ignoring it where unavailable
    private void invokeWebViewMethod(String methodName) {
        // The field is null after a renderer crash, and the call is then skipped.
        if (this.webView != null) {
            try {
                // The public no-argument method is looked up by name. A missing method or an
                // exception inside it is swallowed, so pausing and resuming never throw from here.
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }

    protected final void showLoadingIndicator() {
        // Does nothing until onCreateOptionsMenu has stored the item.
        if (this.refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.dashboardIndex == -1) {
            this.dashboardIndex = DashboardIndex.resolve(this);
        }
        setToolbarTitle(R.string.Website_1632955792_0f7d1e6c44_activity_title);
        // The sync manager must exist before getInstance is called in onPageFinished, onResume and
        // onPause.
        CookieSyncManager.createInstance(this);
        this.webView = (WebView) findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new PageChromeClient());
        // The setting is enabled only with the flag; the chrome client checks the same flag before
        // granting anything.
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }
        this.webView.setWebViewClient(new PageWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name, so a package "com.example" gives
        // "/data/data/com.example/databases/".
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content runs in compatibility mode. Third-party cookies
            // are enabled for this WebView only; both calls need API 21.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled drives four settings together, while the on-screen zoom buttons stay hidden
        // so pinch zoom works without them.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // A download is offered to any app that can VIEW the URL with its MIME type. When none
        // exists, the URL goes to the browser instead.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Website_1632955792_0f7d1e6c44.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentHelper.openUrl(Website_1632955792_0f7d1e6c44.this.webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }
        if (page != null && !page.equals("")) {
            this.webView.loadUrl("file:///android_asset/Website_1632955792_0f7d1e6c44" + page);
        } else if (savedInstanceState == null || this.webView.restoreState(savedInstanceState) == null) {
            // With neither an extra nor saved state, the start page comes from a string resource.
            this.webView.loadUrl(getString(R.string.Website_1632955792_0f7d1e6c44_webview_content));
        }
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The item is stored so the page callbacks can toggle its indicator; a load already in
        // progress shows it at once.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.isLoading) {
            showLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // The content banner is loaded again when the delayed ad load fires.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back through WebView history when possible; otherwise it
        // gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (this.webView != null) {
            // currentUrl is preferred over reload, so after the error placeholder the refresh item
            // requests the failed page again rather than the blank one.
            if (this.currentUrl != null) {
                this.webView.loadUrl(this.currentUrl);
            } else {
                this.webView.reload();
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // A cleared isResumed stops handleLoadError from showing its dialog while the activity is
        // in the background.
        this.isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Anything but request code 1 with a pending geolocation request goes to the base class.
        if (requestCode != 1 || this.geolocationCallback == null || this.geolocationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Granted requires a non-empty result array, all granted. An empty array counts as denied,
        // and so does [GRANTED, DENIED].
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        this.geolocationCallback.invoke(this.geolocationOrigin, granted, false);
        // Clearing the pending state stops a later result from answering the same callback twice.
        this.geolocationCallback = null;
        this.geolocationOrigin = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.isResumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.webView != null) {
            // The WebView's history is written into outState, and onCreate restores it when no
            // navigation extra is given.
            this.webView.saveState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1632955792_0f7d1e6c44_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported to analytics alongside the title resource above.
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent class names come from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared checker with the style name "material".
        return parentChecker.check(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
