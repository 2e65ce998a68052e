/*
 * Hosts one WebView screen that shows either a bundled asset page named in the launching intent or
 * a configured URL, and restores the saved back/forward state when the activity is recreated.
 * onCreate sets up the WebView's settings, cookies, download handling and its two clients. After
 * that the clients drive shared state: PageWebViewClient updates currentUrl, pageLoading and the
 * refresh menu item as pages start and finish, and sends special schemes and outside links to
 * other apps. PageChromeClient answers geolocation prompts through the runtime-permission flow,
 * storing the callback and origin in fields until onRequestPermissionsResult consumes them under
 * request code 1. Lifecycle callbacks pause and resume the WebView and cookie sync, and the
 * resumed flag decides whether the load-error dialog may appear.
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
import java.lang.reflect.Method;

public class Custompage_1629481837_cfe97a157f extends MivorioActivity {

    /**
     * Both entries are requested together under request code 1, and onRequestPermissionsResult
     * grants location only if every entry in the result is granted.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Static, so one checker serves every instance; isParentReachable passes it this activity and
     * the "material" key.
     */
    private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();

    int lastRequestCode = -1;
    private int pendingRequestCode = -1;
    WebView webView;
    MenuItem refreshItem;
    /**
     * While true, links not matched by an earlier scheme branch in handleUrlOverride go through
     * the external-link branch. The sms/smsto branch runs only while this is false; otherwise sms
     * links also reach the external-link branch.
     */
    private boolean handleExternalLinks = true;
    /**
     * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it so a menu
     * built during a load still shows the indicator.
     */
    private boolean pageLoading = false;
    /**
     * While false, onCreate leaves WebView geolocation off and onGeolocationPermissionsShowPrompt
     * denies every origin.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives five zoom and viewport settings in onCreate; true enables pinch zoom, overview mode
     * and wide viewport together.
     */
    private boolean zoomEnabled = true;
    /**
     * The last URL that began loading, excluding about:blank. Refresh reloads it, and
     * showLoadError compares failures against it.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; the error dialog is only built while it holds.
     */
    private boolean resumed;

    /**
     * Pending geolocation request. The field is set together with geoOrigin before permissions are
     * asked, and both are cleared once onRequestPermissionsResult answers.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Looks up a public no-argument WebView method by name and calls it on the current view.
     * Lookup, access and invocation failures are all swallowed, so an absent method is a no-op.
     * Nothing happens once webView has been nulled by onDestroy or onRenderProcessGone.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Expands the refresh item's action view to show loading. It is a no-op until
     * onCreateOptionsMenu has captured the item, which then calls this itself if a load is already
     * running.
     */
    protected final void showLoadingIndicator() {
        if (this.refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1629481837_cfe97a157f_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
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
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Delegates to the shared static checker with this activity and the "material" key.
     */
    @Override
    protected boolean isParentReachable() {
        return parentChecker.check(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Custompage_1629481837_cfe97a157f_activity_title);

        // Creates the sync manager that onPause, onResume and onPageFinished later fetch through
        // getInstance().
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient());
        // Geolocation is switched on in settings only when the flag allows it; the chrome client
        // checks the same flag before answering prompts.
        if (this.geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database storage path is built from this app's package name under its private data
        // directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookie settings only exist from Lollipop on, so older
        // devices skip both calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Plugin state is only set on API levels above 7.
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons stay hidden in every
        // case.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(this.zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        webView.getSettings().setUseWideViewPort(this.zoomEnabled);

        // Downloads are handed to another app as ACTION_VIEW with the server's MIME type. If no
        // app matches, the bare URL is opened through IntentHelper.openUrl, and a toast appears
        // only if that also finds no app.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                i.setDataAndType(uri, mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Empty unless the intent carries the navigation-page extra; getStringExtra returns null
        // when the extra is absent, which the check below covers.
        String pageName = "";
        Intent intent = getIntent();
        if (intent != null) {
            pageName = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }

        if ((pageName == null) || pageName.equals("")) {
            // restoreState returns null when nothing was restored, so the configured content loads
            // on a first launch or a failed restore. After a successful restore the saved history
            // is kept and no new load starts.
            if (savedInstanceState == null || this.webView.restoreState(savedInstanceState) == null) {
                // load the page's configured content
                webView.loadUrl(getString(R.string.Custompage_1629481837_cfe97a157f_webview_content));
            }
        } else {
            // The extra is appended directly with no separator, so an extra of "/about.html" opens
            // that file inside the asset folder named by the prefix. Saved state is not restored
            // on this path.
            pageName = "file:///android_asset/Custompage_1629481837_cfe97a157f" + pageName;
            this.webView.loadUrl(pageName);
        }
        // The content ad is loaded here and again in onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so the page callbacks and showLoadingIndicator can expand or collapse it later.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.pageLoading) {
            showLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy() {
        // Destroyed and nulled so later calls (reflective onPause, onSaveInstanceState, onKeyDown)
        // see null and skip the view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; the activity gets the key only when there is no
        // page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (this.webView != null) {
                // Loading currentUrl instead of reload() brings back the failed page after
                // showLoadError replaced it with about:blank. reload() is the fallback before any
                // page has started.
                if (this.currentUrl != null) {
                    this.webView.loadUrl(this.currentUrl);
                } else {
                    this.webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        // Cookie syncing stops while paused and is restarted in onResume.
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 1 matches the requestPermissions calls in PageChromeClient. A result with
        // no pending callback or origin falls through to the superclass.
        if (requestCode == 1 && this.geoCallback != null && this.geoOrigin != null) {
            boolean granted = false;
            // An empty result array, as when the request is interrupted, counts as denied, and any
            // single denied entry denies the whole request.
            if (grantResults.length > 0) {
                granted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
            // The final false asks WebView not to remember the decision, so the origin is asked
            // again on its next request.
            this.geoCallback.invoke(this.geoOrigin, granted, false);
            // Cleared so a later permission result cannot reuse a callback that has already been
            // answered.
            this.geoCallback = null;
            this.geoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Saves the back/forward list that onCreate hands to restoreState.
            webView.saveState(outState);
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

    final class PageChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, an estimate of 5 MB raises the quota
            // to 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With geolocation disabled, control skips to the final deny call.
            if (Custompage_1629481837_cfe97a157f.this.geolocationEnabled) {
                boolean alreadyHasGeoPermissions;
                // Both fine and coarse location must already be held to answer without asking.
                if (ContextCompat.checkSelfPermission(Custompage_1629481837_cfe97a157f.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage_1629481837_cfe97a157f.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    alreadyHasGeoPermissions = true;
                } else {
                    alreadyHasGeoPermissions = false;
                }
                if (alreadyHasGeoPermissions) {
                    // Permissions already held: allow immediately, without retaining the choice.
                    callback.invoke(origin, true, false);
                    return;
                }
                // Stored before any dialog or request so the dialog listeners or
                // onRequestPermissionsResult can answer this prompt later.
                Custompage_1629481837_cfe97a157f.this.geoCallback = callback;
                Custompage_1629481837_cfe97a157f.this.geoOrigin = origin;

                // A rationale is shown if the system asks for one for either permission. OK then
                // starts the request, while Cancel or dismissing the dialog denies the origin.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1629481837_cfe97a157f.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1629481837_cfe97a157f.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = Custompage_1629481837_cfe97a157f.this.getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage_1629481837_cfe97a157f.this,
                                            locationPermissions, 1);
                                    return;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Cancel denies the stored origin without asking the system.
                                    Custompage_1629481837_cfe97a157f.this.geoCallback.invoke(Custompage_1629481837_cfe97a157f.this.geoOrigin, false, false);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog without a button counts as a denial.
                            Custompage_1629481837_cfe97a157f.this.geoCallback.invoke(Custompage_1629481837_cfe97a157f.this.geoOrigin, false, false);
                        }
                    };
                    new AlertDialog.Builder(Custompage_1629481837_cfe97a157f.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
                    return;
                }

                // No rationale needed: request directly; the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Custompage_1629481837_cfe97a157f.this,
                        locationPermissions, 1);
                return;
            }
            callback.invoke(origin, false, false);
        }
    }

    final class PageWebViewClient extends WebViewClient {
        /**
         * The last URL this client loaded or launched, set before each launch whether it succeeds
         * or not. An about:blank request consults it to decide whether to relaunch or reload.
         */
        String lastUrl = "";

        PageWebViewClient() {
        }

        /**
         * Acts only when the failing URL is currentUrl, so errors on other URLs are ignored. The
         * page is replaced with about:blank, and the dialog is built only while the activity is
         * resumed and not finishing. Retry reloads currentUrl, which still names the failed page
         * because onPageStarted skips about:blank.
         */
        private void showLoadError(final WebView view, String failingUrl) {
            if (Custompage_1629481837_cfe97a157f.this.currentUrl != null && Custompage_1629481837_cfe97a157f.this.currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (Custompage_1629481837_cfe97a157f.this.resumed && !Custompage_1629481837_cfe97a157f.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1629481837_cfe97a157f.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (Custompage_1629481837_cfe97a157f.this.currentUrl != null) {
                                view.loadUrl(Custompage_1629481837_cfe97a157f.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Records lastUrl before trying. Any launch exception becomes a toast and a false result,
         * which the sms caller ignores by returning true.
         */
        private boolean launchUriIntent(Uri launchUri, String scheme) {
            this.lastUrl = launchUri.toString();
            try {
                startActivity(IntentHelper.createSmsIntent(launchUri, scheme));
                return true;
            } catch (Exception e) {
                Toast.makeText(Custompage_1629481837_cfe97a157f.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        public void onLoadResource(WebView view, String url) {
        }

        public void onPageFinished(WebView view, String url) {
            // Clears the loading state set in onPageStarted and collapses the indicator before
            // flushing cookies to storage.
            Custompage_1629481837_cfe97a157f.this.pageLoading = false;
            if (Custompage_1629481837_cfe97a157f.this.refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(Custompage_1629481837_cfe97a157f.this.refreshItem);
            }
            CookieSyncManager.getInstance().sync();

            // The about:blank placeholder from showLoadError clears history, so Back does not step
            // through the failed page and blank entries.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so currentUrl keeps the failed page for Retry and refresh.
            if (!url.equals("about:blank")) {
                Custompage_1629481837_cfe97a157f.this.currentUrl = url;
            }
            Custompage_1629481837_cfe97a157f.this.pageLoading = true;
            Custompage_1629481837_cfe97a157f.this.showLoadingIndicator();
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads funnel into showLoadError; the request-based one takes the URL
            // from the request.
            showLoadError(view, failingUrl);
        }

        @TargetApi(24)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showLoadError(view, request.getUrl().toString());
        }

        /**
         * Returning true tells WebView the app has handled the lost renderer; the view is
         * destroyed and nulled, and onKeyDown checks webView for null.
         */
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // webView may already be null if onDestroy ran first, hence the check.
            if (Custompage_1629481837_cfe97a157f.this.webView != null) {
                Custompage_1629481837_cfe97a157f.this.webView.destroy();
                Custompage_1629481837_cfe97a157f.this.webView = null;
            }
            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Passes through without intercepting any request.
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(24)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request-based overload and the string overload both route through
            // handleUrlOverride, so scheme handling is the same whichever one the WebView calls.
            return handleUrlOverride(view, request.getUrl());
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is blocked and recorded as lastUrl without further checks.
            if (url == null || url.equals("")) {
                this.lastUrl = url;
                return true;
            }
            return handleUrlOverride(view, Uri.parse(url));
        }

        // Hands special schemes and external links to other apps; returns true when the WebView must not load the URL itself.
        private boolean handleUrlOverride(WebView view, Uri launchUri) {
            String lastScheme;
            String scheme = launchUri.getScheme();
            String url = launchUri.toString();
            // Branches are checked in order and the first match wins. App links always stay out of
            // the WebView, even when opening them fails.
            if (UriUtils.isAppLink(launchUri)) {
                if (!IntentHelper.openAppLink(Custompage_1629481837_cfe97a157f.this, launchUri)) {
                    Toast.makeText(Custompage_1629481837_cfe97a157f.this.getApplicationContext(), Custompage_1629481837_cfe97a157f.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(launchUri)), Toast.LENGTH_SHORT).show();
                }
                this.lastUrl = launchUri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // tel links open the dialer through ACTION_DIAL; the WebView never loads them.
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(launchUri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!Custompage_1629481837_cfe97a157f.this.handleExternalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUriIntent(IntentFactory.prepareUri(launchUri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(launchUri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(launchUri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(launchUri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(launchUri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (Custompage_1629481837_cfe97a157f.this.handleExternalLinks) {
                String externalUrl = null;
                Uri externalUri = null;
                try {
                    // URLs that isLocalUri accepts stay in the WebView; the rest are
                    // rewritten by toExternalUri and opened outside.
                    if (UriUtils.isLocalUri(launchUri)) {
                        this.lastUrl = url;
                        return false;
                    }
                    // toExternalUri may throw; the outer catch then reports the failure.
                    externalUri = IntentFactory.toExternalUri(launchUri);
                    externalUrl = externalUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), externalUrl);
                        this.lastUrl = externalUrl;
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(Custompage_1629481837_cfe97a157f.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        this.lastUrl = externalUrl;
                        return true;
                    }
                } catch (Exception e2) {
                    // The toast names whichever URI got furthest: the local one, the rewritten
                    // one, or the original. The rewritten case also records the rewritten URL as
                    // lastUrl.
                    if (UriUtils.isLocalUri(launchUri)) {
                        Toast.makeText(Custompage_1629481837_cfe97a157f.this.getApplicationContext(), Custompage_1629481837_cfe97a157f.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(launchUri))), Toast.LENGTH_SHORT).show();
                    } else if (externalUri != null) {
                        Toast.makeText(Custompage_1629481837_cfe97a157f.this.getApplicationContext(), Custompage_1629481837_cfe97a157f.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                        this.lastUrl = externalUrl;
                        return true;
                    } else {
                        Toast.makeText(Custompage_1629481837_cfe97a157f.this.getApplicationContext(), Custompage_1629481837_cfe97a157f.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(launchUri)), Toast.LENGTH_SHORT).show();
                    }
                    this.lastUrl = url;
                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else {
                // With external handling off, every other non-blank URL loads in place and becomes
                // lastUrl.
                if (!"about:blank".equalsIgnoreCase(url)) {
                    this.lastUrl = url;
                    return false;
                } else {
                    // An about:blank request is never loaded directly here. If lastUrl used one of
                    // the listed schemes it is dispatched again, so after a "tel:" launch the
                    // dialer reopens; otherwise lastUrl itself is reloaded.
                    boolean isExternalScheme = false;
                    Uri lastUri = Uri.parse(this.lastUrl);
                    if (lastUri != null) {
                        lastScheme = lastUri.getScheme();
                        if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                            isExternalScheme = true;
                        }
                    }
                    if (isExternalScheme) {
                        handleUrlOverride(view, lastUri);
                    } else {
                        view.loadUrl(this.lastUrl);
                    }
                    return true;
                }
            }
        }

        /**
         * Sets lastUrl before launching. Any exception shows the given message unless its id is 0
         * and returns false; every caller in handleUrlOverride returns true regardless.
         */
        private boolean launchIntentWithFallback(String action, Uri data, int errorMessageResId) {
            this.lastUrl = data.toString();
            try {
                startActivity(new Intent(action, data));
                return true;
            } catch (Exception e) {
                if (errorMessageResId != 0) {
                    Toast.makeText(Custompage_1629481837_cfe97a157f.this.getApplicationContext(), errorMessageResId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
    }
}
