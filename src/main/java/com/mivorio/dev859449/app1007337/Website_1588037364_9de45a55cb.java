/*
 * Shows one web page in a WebView inside the app's toolbar activity, loading a bundled asset page
 * named by an intent extra, else a restored WebView state, else a URL from a string resource. A
 * nested WebViewClient decides for each navigation whether to hand the link to another app
 * (dialer, SMS, mail, maps, store or video links) or let the WebView load it, and turns a failed
 * main-page load into a blank page plus a retry dialog. A nested WebChromeClient grows storage
 * quotas and connects web geolocation prompts to runtime permissions, keeping the prompt's
 * callback in fields until onRequestPermissionsResult answers it. Page start and finish set the
 * loading flag that drives the toolbar refresh action view, and the lifecycle methods pause,
 * resume, save and destroy the WebView.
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
import java.lang.reflect.Method;

public class Website_1588037364_9de45a55cb extends MivorioActivity {

    /**
     * Shared by all instances; isParentReachable asks it about the "material" theme.
     */
    private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();

    /**
     * -1 means not yet resolved; onCreate resolves it only while it still holds -1.
     */
    int dashboardIndex = -1;

    WebView webView;
    /**
     * URL of the last page that started loading, other than about:blank. Refresh and Retry reload
     * it, and handleLoadError compares against it to tell a main-page failure from a failed
     * resource.
     */
    private String pageUrl;
    private int pendingRequestCode = -1;

    /**
     * When true, handleUrl sends non-local links out to other apps, and sms/smsto links take that
     * general path instead of launchUriIntent.
     */
    private boolean openExternally = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it because the
     * menu can be built after a page has already started loading.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handler; while false,
     * every page request for location is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings in onCreate together.
     */
    private boolean zoomEnabled = true;

    /**
     * True between onResume and onPause; handleLoadError shows its dialog only while this is true.
     */
    private boolean resumed;
    MenuItem refreshItem;

    /**
     * Links requestPermissions to the matching case in onRequestPermissionsResult.
     */
    private static final int LOCATION_REQUEST_CODE = 1;
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * Hold a geolocation prompt across the asynchronous permission request;
     * onRequestPermissionsResult answers and clears them.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. A
     * missing method, an access failure or an exception thrown by the call are all ignored, so the
     * lifecycle methods carry on; a null webView (after destroy or a lost renderer) returns at
     * once.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView == null) return;
        try {
            Method method = WebView.class.getMethod(methodName);
            method.invoke(webView);
        } catch (NoSuchMethodException e) {
            // Eat the exception.
        } catch (IllegalAccessException e) {
            // Eat the exception.
        } catch (InvocationTargetException e) {
            // Eat the exception.
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1588037364_9de45a55cb_activity_title);
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return helper.check(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once per instance; later calls leave the value alone.
        if (dashboardIndex == -1) dashboardIndex = DashboardIndex.resolve(this);

        setToolbarTitle(R.string.Website_1588037364_9de45a55cb_activity_title);

        String navigationPage = "";
        // CookieSyncManager must be created before getInstance is used in onPageFinished, onPause
        // and onResume.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeCallbackClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new WebViewNavigationClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL databases are stored under the app's private data folder, built from its package
        // name.
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and the third-party cookie switch exist only from API 21, so older
        // devices skip both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
      
        // Plugin state is available from API 8 onward.
        if (android.os.Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // Pinch zoom works when zoomEnabled is set, but the on-screen zoom buttons stay hidden;
        // overview mode and wide viewport follow the same flag.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to the system: first an ACTION_VIEW with the URL and MIME type,
        // then, if no activity handles that, IntentHelper.openUrl with the URL alone, and finally
        // a toast if that fails too.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);

                try {
                    Website_1588037364_9de45a55cb.this.startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        final Intent intent = this.getIntent();
        if (intent != null)
            navigationPage = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");

        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/" + "Website_1588037364_9de45a55cb" + navigationPage;
            webView.loadUrl(url);
        } else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(getString(R.string.Website_1588037364_9de45a55cb_webview_content));
        }
        // Puts a content ad into the layout below the WebView; onDelayedAdLoad repeats this.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the refresh item so page callbacks can expand or collapse it; if a page is already
        // loading, the busy state is applied at once.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshing();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Routes every navigation through handleUrl and handles load errors, page start and finish,
     * and renderer loss for the activity's WebView.
     */
    final class WebViewNavigationClient extends WebViewClient {

        /**
         * Last URL that handleUrl or the launch helpers dealt with; navigating to about:blank
         * reopens it. Starts empty.
         */
        String lastUrl = "";

        /**
         * Only a failure of the URL held in pageUrl counts. The page is replaced by about:blank,
         * whose load in onPageFinished clears history; the dialog is skipped when the activity is
         * paused or finishing. Retry works because onPageStarted ignores about:blank, so pageUrl
         * still holds the failed URL.
         */
        private void handleLoadError(final WebView view, String url) {
            if (pageUrl == null || !pageUrl.equals(url))
                // This error occurred while loading a page resource i.e. not the page
                return;

            view.loadUrl("about:blank");
            if (!resumed || isFinishing()) return;

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1588037364_9de45a55cb.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (pageUrl != null)
                        view.loadUrl(pageUrl);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            android.support.v7.app.AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Returns true when the navigation is consumed here and false when the WebView should load
         * it. Checks run in a fixed order: app links, tel, sms/smsto, mailto, geo, market,
         * vnd.youtube, the openExternally path, then the webkit asset and about:blank cases; most
         * branches record lastUrl so a later about:blank can reopen the link.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Website_1588037364_9de45a55cb.this, uri))
                    Toast.makeText(getApplicationContext(), Website_1588037364_9de45a55cb.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();

                // The link is recorded even when opening failed, so going back to a blank page
                // tries it again.
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // The tel URI is converted by UriUtils.toDialUri and opened in the dialer with
                // ACTION_DIAL, which needs no call permission.
                launchIntentOrToast(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                launchIntentOrToast(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // Local URIs stay in the WebView. Others are converted by IntentFactory.toExternalUri
            // and opened in another app; a missing app only gives a toast, while any other
            // exception falls through to the toast choice below.
            if (openExternally) {
                Uri intentUri = null;
                String intentUriString = null;
                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    intentUri = IntentFactory.toExternalUri(uri);
                    intentUriString = intentUri.toString();

                    try {
                        IntentHelper.openUrl(view.getContext(), intentUriString);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUriString;
                    return true;
                } catch (Exception ex) { }

                // intentUri tells whether conversion had succeeded before the failure, which picks
                // both the URL shown in the toast and the value stored in lastUrl.
                if (UriUtils.isLocalUri(uri))
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                else if (intentUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = intentUriString;
                    return true;
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();

                lastUrl = url;
                return true;
            }

            // The webkit asset folder URL loads in the WebView without changing lastUrl.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // Going back from a blank page: reopen the last external link or reload the last page
                boolean isIntentLink = false;
                // If the last link had one of the schemes that open other apps, it is dispatched
                // through handleUrl again so that app reopens; otherwise it is loaded in the
                // WebView. Returning true means about:blank itself is never loaded by this
                // navigation.
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null) {
                    String lastUriScheme = lastUri.getScheme();
                    if ("mivorio".equals(lastUriScheme)
                            || "tel".equals(lastUriScheme)
                            || "mailto".equals(lastUriScheme)
                            || "geo".equals(lastUriScheme)
                            || "market".equals(lastUriScheme)
                            || "vnd.youtube".equals(lastUriScheme)
                            || "sms".equals(lastUriScheme)
                            || "smsto".equals(lastUriScheme)) {
                        isIntentLink = true;
                    }
                }

                if (isIntentLink) {
                    handleUrl(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }

            lastUrl = url;
            return false;
        }

        /**
         * Records the URI before trying, so a later about:blank can reopen it. Any exception while
         * building or starting the SMS intent becomes a toast and a false result; handleUrl
         * returns true either way.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent smsIntent = IntentHelper.createSmsIntent(uri, scheme);
                Website_1588037364_9de45a55cb.this.startActivity(smsIntent);
                return true;
            } catch (Exception e) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
                toast.show();
            }
            return false;
        }

        /**
         * Same pattern for a plain action and URI: lastUrl is updated first, and a failure shows
         * the given message unless it is 0. Callers here ignore the returned flag.
         */
        private boolean launchIntentOrToast(String action, Uri uri, int toastMessage) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                Website_1588037364_9de45a55cb.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                if (toastMessage != 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that, after an error page is replaced, pageUrl still names
            // the page to retry or refresh.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }
            loading = true;
            startRefreshing();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the busy indicator and writes in-memory cookies to storage after each page.
            loading = false;
            if (refreshItem != null)
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);

            CookieSyncManager.getInstance().sync();

            // Once the blank page shows, the earlier history is cleared, so canGoBack is false and
            // Back in onKeyDown leaves the activity.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        /**
         * Older error callback; it gets the failing URL directly.
         */
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            handleLoadError(view, failingUrl);
        }

        /**
         * Newer error callback; it also reports failed page resources, which handleLoadError
         * filters out by comparing with pageUrl.
         */
        @TargetApi(24)
        @Override
        public void onReceivedError(final WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        /**
         * Returning true tells the system the crash was handled so the app process is not killed.
         * The dead view must not be used again, so the field is nulled and the other methods check
         * for null.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The renderer process has gone away; release the WebView
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // A null or empty URL is consumed and never loaded.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrl(view, Uri.parse(url));
        }

        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            // Newer overload; the request already carries a parsed Uri.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Handles storage quota requests and geolocation prompts from pages.
     */
    final class WebChromeCallbackClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
                                            long estimatedDatabaseSize,
                                            long totalQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size: an estimated 5 MB database gets a 10 MB quota.
            long newQuota = estimatedDatabaseSize * 2;
            quotaUpdater.updateQuota(newQuota);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With both location permissions granted, the origin is allowed without being
            // remembered (last argument false). Otherwise the callback waits in the pending fields
            // until the user answers through the system request or the rationale dialog.
            if (geolocationEnabled) {
                if (PackageManager.PERMISSION_GRANTED == android.support.v4.content.ContextCompat
                        .checkSelfPermission(Website_1588037364_9de45a55cb.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && PackageManager.PERMISSION_GRANTED == android.support.v4.content.ContextCompat
                            .checkSelfPermission(Website_1588037364_9de45a55cb.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    callback.invoke(origin, true, false);
                } else { // Not yet granted
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // Both rationale checks are false on a first request, and also after the user
                    // chose not to be asked again; then the system request is made directly.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1588037364_9de45a55cb.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(Website_1588037364_9de45a55cb.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Explanation not required. Ask user to allow access to location...
                        ActivityCompat.requestPermissions(Website_1588037364_9de45a55cb.this, locationPermissions, LOCATION_REQUEST_CODE);
                    } else { // Explanation may be helpful
                        String message = getString(R.string.location_permission_request);

                        // OK starts the system permission request; Cancel, or dismissing the
                        // dialog through the cancel listener, denies the origin at once.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int choice) {
                                switch (choice) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1588037364_9de45a55cb.this, locationPermissions, LOCATION_REQUEST_CODE);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        new android.support.v7.app.AlertDialog.Builder(Website_1588037364_9de45a55cb.this).setMessage(message)
                                .setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener)
                                .setOnCancelListener(cancelListener).create().show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Expands the refresh item's action view as the busy indicator; before the menu exists this
     * does nothing, which is why onCreateOptionsMenu repeats it.
     */
    protected final void startRefreshing() {
        if (refreshItem != null)
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.refresh:
                // Loading pageUrl instead of calling reload means that after an error replaced the
                // page with about:blank, refresh fetches the failed page again rather than the
                // blank one.
                if (webView != null) {
                    if (pageUrl != null)
                        webView.loadUrl(pageUrl);
                    else
                        webView.reload();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // webView is null after the renderer process is gone; Back then goes to the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView state goes into the bundle beside the activity's own state.
        if (webView != null)
            webView.saveState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView through reflection, stops cookie syncing and marks the activity
        // paused so load errors show no dialog.
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView through reflection before cookie syncing restarts.
        invokeWebViewMethod("onResume");

        // Syncs changes in memory to disc
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown and nulled so late callbacks
        // find no view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE: {
                // A location result with no pending prompt goes to the superclass unchanged.
                if (pendingGeoCallback == null || pendingGeoOrigin == null) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    return;
                }

                // Granted only when the result list is not empty and every entry is granted; for
                // example fine denied and coarse granted gives false, and an empty list counts as
                // denied.
                boolean granted = false;
                if (grantResults.length > 0) {
                    granted = true;
                    for (int grant : grantResults) {
                        if (grant != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                }
                pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
                // Clearing the pending fields stops a later result from answering the same prompt
                // twice.
                pendingGeoCallback = null;
                pendingGeoOrigin = null;
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        // Loads the content ad into the same layout that onCreate used.
        super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

}
