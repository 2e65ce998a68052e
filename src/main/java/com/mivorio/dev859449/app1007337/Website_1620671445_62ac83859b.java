/*
 * Hosts a WebView that shows either a bundled asset page picked by an intent extra or a configured
 * start URL, and handles its link clicks, downloads, load errors and geolocation prompts. onCreate
 * configures the view and installs PageViewClient and PageChromeClient. PageViewClient decides by
 * URI scheme whether another app gets a link or the WebView loads it, and keeps the last handled
 * URI in lastUri. Page start and finish toggle the loading flag and the refresh menu item, while
 * reloadUrl keeps the last non-blank page so the error dialog and the refresh action can load it
 * again. A geolocation prompt parks its callback in two pending fields until the rationale dialog
 * or onRequestPermissionsResult answers it.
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

public class Website_1620671445_62ac83859b extends MivorioActivity {
    MenuItem refreshItem;
    /**
     * Shared by all instances; only isParentReachable uses it.
     */
    private static ThemeChecker helper = new ThemeChecker();
    int dashboardIndex = -1;
    /**
     * Set true in onResume and false in onPause; handleLoadError shows its dialog only while this
     * is true.
     */
    private boolean resumed;
    private int pageIndex = -1;
    /**
     * Private and not assigned elsewhere in this class, so it stays false here; when true, sms
     * links are not special-cased and non-local links are opened in another app.
     */
    private boolean externalLinks = false;
    /**
     * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it to show the
     * refresh indicator for a page that began loading before the menu existed.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the permission flow in
     * onGeolocationPermissionsShowPrompt.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Requested together, and onRequestPermissionsResult needs every entry granted.
     */
    private static final String [] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Lets onRequestPermissionsResult tell this request apart from ones the base class handles.
     */
    private static final int GEOLOCATION_PERMISSION_REQUEST_ID = 1;
    /**
     * Holds the WebView callback between asking for permission and getting the answer; cleared
     * after onRequestPermissionsResult invokes it.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    WebView webView;

    /**
     * URL of the last page that started loading, other than about:blank; used by the error
     * dialog's Retry and by the refresh menu action.
     */
    private String reloadUrl;

    /**
     * Back presses inside the page history are consumed earlier by onKeyDown; this only runs for
     * the remaining cases.
     */
    public void onBackPressed () {
        super.onBackPressed();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1620671445_62ac83859b_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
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

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it; lookup
     * and invocation failures are swallowed, and nothing happens once webView is null after
     * destroy or a renderer crash.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Do nothing
            }
        }
    }

    @Override
    protected boolean isParentReachable() {
        // The parent is reachable exactly when helper.check accepts this activity for "material".
        return helper.check(this, "material");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // dashboardIndex starts at -1 as the unset marker, so it is resolved only once per instance.
        if (dashboardIndex == -1) {
            dashboardIndex = DashboardIndex.resolve(this);
        }


        setToolbarTitle(R.string.Website_1620671445_62ac83859b_activity_title);

        // Must run before any CookieSyncManager.getInstance call in onResume, onPause or
        // onPageFinished.
        CookieSyncManager.createInstance(this);

        // Every setting below assumes this id exists in the content layout; a missing view would
        // fail on the next line.
        webView = (WebView) findViewById(R.id.webView1);

        webView.setWebChromeClient(new PageChromeClient());

        // Off by default, so pages get no location unless the flag is set.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Built from the package name, so package "com.example" gives
        // "/data/data/com.example/databases/".
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed content mode and third-party cookies were added in API 21, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (android.os.Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works without on-screen buttons and pages open zoomed
        // out to fit the wide viewport.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are never saved by the WebView: an ACTION_VIEW intent with the MIME type is
        // tried first, then IntentHelper.openUrl, and a toast shows if neither finds an app.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException ex) {
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // getStringExtra returns null when the extra is absent, so the check below guards against
        // both null and empty.
        String navigationPage = "";

        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals("")) {
            String url = "file:///android_asset/Website_1620671445_62ac83859b" + navigationPage;
            webView.loadUrl(url);
        }
        else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(getString(R.string.Website_1620671445_62ac83859b_webview_content));
        }

        // Fills the content ad slot; onDelayedAdLoad repeats the same call for the same slot.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
        
    }

    @Override
    public void onDelayedAdLoad() {
    	super.onDelayedAdLoad();
    	AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }
    
	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}
	
    @Override
    public void onDestroy() {
    	if (webView != null) {
    		webView.destroy();
    		webView = null;
    	}
    	super.onDestroy();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) { 
        super.onSaveInstanceState(outState);
        // The WebView state is written to the bundle, and onCreate restores it through
        // restoreState.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * Decides which URLs leave the WebView and reacts to page start, finish and errors, sharing
     * loading, reloadUrl and refreshItem with the activity.
     */
    final class PageViewClient extends WebViewClient {

        /**
         * Last URI handled or loaded; when the view navigates to about:blank it is opened again in
         * place of the blank page.
         */
        String lastUri = "";

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer request-based callback; it routes through the same scheme dispatch as the
            // string variant.
            return handleUrlOverride(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // An empty or null URL is recorded and consumed so the WebView never tries to load it.
            if (url == null || url.equals("")) {

                lastUri = url;

                return true;
            }
            else {
                return handleUrlOverride(view, Uri.parse(url));
            }
        }

        /**
         * Builds the intent through IntentHelper.createSmsIntent; any exception shows a toast and
         * returns false, a result the sms branch ignores since it returns true regardless.
         */
        private boolean launchUriIntent(Uri uri, String scheme) {
            lastUri = uri.toString();

            try {
                Intent intent = IntentHelper.createSmsIntent(uri, scheme);

                startActivity(intent);

                return true;
            }
            catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();

                return false;
            }
        }

        /**
         * Checks run in order and the first match wins; true means the URI was handled outside the
         * WebView, false lets the WebView load it itself.
         */
        private boolean handleUrlOverride(final WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String realUri = uri.toString();

            // App links are checked before every scheme and before externalLinks, so they always
            // go to IntentHelper.openAppLink, with a toast when that fails.
            if (UriUtils.isAppLink(uri)) {
                boolean opened = IntentHelper.openAppLink(Website_1620671445_62ac83859b.this, uri);

                if (!opened) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                lastUri = uri.toString();

                return true;
            }
            else if ("tel".equals(scheme)) {
                // tel links become a dial URI and open the dialer, which lets the user confirm
                // rather than placing a call.
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);

                return true;
            }
            else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);

                return true;
            }
            else if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);

                return true;
            }
            else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);

                return true;
            }
            else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);

                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);

                return true;
            }
            else if (externalLinks) {
                Uri intentUri = null;
                String intentUrl = null;

                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastUri = realUri;

                        return false;
                    }

                    intentUri = IntentFactory.toExternalUri(uri);

                    intentUrl = intentUri.toString();

                    try {
                        IntentHelper.openUrl(view.getContext(), intentUrl);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUri = intentUrl;

                    return true;
                } catch (Exception e) {
                    if (UriUtils.isLocalUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (intentUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();

                        lastUri = intentUrl;

                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }

                    lastUri = realUri;

                    return true;
                }
            } else if ("file:///android_asset/webkit/".equals(realUri)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(realUri)) {
                // Reopen the last URI instead of the blank page
                Uri uriToOpen = Uri.parse(lastUri);

                boolean handleUri = false;

                String lastScheme = uriToOpen != null ? uriToOpen.getScheme() : null;
                if (lastScheme != null) {
                    if ("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme)) {
                        handleUri = true;
                    }
                }
                // The listed schemes go back through this dispatch because loadUrl would hand them
                // to the WebView, which does not open them.
                if (handleUri) {
                    handleUrlOverride(view, uriToOpen);
                } else {
                    view.loadUrl(lastUri);
                }

                return true;
            } else {
                // Ordinary links are recorded and left to the WebView.
                lastUri = realUri;

                return false;
            }
        }

        /**
         * Any exception from starting the activity is caught; a message id of 0 suppresses the
         * toast and false is returned.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int notFoundMessageId) {
            lastUri = uri.toString();

            try {
                Intent intent = new Intent(action, uri);

                startActivity(intent);

                return true;
            }
            catch (Exception e) {
                if (notFoundMessageId != 0) {
                    Toast.makeText(getApplicationContext(), notFoundMessageId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        	
        }

        /**
         * Returns the default result, so no request is intercepted.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }


        /**
         * Acts only when the failing URL is the main page recorded in onPageStarted, so failed
         * subresources are ignored.
         */
        private void handleLoadError(final WebView view, String failingUrl) {
            if (reloadUrl != null && reloadUrl.equals(failingUrl)) {
                // Clears the error page; about:blank does not overwrite reloadUrl in
                // onPageStarted, so Retry still reloads the page that failed.
                view.loadUrl("about:blank");

                // Showing a dialog while paused or finishing could fail or leak, so the blank page
                // is then left without a prompt.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(Website_1620671445_62ac83859b.this);

                    dialogBuilder.setTitle("No Internet connection");
                    dialogBuilder.setMessage("Please check your connection and try again.");

                    dialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // reloadUrl is checked again because the dialog may be answered after
                            // it changed.
                            if (reloadUrl != null) {
                                view.loadUrl(reloadUrl);
                            }
                        }
                    });

                    dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    dialogBuilder.create().show();
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback, which supplies the failing URL directly.
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Newer variant; it also fires for subresources, which handleLoadError filters out by
            // URL.
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
            // Destroying the view and returning true keeps the app alive when the renderer dies.
            // Every later use of webView must check for null.
            if (Website_1620671445_62ac83859b.this.webView != null) {
                Website_1620671445_62ac83859b.this.webView.destroy();

                Website_1620671445_62ac83859b.this.webView = null;
            }

            // Returning true tells the system the crash was handled, so the process is not killed;
            // the page stays blank until the activity is recreated.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;

            if (refreshItem != null) {
                // Collapsing the action view ends the refresh indicator that refreshMenuItem
                // expanded in onPageStarted.
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Persists cookies after every page.
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                // After an error or redirect to the blank page, history is dropped so the back key
                // in onKeyDown cannot step back onto pages behind it.
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Blank pages are skipped so error recovery never makes them the reload target.
            if (!url.equals("about:blank")) {
                reloadUrl = url;
            }

            loading = true;
            refreshMenuItem();
        }
    }

    /**
     * Grows database quota and mediates geolocation prompts against runtime permissions.
     */
    final class PageChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The current quota is ignored and the grant is twice the estimate, e.g. an estimate
            // of 5 MB yields 10 MB.
            long minQuota = estimatedSize * 2;
            quotaUpdater.updateQuota(minQuota);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
            }
            else if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1620671445_62ac83859b.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && android.support.v4.content.ContextCompat.checkSelfPermission(Website_1620671445_62ac83859b.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                callback.invoke(origin, true, false);
            }
            else {
                // Stored before any dialog or request so whichever path answers can invoke the
                // same callback.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;

                // A rationale dialog is shown first when the system says the user should be told
                // why; OK requests the permissions, while Cancel or dismissing denies the page.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1620671445_62ac83859b.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Website_1620671445_62ac83859b.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    String message = getString(R.string.location_permission_request);

                    DialogInterface.OnClickListener dialogButtonOnClickListener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {

                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website_1620671445_62ac83859b.this, locationPermissions, GEOLOCATION_PERMISSION_REQUEST_ID);

                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);

                                    break;
                            }
                        }
                    };

                    DialogInterface.OnCancelListener dialogOnCancelListener = new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1620671445_62ac83859b.this);
                    builder.setMessage(message)
                            .setPositiveButton(android.R.string.ok, dialogButtonOnClickListener)
                            .setNegativeButton(android.R.string.cancel, dialogButtonOnClickListener)
                            .setOnCancelListener(dialogOnCancelListener)
                            .create()
                            .show();

                } else {

                    // No rationale to show, so request the permission straight away
                    ActivityCompat.requestPermissions(Website_1620671445_62ac83859b.this, locationPermissions, GEOLOCATION_PERMISSION_REQUEST_ID);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		
        // Cached so page callbacks can expand and collapse it; a page already loading when the
        // menu is built gets its indicator right away.
        refreshItem = menu.findItem(R.id.refresh);
        
        if (loading) {
        	refreshMenuItem();
        }

        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Expanding the action view serves as the loading indicator; nothing happens before the menu
     * exists.
     */
    protected final void refreshMenuItem() {
        if (refreshItem != null) {
        	android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean consumed = true;

        switch (item.getItemId()) {

            case R.id.refresh:
                if (webView != null) {
                    // reloadUrl is preferred because after an error the view shows about:blank,
                    // and reload would only reload that blank page.
                    if (reloadUrl != null) {
                        webView.loadUrl(reloadUrl);
                    }
                    else {
                        webView.reload();
                    }
                }
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;

    }
    
    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only with no page to return to does the activity
        // handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or with nothing pending, go to the base class.
        if (requestCode == GEOLOCATION_PERMISSION_REQUEST_ID && pendingGeoCallback != null && pendingGeoOrigin != null) {
            // Starts false for an empty result, as when the request is interrupted; e.g. GRANTED
            // then DENIED also ends false.
            boolean granted = grantResults.length > 0;

            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;

                    break;
                }
            }

            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);

            // Cleared so a later unrelated result cannot invoke a callback already answered.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the WebView, stops cookie syncing and marks the activity as not resumed, which
        // suppresses the error dialog.
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();

        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mirrors onPause: resumes the WebView and cookie sync, and allows the error dialog again.
        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

}
