/*
 * Shows one web page in an embedded WebView and routes every link the page opens. App links and
 * tel, sms, mailto, geo, market and vnd.youtube links go to other activities through intents,
 * while ordinary pages stay in the view unless externalUrlHandling sends them outside. onCreate
 * configures the view, attaches ChromeClient for storage quota and geolocation prompts and
 * PageWebViewClient for navigation and load errors, then loads the first page. The clients share
 * activity fields: currentUrl drives refresh and retry, pageLoading and refreshMenuItem link load
 * progress to the menu, and a pending geolocation callback and origin wait for
 * onRequestPermissionsResult.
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

public class Website_1619973586_52cec1343f extends MivorioActivity {
    /**
     * Starts at -1 to mean unset; onCreate replaces only -1 with the DashboardIndex result, so a
     * value assigned earlier is kept.
     */
    int dashboardIndex = -1;

    /**
     * The last non-blank URL whose load started. The refresh item and the retry dialog reload it,
     * and about:blank never overwrites it, so it still names the failed page after an error.
     */
    private String currentUrl;

    private MenuItem refreshMenuItem;
    /**
     * True between onResume and onPause; showRetryDialog shows no dialog while this is false.
     */
    private boolean isResumed;
    private int lastRequestCode = -1;

    private static final int REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * When true, sms and smsto links skip their own branch, and links the view would not keep are
     * opened outside the app.
     */
    private boolean externalUrlHandling = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it because the
     * menu can be created after a load has already begun.
     */
    private boolean pageLoading = false;
    /**
     * Gates both the view's geolocation setting in onCreate and ChromeClient's answer; while
     * false, every location prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together.
     */
    private boolean zoomEnabled = true;
    /**
     * Held with geolocationOrigin while a permission request or rationale dialog is pending.
     * onRequestPermissionsResult answers through it and then clears both.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;

    /**
     * Fine and coarse location are requested together, and the prompt is granted at once only when
     * both are already held.
     */
    private static String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Static, so every instance shares it; it is read only by isParentReachable.
     */
    private static MivorioActivity.ThemeChecker activityHelper = new MivorioActivity.ThemeChecker();

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics(){
        return getString(R.string.Website_1619973586_52cec1343f_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled(){
        return true;
    }

    @Override
    protected boolean isParentReachable(){
        // Up navigation to the parent is offered only when the checker reports the "material"
        // theme for this activity.
        return activityHelper.check(this, "material");
    }

    @Override
    protected void setContentView(){
        setContentView(R.layout.webview_main);
    }

    /**
     * Handles page requests for more database quota and for geolocation. A geolocation answer is
     * given at once when possible; otherwise it is deferred to the permission result or the
     * rationale dialog.
     */
    final class ChromeClient extends WebChromeClient {
        
        /**
         * Example: an estimatedSize of 5 MB sets the quota to 10 MB, whatever the current or total
         * usage is.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Here's a chance to provide a bigger quota for a database file. It's
            // called even if there's still space left on a global quota so we
            // can't just assume the quota wasn't reached. That's why we use
            // 'estimatedSize' as a base for a new value
            quotaUpdater.updateQuota(2 * estimatedSize);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Both permissions must be granted. invoke(origin, true, false) allows this origin
                // without asking the view to remember the choice.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1619973586_52cec1343f.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && android.support.v4.content.ContextCompat.checkSelfPermission(Website_1619973586_52cec1343f.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin,true,false);
                } else {
                    // Stored because the answer arrives later, through onRequestPermissionsResult
                    // or one of the dialog listeners.
                    geolocationCallback = callback;
                    geolocationOrigin = origin;

                    // The rationale dialog is shown when the system asks for an explanation of
                    // either permission. Otherwise the request goes straight out with code 1.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1619973586_52cec1343f.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(Website_1619973586_52cec1343f.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(Website_1619973586_52cec1343f.this,
                                locationPermissions,
                                REQUEST_ACCESS_FINE_LOCATION);
                    } else {
                        String rationaleMessage = getString(R.string.location_permission_request);

                        // Negative denies the origin directly. Positive starts the permission
                        // request, so the stored callback stays in place for
                        // onRequestPermissionsResult.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geolocationCallback.invoke(geolocationOrigin,false,false);
                                        break;

                                    case DialogInterface.BUTTON_POSITIVE:
                                        // The user has seen the rationale, so request the permission
                                        ActivityCompat.requestPermissions(Website_1619973586_52cec1343f.this,
                                                locationPermissions,
                                                REQUEST_ACCESS_FINE_LOCATION);
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog without a button also denies, so the page's
                        // pending geolocation request always gets an answer.
                        DialogInterface.OnCancelListener dismissListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                geolocationCallback.invoke(geolocationOrigin,false,false);
                            }
                        };
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1619973586_52cec1343f.this);
                        builder.setMessage(rationaleMessage)
                                .setPositiveButton(android.R.string.ok, dialogClickListener)
                                .setNegativeButton(android.R.string.cancel,dialogClickListener)
                                .setOnCancelListener(dismissListener);

                        android.support.v7.app.AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            } else {
                // With geolocation disabled, every origin is refused without being remembered.
                callback.invoke(origin,false,false);
            }
        }
    }

    /**
     * Decides for each navigation whether the view loads it or an intent handles it. It also turns
     * load errors into a retry prompt and drops the view when its renderer dies.
     */
    final class PageWebViewClient extends WebViewClient {
        /**
         * Updated by the link-handling branches. When about:blank appears, handleUrlLoading uses
         * it to decide where to go back to.
         */
        String lastUrl = "";

        /**
         * Records the URI before trying, so a later about:blank can return to it. Returns true
         * only when startActivity did not throw; any exception shows a toast and yields false.
         */
        private boolean launchIntentForScheme(Uri uri, String scheme) {
            lastUrl = uri.toString();

            try {
                Intent intent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch(Exception ex){
                Toast.makeText(getApplicationContext(),
                        R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        /**
         * Same pattern as launchIntentForScheme, but with a plain Intent of the given action. A
         * toast appears on failure only when the resource id is non-zero.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int fallbackToastResId) {
            lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch(Exception ex){
                if(fallbackToastResId != 0) {
                    Toast.makeText(getApplicationContext(),
                            fallbackToastResId,
                            Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        /**
         * Returns true when the view must not load the URI itself. Checks run in a fixed order:
         * app links, then the intent schemes, then web pages. Example: "mailto:x" hits the mailto
         * branch and returns true even when no email app exists; the user sees the fallback toast
         * instead.
         */
        private boolean handleUrlLoading(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // App links are consumed even when IntentHelper cannot open them; the user then sees a
            // toast naming the display URL.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Website_1619973586_52cec1343f.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // The tel URI goes through toDialUri before encoding. The branch returns true even
                // without a dialer, so the view never tries to load a tel URL.
                startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalUrlHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForScheme(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else {
                // External mode: only URLs that isLocalUri accepts stay in the view; everything
                // else is converted and handed to another app.
                if (externalUrlHandling) {
                    Uri targetUri = null;
                    String targetUrl = null;

                    try {
                        if(UriUtils.isLocalUri(uri)) {
                            lastUrl = url;
                            return false;
                        }

                        // A missing target app is caught right here, so it still counts as handled
                        // with lastUrl set to the converted URL.
                        targetUri = IntentFactory.toExternalUri(uri);
                        targetUrl = targetUri.toString();
                        try {
                            IntentHelper.openUrl(view.getContext(), targetUrl);
                        } catch(ActivityNotFoundException linkEx) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.no_app_found_to_open_url,
                                    Toast.LENGTH_SHORT).show();
                        }

                        lastUrl = targetUrl;
                        return true;
                    } catch (Exception ex) {
                        if(UriUtils.isLocalUri(uri)) {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))),
                                    Toast.LENGTH_SHORT).show();
                        } else if(targetUri != null){
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(targetUri)),
                                    Toast.LENGTH_SHORT).show();

                            lastUrl = targetUrl;
                            return true;
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
                                    Toast.LENGTH_SHORT).show();
                        }

                        lastUrl = url;
                        return true;
                    }
                } else if(!"file:///android_asset/webkit/".equals(url)) {
                    // about:blank comes from showRetryDialog or from a page left blank after an
                    // intent hand-off. Example: if lastUrl is "tel:123", retry is true and the
                    // dialer is launched again; if lastUrl is a web page, the view reloads it.
                    if ("about:blank".equalsIgnoreCase(url)) {
                        // Go back to the last link that was handled before the blank page
                        boolean retry = false;
                        Uri lastUri = Uri.parse(lastUrl);
                        if (lastUri != null) {
                            String lastScheme = lastUri.getScheme();
                            retry =
                                    "mivorio".equals(lastScheme) ||
                                            "tel".equals(lastScheme) ||
                                            "mailto".equals(lastScheme) ||
                                            "geo".equals(lastScheme) ||
                                            "market".equals(lastScheme) ||
                                            "vnd.youtube".equals(lastScheme) ||
                                            "sms".equals(lastScheme) ||
                                            "smsto".equals(lastScheme);
                        }

                        if (retry) {
                            handleUrlLoading(view, lastUri);
                        } else {
                            view.loadUrl(lastUrl);
                        }

                        return true;
                    }

                    // An ordinary page: remember it and let the view load it.
                    lastUrl = url;
                    return false;
                }

                return false;
            }
        }

        @Override
        public void onLoadResource (WebView view, String url) {
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state before syncing cookies.
            pageLoading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }

            CookieSyncManager.getInstance().sync();
            // Clearing history after the blank page means the back key cannot return to it or to
            // anything before it.
            if(url.equals("about:blank")){
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping the blank page keeps refresh and retry aimed at the real page.
            if(!url.equals("about:blank"))
                currentUrl = url;

            // Marks the load as started and updates the refresh item.
            pageLoading = true;
            updateRefreshMenuItem();
        }

        /**
         * Reacts only to failures of the page in currentUrl, so a failing image or script with
         * another URL shows no prompt.
         */
        private void showRetryDialog(final WebView view, String failingUrl) {
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                return;
            }

            //stop the current load to make sure we don't get into a loop of errors
            view.loadUrl("about:blank");

            // Shows no dialog while the activity is paused or finishing; the blank page is still
            // loaded in that case.
            if (isResumed && !isFinishing()) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1619973586_52cec1343f.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                // Retry reloads currentUrl, which the blank page did not overwrite.
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (currentUrl != null) {
                            view.loadUrl(currentUrl);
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

        /**
         * Older-API error callback; it takes the same path as the request-based overload below.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showRetryDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Destroys the view and clears the field. Returning true tells WebView the app handled
            // the crash, so the process is kept. Null checks elsewhere, such as refresh, pause and
            // save state, then skip the view.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 24 and later: the request already carries a parsed Uri.
            Uri uri = request.getUrl();
            return handleUrlLoading(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading anything.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            Uri uri = Uri.parse(url);
            return handleUrlLoading(view, uri);
        }

    }

    /**
     * Calls a public no-arg WebView method by name through reflection. It does nothing when the
     * view is gone, and lookup or invocation failures are ignored.
     */
    private void invokeNoArgWebViewMethod(String methodName) {
        if(webView != null) {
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
     * Does nothing until onCreateOptionsMenu has stored the item.
     */
    protected final void updateRefreshMenuItem() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
        }
    }

    @Override
    public String[] getParentClassNamesArray(){
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        if(dashboardIndex == -1){
            dashboardIndex = DashboardIndex.resolve(this);
        }

        setToolbarTitle(R.string.Website_1619973586_52cec1343f_activity_title);

        // Creates the cookie sync manager before the lifecycle and page callbacks call getInstance
        // on it.
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        // Both clients are attached before the first loadUrl, so the first navigation and its
        // errors already go through them.
        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled){
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        android.webkit.CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookies use APIs added in Lollipop, so they are set
        // only from that level on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7){
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is handed to any app that views its MIME type. If none exists,
        // IntentHelper.openUrl receives the raw URL.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                }
                catch(ActivityNotFoundException ex){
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
        if(intent != null){
            navigationPage = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }

        if(navigationPage == null || navigationPage.equals("")) {
            if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
                webView.loadUrl(getString(R.string.Website_1619973586_52cec1343f_webview_content));
            }
        } else {
            String fullUrlPath = "file:///android_asset/" + "Website_1619973586_52cec1343f" + navigationPage;
            webView.loadUrl(fullUrlPath);
        }

        // Shows the content ad in its layout slot at creation; onDelayedAdLoad repeats the call
        // later.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }


    // Event Listeners
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The item is stored for the page callbacks. A load that started before the menu existed
        // updates it right away.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (pageLoading) {
            updateRefreshMenuItem();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Shows the content ad again into the same layout as onCreate.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy(){
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key walks the view's history first and leaves the activity only when no earlier
        // page exists.
        if((keyCode == KeyEvent.KEYCODE_BACK)
                && webView != null && webView.canGoBack()){
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Refresh prefers currentUrl over reload, because after an error the view holds
            // about:blank and reload would only reload that.
            case R.id.refresh:
                if (webView != null) {
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Pauses the view and stops cookie syncing; onResume reverses both steps in the same
        // order.
        invokeNoArgWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 1, which matches REQUEST_ACCESS_FINE_LOCATION, and only while
        // a geolocation answer is pending. Other requests go to the superclass.
        if (requestCode != REQUEST_ACCESS_FINE_LOCATION || this.geolocationCallback == null || this.geolocationOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        boolean allowed = false;
        // An empty result array counts as denied, and every entry must be granted. Example: fine
        // denied and coarse granted gives false.
        if (grantResults.length > 0) {
            allowed = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allowed = false;
                    break;
                }
            }
        }

        this.geolocationCallback.invoke(this.geolocationOrigin, allowed, false);
        // Cleared after answering, so a later result cannot answer the same prompt twice.
        this.geolocationCallback = null;
        this.geolocationOrigin = null;
    }

    @Override
    public void onResume(){
        super.onResume();
        invokeNoArgWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        isResumed = true;
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the view's history in the bundle, which onCreate restores when no navigation page
        // is given.
        if(webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Assigned in onCreate from the layout and set to null by onRenderProcessGone.
     */
    WebView webView;
}
