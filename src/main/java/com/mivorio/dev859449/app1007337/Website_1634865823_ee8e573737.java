/*
 * Hosts one WebView screen with a toolbar, a refresh menu item and a content ad, and loads either
 * a bundled asset page named by an intent extra, restored history, or a default address from
 * resources. The WebClient decides per navigation whether the WebView loads a URL itself or hands
 * it to another app through an intent, and records each decision in lastUrl so a later about:blank
 * request can replay it. Load errors on the current page swap the page for about:blank and offer a
 * retry that reloads pageUrl. The ChromeClient answers web geolocation prompts, parking the
 * callback in geoCallback and geoOrigin until onRequestPermissionsResult settles it. The lifecycle
 * methods pause, resume and destroy the WebView and start or stop cookie syncing; webView may
 * become null once the renderer is gone, so its users check it first.
 */
package com.mivorio.dev859449.app1007337;

import android.Manifest.permission;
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

public class Website_1634865823_ee8e573737 extends MivorioActivity {

    int dashboardIndex = -1;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1634865823_ee8e573737_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();
    @Override
    protected boolean isParentReachable() {
        return parentChecker.check(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    private int pendingRequestCode = -1;

    /**
     * When true, sms and smsto links and every non-local link fall to the external-link branch of
     * handleUrl instead of staying in the WebView.
     */
    private boolean externalLinks = false;
    private boolean pageLoading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling in
     * ChromeClient; while false, every page request for location is denied.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives the five zoom and viewport settings applied in onCreate.
     */
    private boolean zoomEnabled = true;

    /**
     * Looks up a public no-argument WebView method by name and calls it on the current view; a
     * missing method or a failed call is dropped, and a null webView skips the call.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Ignore exceptions
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        // Cookie syncing runs only while the screen is resumed, and the resumed flag is what
        // showRetryDialog checks before it opens a dialog.
        CookieSyncManager.getInstance().stopSync();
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
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and cleared before the base teardown, so any later callback
        // finds webView null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    MenuItem refreshMenuItem;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means not resolved yet, so the dashboard index is resolved once per instance.
        if (dashboardIndex == -1) {
            dashboardIndex = DashboardIndex.resolve(this);
        }

        setToolbarTitle(R.string.Website_1634865823_ee8e573737_activity_title);

        // CookieSyncManager.getInstance, used in onPause, onResume and onPageFinished, requires
        // this createInstance call to come first.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new WebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies are Lollipop APIs, so they are set only from
        // that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download opens an ACTION_VIEW intent for the URL and its MIME type; if no app takes
        // it, the URL is passed to IntentHelper.openUrl, and if that also finds no app, a toast is
        // shown.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ex) {
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }
        if (navigationPage != null && !navigationPage.equals("")) {
            String baseUrl = "file:///android_asset/Website_1634865823_ee8e573737";
            navigationPage = baseUrl + navigationPage;
            webView.loadUrl(navigationPage);
        } else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(getString(R.string.Website_1634865823_ee8e573737_webview_content));
        }

        LinearLayout adView = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adView, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The item stays null until the menu exists, which is why every use of it checks for null.
        refreshMenuItem = menu.findItem(R.id.refresh);
        // A page may start loading before the menu is built, so the loading state seen in
        // onPageStarted is applied here as well.
        if (pageLoading) {
            updateRefreshState();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it
     * again.
     */
    protected final void updateRefreshState() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    WebView webView;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView state and history go into the bundle beside the activity's own state.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Repeats the content ad load from the end of onCreate, into the same layout.
        LinearLayout adView = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adView, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and leaves the screen only when there is no page to
        // go back to, or when webView is null after the renderer is gone.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the refresh item is handled here; every other item goes to the base class.
        if (item.getItemId() != R.id.refresh) {
            return super.onOptionsItemSelected(item);
        }
        if (webView != null) {
            // pageUrl rather than reload(), because after an error the WebView shows about:blank
            // and reload() would only reload the blank page.
            if (pageUrl != null) {
                webView.loadUrl(pageUrl);
            } else {
                webView.reload();
            }
        }
        return true;
    }

    final class WebClient extends WebViewClient {
        /**
         * The URL most recently handled or allowed by handleUrl; the about:blank branch replays
         * it.
         */
        String lastUrl = "";

        private void showRetryDialog(final WebView view, String url) {
            // Errors are acted on only when the failing URL is the page being shown, so a failed
            // image or script leaves the page alone.
            if (pageUrl == null || !pageUrl.equals(url)) return;

            // The blank page hides the WebView's error page; onPageStarted does not record it in
            // pageUrl, so retry still knows the page that failed.
            view.loadUrl("about:blank");

            // The dialog is shown only while the activity is resumed and not finishing; otherwise
            // the page just stays blank.
            if (resumed && !isFinishing()) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1634865823_ee8e573737.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry reloads pageUrl as it is when tapped, which is the page that
                        // failed unless another page has started since.
                        if (pageUrl != null) {
                            view.loadUrl(pageUrl);
                        }
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        /**
         * Both onReceivedError overloads, the URL-based one and the request-based one, go through
         * the same pageUrl check.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps pageUrl on the last real page, which refresh and retry
            // reload.
            if (!url.equals("about:blank")) {
                pageUrl = url;
            }

            // pageLoading lets onCreateOptionsMenu restore the expanded refresh item if the menu
            // is built mid-load.
            pageLoading = true;
            updateRefreshState();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoading = false;

            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }

            // Flushes cookies to storage after each page finishes.
            CookieSyncManager.getInstance().sync();

            // Clearing history once the blank error page is done means Back then leaves the screen
            // instead of stepping onto the blank page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // On API level 24 and up, navigation arrives as a request and is routed through the
            // same handleUrl as the string overload.
            Uri uri = request.getUrl();

            return handleUrl(view, uri);
        }

        /**
         * Returns true when the WebView must not load the URI itself (it was opened elsewhere,
         * replayed or dropped) and false when the WebView should load it. Branches are tried in
         * order, so an app link wins over any scheme test below it.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();

            String requestedUrl = uri.toString();
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Website_1634865823_ee8e573737.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // Only tel URIs are normalized before tagging. The tag numbers are passed to
                // IntentFactory as they stand.
                Uri url = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432);
                openIntentOrToast(Intent.ACTION_DIAL, url, R.string.dialer_not_available);
                return true;
            } else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri url = IntentFactory.prepareUri(uri, 5432);
                openWithIntent(url, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                Uri url = IntentFactory.prepareUri(uri, 5418);
                openIntentOrToast(Intent.ACTION_VIEW, url, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                Uri url = IntentFactory.prepareUri(uri, 5418);
                openIntentOrToast(Intent.ACTION_VIEW, url, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                Uri url = IntentFactory.prepareUri(uri, 5432);
                openIntentOrToast(Intent.ACTION_VIEW, url, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                Uri url = IntentFactory.prepareUri(uri, 5383);
                openIntentOrToast(Intent.ACTION_VIEW, url, R.string.no_app_found_to_open_url);
                return true;
            } else if (externalLinks) {
                Uri externalUri = null;

                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = requestedUrl;
                        return false;
                    }

                    externalUri = IntentFactory.toExternalUri(uri);

                    String url = externalUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), url);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = url;
                    return true;
                } catch (Exception e) {
                    if (UriUtils.isLocalUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (externalUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = externalUri.toString();
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = requestedUrl;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(requestedUrl)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(requestedUrl)) {
                // An about:blank request replays lastUrl: if lastUrl has one of the schemes listed
                // below, it goes through handleUrl again so its intent is retried; otherwise it is
                // loaded into the WebView.
                uri = Uri.parse(lastUrl);
                boolean handleLastUrl = false;
                if (uri != null) {
                    scheme = uri.getScheme();
                    handleLastUrl = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
                }

                if (handleLastUrl) {
                    handleUrl(view, uri);
                } else {
                    view.loadUrl(lastUrl);
                }

                return true;
            }

            // Any other URI loads in the WebView and is recorded as the latest URL.
            lastUrl = requestedUrl;
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed, with true meaning the WebView loads nothing.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            Uri uri = Uri.parse(url);
            return handleUrl(view, uri);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true reports the renderer loss as handled; the dead WebView is destroyed
            // and webView cleared, and every later use of webView checks it for null.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        /**
         * Records lastUrl before trying, so a later about:blank replay can retry the same sms
         * link; a failure shows a toast and returns false.
         */
        private boolean openWithIntent(Uri url, String scheme) {
            lastUrl = url.toString();
            try {
                Intent intent = IntentHelper.createSmsIntent(url, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * A zero resource id turns off
         * the failure toast.
         */
        private boolean openIntentOrToast(String action, Uri url, int errorToastResourceId) {
            // lastUrl is updated before startActivity so a replay can retry this link even when no
            // app handled it.
            lastUrl = url.toString();
            try {
                Intent i = new Intent(action, url);
                startActivity(i);
                return true;
            } catch (Exception e) {
                if (errorToastResourceId != 0) {
                    Toast.makeText(getApplicationContext(), errorToastResourceId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time a web database outgrows its quota, the quota is set to twice the estimated
            // size: an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The third invoke argument, false, tells the WebView not to remember the answer, so
            // the page is asked again next time.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // Both fine and coarse location must already be granted to allow at once; granting
            // only one falls through to a request.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1634865823_ee8e573737.this, permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Website_1634865823_ee8e573737.this, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // Kept on the activity because the answer comes later through
            // onRequestPermissionsResult or the dialog listeners below.
            geoCallback = callback;
            geoOrigin = origin;

            // Without a rationale to show, the system dialog is requested directly with request
            // code 1, the code onRequestPermissionsResult checks.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1634865823_ee8e573737.this, permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Website_1634865823_ee8e573737.this, permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(Website_1634865823_ee8e573737.this, locationPermissions, 1);
                return;
            }

            String message = getString(R.string.location_permission_request);

            // OK asks the system for both permissions; Cancel denies the pending origin right
            // away.
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Website_1634865823_ee8e573737.this, locationPermissions, 1);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            geoCallback.invoke(geoOrigin, false, false);
                            break;
                    }
                }
            };

            // Dismissing the dialog by back or outside touch also denies the origin, so the page
            // is never left without an answer.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    geoCallback.invoke(geoOrigin, false, false);
                }
            };

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1634865823_ee8e573737.this);
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, clickListener);
            builder.setNegativeButton(android.R.string.cancel, clickListener);
            builder.setOnCancelListener(cancelListener);
            builder.create().show();
        }
    }

    /**
     * The same pair is both checked and requested, in this order.
     */
    private static String[] locationPermissions = {permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION};

    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending geolocation callback is handled here; anything else
        // goes to the base class.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // An empty result array, as when the request is interrupted, counts as a denial; otherwise
        // one denied entry denies the whole request.
        boolean allPermissionsGranted = false;
        if (grantResults.length > 0) {
            allPermissionsGranted = true;

            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        geoCallback.invoke(geoOrigin, allPermissionsGranted, false);
        // Clearing the pending callback and origin keeps a later result from answering the same
        // prompt twice.
        geoCallback = null;
        geoOrigin = null;
    }

    /**
     * True between onResume and onPause; showRetryDialog reads it.
     */
    private boolean resumed;
    /**
     * The last non-blank URL to start loading, set in onPageStarted; it selects which errors
     * count, and it is what refresh and retry reload.
     */
    private String pageUrl;
}
