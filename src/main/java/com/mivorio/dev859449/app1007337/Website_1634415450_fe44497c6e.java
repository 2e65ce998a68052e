/*
 * Displays a web page or a bundled HTML file in an embedded WebView, inside a toolbar activity
 * that also carries an ad banner. onCreate configures the WebView and attaches two clients: a
 * chrome client that answers storage-quota and geolocation prompts, and a view client that routes
 * each navigation. It then picks the first load from the intent extra, the saved state or a string
 * resource. The view client keeps currentUrl and pageLoading in step with page loads, and the
 * refresh item, the error retry dialog and the back key all rely on that state. Geolocation
 * prompts park their callback in geoCallback and geoOrigin until onRequestPermissionsResult
 * answers request code 1. Lifecycle methods pause and resume the WebView and cookie syncing, and
 * the resumed flag decides whether the error dialog may appear.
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

public class Website_1634415450_fe44497c6e extends MivorioActivity{
    /**
     * -1 marks the value as unset; onCreate fills it from DashboardIndex only while it still holds
     * -1.
     */
    int dashboardIndex = -1;
    private int pendingRequestCode = -1;
    /**
     * When true, handleUrl sends every link that is not an in-app URI to another app instead of
     * loading it here, and the sms and smsto schemes fall through to that same branch.
     */
    private boolean useExternalHandlers=false;
    /**
     * Set true in onPageStarted and false in onPageFinished, so onCreateOptionsMenu can tell
     * whether a load is already under way.
     */
    private boolean pageLoading=false;
    /**
     * When false, onCreate leaves WebView geolocation off and every page prompt is denied at once.
     */
    private boolean geolocationEnabled=false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and the wide viewport together in
     * onCreate.
     */
    private boolean zoomEnabled=true;
    WebView webView;
    /**
     * True only between onResume and onPause; showRetryDialog reads it before it shows a dialog.
     */
    private boolean resumed;
    /**
     * Both permissions are requested together, and onRequestPermissionsResult allows location only
     * if every returned result is granted.
     */
    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        };
    /**
     * Null until the options menu is inflated, and every use checks for null, so page events that
     * come before the menu do nothing to it.
     */
    MenuItem refreshItem;
    /**
     * Holds a pending page prompt while the permission dialog is up; the answer is sent later
     * through this callback and origin.
     */
    private GeolocationPermissions.Callback geoCallback=null;
    private String geoOrigin=null;
    /**
     * The last page URL that started loading, with blank-page loads excluded; refresh and retry
     * reload it, and showRetryDialog compares failures with it.
     */
    private String currentUrl;

    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static MivorioActivity.ThemeChecker helper = new MivorioActivity.ThemeChecker();

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1634415450_fe44497c6e_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    protected boolean getHandleCustomWindowColor(){
        return false;
    }

    @Override
    public String[] getParentClassNamesArray(){
        // Parent class names come from the string array resource rather than from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isParentReachable(){
        return helper.check(this, "material");
    }

    protected boolean isToolbarEnabled(){
        return true;
    }

    protected boolean isDetailActivity(){
        return false;
    }

    protected void setContentView() {
        // Set the ContentView. Because this is an inherited activity, we need to be specific.
        setContentView(R.layout.webview_main);
    }

    /** Inflate the web view options menu */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item is looked up once per inflation and cached for the page callbacks.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // A load that started before the menu existed found no item to update, so the loading
        // state is applied here.
        if (pageLoading)
            updateRefreshItem();
        return super.onCreateOptionsMenu(menu);
    }

    /** React to selection of a menu item */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Refresh reloads currentUrl instead of calling reload(). After a failed load the view
            // shows the blank page, and reload() would only reload that blank page.
            case R.id.refresh:
                if (webView!=null){
                    // Falls back to reload() only when no page has started yet.
                    if (currentUrl!=null)
                        webView.loadUrl(currentUrl);
                    else webView.reload();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called when a page starts and when the menu is created; it does nothing until refreshItem
     * exists.
     */
    protected final void updateRefreshItem() {
        if (refreshItem!=null){
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    // We use this to catch the back button, and check if there's anywhere to go back to in the browser
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history, and only an empty history passes the key
        // to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Answers the WebView's requests for more storage and for location access on behalf of this
     * activity.
     */
    final class PermissionWebChromeClient extends WebChromeClient {
        /**
         * For example, an estimated size of 3,000,000 bytes grants a quota of 6,000,000.
         */
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Quota set to twice the estimated size.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        /**
         * The decision order is: feature disabled means deny; both permissions already held means
         * allow; otherwise store the prompt and either show an explanation or ask the OS. In each
         * invoke the third argument is false, so the answer is not retained and the page's next
         * request comes back here.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (!geolocationEnabled){
                callback.invoke(origin, false, false);
                return;
            }
            // See if permission has already been granted
            if (ContextCompat.checkSelfPermission(Website_1634415450_fe44497c6e.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(Website_1634415450_fe44497c6e.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // Store callback for access later
            geoCallback = callback;
            // Kept in fields because the answer arrives later, from the dialog listeners or from
            // onRequestPermissionsResult.
            geoOrigin = origin;

            // Check if we need to explain permission use
            if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1634415450_fe44497c6e.this,
               Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website_1634415450_fe44497c6e.this,
               Manifest.permission.ACCESS_COARSE_LOCATION)){
                // Show a dialog explaining the use of the permission
                String message = getString(R.string.location_permission_request);
                // Set up the button click listener
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    public void onClick (DialogInterface dialog, int buttonId) {
                        // Positive makes the same OS request as the path without an explanation,
                        // with code 1 so onRequestPermissionsResult recognises it; negative
                        // denies.
                        switch (buttonId) {
                            case DialogInterface.BUTTON_POSITIVE: {
                                ActivityCompat.requestPermissions(Website_1634415450_fe44497c6e.this, locationPermissions, 1);
                                break;
                            }
                            case DialogInterface.BUTTON_NEGATIVE: {
                                geoCallback.invoke(geoOrigin, false, false);
                                break;
                            }
                        }
                    }};
                // Handle dismiss the same as a cancel
                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        geoCallback.invoke(geoOrigin, false, false);
                    }
                };
                // Display a dialog explaining the request
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                        Website_1634415450_fe44497c6e.this).setMessage(message)
                        .setPositiveButton(android.R.string.ok, clickListener)
                        .setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener);
                builder.create().show();
                // Returning here means the OS request is made only if the user accepts the
                // explanation.
                return;
            }

            // Request permissions from the OS to gain access to the location
            ActivityCompat.requestPermissions(Website_1634415450_fe44497c6e.this, locationPermissions, 1);
        }
    }

    // This is for user interaction with the webpage
    final class NavigationWebViewClient extends WebViewClient {

        /**
         * The last URL this client handled or let through; it starts empty, and the blank-page
         * branch of handleUrl replays or reloads it.
         */
        String lastUrl="";

        /**
         * Records lastUrl before trying, so a later blank-page load can repeat the link even if
         * the launch fails. Any exception shows the given toast unless the id is 0, then returns
         * false; the callers ignore the result.
         */
        private boolean startIntentForUri( String action, Uri uri, int errorMessageId){
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (errorMessageId != 0)
                    Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Like startIntentForUri, but IntentHelper builds the intent from the URI and scheme, and
         * any failure shows the fixed no-app toast.
         */
        private boolean launchExternalUri( Uri uri, String scheme){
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

        public void onLoadResource(WebView view, final String url) {
        }

        /**
         * Blank-page loads are not recorded, so after showRetryDialog blanks the view, currentUrl
         * still names the page that failed.
         */
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            if (!url.equals("about:blank")) {  // as a special case, don't record about:blank loads
                currentUrl=url;
            }
            // The flag is set before updateRefreshItem so the item and the flag agree.
            pageLoading=true;
            updateRefreshItem();
        }

        public void onPageFinished(WebView view, final String url) {
            pageLoading=false;
            if (refreshItem!=null){
                // Runs only when the menu exists; pageLoading is already false, so a menu created
                // later skips updateRefreshItem.
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            // Uses the CookieSyncManager instance created in onCreate, so that creation must come
            // before any page finishes.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clear history for "about:blank" pages so that back button doesn't navigate to it
                view.clearHistory();
            }
        }

        /**
         * The request-based form used from API 24 passes the already parsed Uri straight to
         * handleUrl.
         */
        @TargetApi(24)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed: returning true cancels the load, and lastUrl takes
            // that value.
            if (url==null || url.equals("")){
                lastUrl=url;
                return true;
            }
            Uri uri=Uri.parse(url);
            return handleUrl(view, uri);
        }

        /**
         * Returning true stops the WebView from loading the URL itself; false lets it load. The
         * checks run in a fixed order: internal URIs, then fixed schemes, then external-handler
         * mode, then the asset page and the blank page, and finally an ordinary in-view load.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url=uri.toString();
            // Internal URIs are always consumed, even when opening them fails; the failure toast
            // shows their display string.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Website_1634415450_fe44497c6e.this, uri))
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
            lastUrl = uri.toString();
            return true;
            }
            else if ("tel".equals(scheme)) {
                // Each scheme branch returns true whether or not an app was found, so the WebView
                // never tries to render these schemes itself.
                startIntentForUri(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!useExternalHandlers && ("sms".equals(scheme) || "smsto".equals(scheme))){
                launchExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme)) {
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (useExternalHandlers){
                // Open the link in an external handler
                Uri externalUri=null;
                // In-app URIs still load in the WebView by returning false; others are converted
                // by IntentFactory.toExternalUri and opened outside, with a toast if no app takes them.
                try{
                    if (UriUtils.isLocalUri(uri)){
                        lastUrl=url;
                        return false;
                        }
                    else externalUri = IntentFactory.toExternalUri(uri);
                    try {
                        IntentHelper.openUrl(view.getContext(), externalUri.toString());
                    } catch (ActivityNotFoundException ex){
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    // Always true after an outside attempt, so the WebView stays on its current
                    // page.
                    lastUrl=externalUri.toString();
                    return true;
                } catch (Exception ex)
                {
                    // A null externalUri here means the conversion threw before it was assigned. Every
                    // path in this catch returns true, so a failed link never loads in the view.
                    if (UriUtils.isLocalUri(uri)){
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl=url;
                        return true;
                    }
                    else if (externalUri!=null)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                        lastUrl=externalUri.toString();
                        return true;
                    }
                    else Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    lastUrl=url;
                    return true;
                }
            }
            else if ("file:///android_asset/webkit/".equals(url))
                return false;
            else if ("about:blank".equalsIgnoreCase(url)) {
                // Handle the last special URL again, or reload the last URL
                Uri lastUri=Uri.parse(lastUrl);
                // Example: if the last handled link was a tel URI, a following blank-page load
                // dials again through handleUrl; if it was an ordinary page, that page is loaded
                // again.
                boolean lastUrlSpecial=false;
                if (lastUri!=null){
                    String lastScheme=lastUri.getScheme();
                    // This scheme list mirrors the branches above plus one more scheme, and must
                    // be updated whenever a scheme branch is added.
                    lastUrlSpecial=("mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme) || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme)
                            || "smsto".equals(lastScheme));
                }
                // The recursion ends because each listed scheme is consumed by an earlier branch
                // and never reaches this one.
                if (lastUrlSpecial)
                    handleUrl(view, lastUri);
                else
                    view.loadUrl(lastUrl);
                return true;
            }
            else lastUrl=url;
            // Ordinary URLs are recorded in lastUrl and returned as false, so the WebView loads
            // them in place.
            return false;
        }

        /**
         * The API 24 overload passes the request URL; subresource failures have a URL other than
         * currentUrl, so they never open the dialog.
         */
        @TargetApi(24)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showRetryDialog(view, request.getUrl().toString());
        }

        /**
         * The older overload passes the failing URL straight through to the same check.
         */
        public void onReceivedError (WebView view, int errorCode, String description, final String failingUrl){
            showRetryDialog(view, failingUrl);
        }

        /**
         * Only a failure of the current main page counts. The view is blanked so the error page is
         * hidden, and because blank loads leave currentUrl untouched, Retry can still reload the
         * failed page. The dialog is shown only while the activity is resumed and not finishing,
         * so it is never attached to a window that is in the background or closing.
         */
        private void showRetryDialog(final WebView view, String failingUrl){
            // Show a "no internet" dialog if the system can't load the webpage for any reason
            if (currentUrl != null && currentUrl.equals(failingUrl)) {
                // Set the browser page back to blank
                view.loadUrl("about:blank");

                // Show a dialog if the current page failed to load
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1634415450_fe44497c6e.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // currentUrl is read at click time, so Retry loads whichever page last
                            // started.
                            if (currentUrl != null)
                                view.loadUrl(currentUrl);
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
         * Destroys the WebView and clears the shared field. Returning true tells the system the
         * crash is handled, so the app process is not killed with it. Refresh, state saving and
         * callWebViewMethod check the field for null afterwards.
         */
        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                // Handle the rendering problem by destroying the webView and removing the reference
                webView.destroy();
                webView = null;
            }
            return true;
        }

        /**
         * Passes every request to the default behaviour, so nothing is intercepted.
         */
        @TargetApi(11)
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. A
     * missing method or a failed call is ignored, and once webView is null nothing happens.
     */
    private void callWebViewMethod(String name) {
        if (webView != null) try {
            WebView.class.getMethod(name).invoke(webView);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
    }

    /**
     * Only code 1 with a stored prompt is handled here; every other result goes to super. All
     * results must be granted: for example [GRANTED, DENIED] denies. An empty array, as from an
     * interrupted request, also denies. Each path clears the stored pair so the next prompt starts
     * fresh.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // See if this was a location permissions request
        if (requestCode == 1 && geoCallback != null && geoOrigin != null){
            // Allow geolocation if both access permissions have been granted
            if (grantResults.length > 0){
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        geoCallback.invoke(geoOrigin, false, false);
                        geoCallback = null;
                        geoOrigin = null;
                        return;
                    }
                }
                geoCallback.invoke(geoOrigin, true, false);
                geoCallback = null;
                geoOrigin = null;
            } else {
                geoCallback.invoke(geoOrigin, false, false);
                geoCallback = null;
                geoOrigin = null;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only resolves the value while it still holds the unset marker set in the field
        // initialiser.
        if (dashboardIndex == -1) {
            dashboardIndex = DashboardIndex.resolve(this);
        }

        setToolbarTitle(R.string.Website_1634415450_fe44497c6e_activity_title);

        // Must run before any CookieSyncManager.getInstance call in onPageFinished or onResume.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PermissionWebChromeClient());
        // Geolocation is switched on in the settings only when the flag allows it; otherwise the
        // chrome client's denial is the only answer pages get.
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new NavigationWebViewClient());
        // Enable JavaScript by default.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        // Enable the WebStorage API by default.
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name, so it lies inside this app's own data
        // directory.
        webView.getSettings().setDatabasePath(
                "/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and the third-party cookie setting exist only from Lollipop on, hence
        // the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // The plugin-state setting is applied only above SDK 7.
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Hides the on-screen zoom buttons even when built-in zoom is on, so pinch zoom works
        // without them.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are first offered as a view intent with the URL and MIME type; if no app takes
        // that pair, IntentHelper.openUrl opens the plain URL.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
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

        // A non-empty extra always wins, even over saved state, and is appended directly after the
        // asset folder prefix with no separator added. An extra of "/page.html" therefore loads
        // page.html from that folder.
        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }
        // Saved state is restored only when no extra is given; the resource URL is loaded when
        // nothing was restored.
        if (page == null || page.equals("")) {
            // If there's no HTML file specified to load, load content from the pages resource
            if (savedInstanceState==null || webView.restoreState(savedInstanceState)==null)
                webView.loadUrl(getString(R.string.Website_1634415450_fe44497c6e_webview_content));
        } else {
            // We were passed an HTML file by way of the intent
            String url="file:///android_asset/Website_1634415450_fe44497c6e" + page;
            webView.loadUrl(url);
        }

        // Load an ad banner.
        AdLoader.loadAd(
                this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    /**
     * Saves the WebView history into the bundle that onCreate restores when no extra is given;
     * nothing is saved once the view has been destroyed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView!=null)
            webView.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView through reflection after super, so nothing breaks if the method
        // cannot be called.
        callWebViewMethod("onResume");
        // Cookie syncing runs only while the activity is in the foreground, matching the stopSync
        // call in onPause.
        CookieSyncManager.getInstance().startSync();
        // Set last, so the retry dialog is allowed only once resuming is complete.
        resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing mirrors onResume: the WebView is paused, syncing stops and the dialog flag is
        // cleared.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * A delayed ad load fills the same layout and placement that onCreate used.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Load an ad banner.
        AdLoader.loadAd(
                this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }
}
