/*
 * Shows a custom page in a WebView and loads one of three things: a page named by the launching
 * intent inside this page's own asset folder, a saved WebView state, or a content string resource.
 * PageViewClient decides for each URL whether the WebView loads it or an outside app gets it
 * (dialer, SMS, mail, maps, store, video, browser). It also remembers the last URL so that a later
 * about:blank navigation can replay it. PageChromeClient answers geolocation prompts and keeps the
 * WebView callback in fields until a dialog choice or the permission result answers it. The
 * lifecycle methods pause and resume the WebView and cookie syncing, and they track whether the
 * activity is resumed so the retry dialog is shown only then.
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
import java.lang.reflect.Method;

public class Custompage_1578690540_4633f9ef3a extends MivorioActivity {
    /**
     * Both location permissions are requested together with request code 1, and
     * onRequestPermissionsResult answers a pending prompt only for that code.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * -1 means not resolved yet; onCreate asks DashboardIndex only while the field still holds -1.
     */
    int dashboardIndex=-1;
    private int pendingIndex = -1;

    /**
     * When true, sms and smsto links skip openExternalUri, and every URL not matched by a scheme
     * case goes to the browser unless UriUtils.isLocalUri reports it as internal.
     */
    private boolean useExternalHandler = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu created in the middle of a
     * load can still bring its refresh item up to date.
     */
    private boolean loading = false;
	/**
	 * While false, onCreate leaves WebView geolocation off and every prompt is denied at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together in
	 * onCreate.
	 */
	private boolean zoomEnabled = true;
    /**
     * geoCallback and geoOrigin hold one pending prompt between onGeolocationPermissionsShowPrompt
     * and the permission result; the result handler clears both after answering.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    // Checks that a file URL points into this page's asset folder
    private static boolean isInAssetFolder(String url, String folder) {
        Uri uri = Uri.parse(url);
        if (!"file".equals(uri.getScheme()) || (uri.getAuthority() != null && !uri.getAuthority().equals(""))) {
            return false;
        }
        java.util.List<String> segments = uri.getPathSegments();
        if (segments.size() < 2 || !"android_asset".equals(segments.get(0)) || !folder.equals(segments.get(1))) {
            return false;
        }
        // Path segments come back decoded, so a segment can still contain a slash; "a%2F..%2Fb"
        // becomes "a/../b", and splitting on / and \ exposes the ".." so the URL is rejected.
        for (String segment : segments) {
            for (String part : segment.split("[/\\\\]")) {
                if (part.equals("..") || part.equals(".")) {
                    return false;
                }
            }
        }
        return true;
    }

    // Calls a no-argument WebView method by name, ignoring failures
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                // getMethod finds only public methods, inherited ones included; if the lookup or
                // the call fails, the WebView is left as it was and nothing is reported.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    final class PageViewClient extends WebViewClient {
        /**
         * Holds the last URL that was handled, launched or loaded; handleUrl replays it when a
         * navigation to about:blank arrives.
         */
        String lastUrl = "";

        @Override
        public final void onLoadResource(WebView view, String url) {
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            // The flag is cleared before the refresh item is updated, so a menu built later sees
            // the load as finished.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }
            // Pushes cookies to storage after every finished page;
            // CookieSyncManager.createInstance in onCreate must already have run.
            CookieSyncManager.getInstance().sync();

            // Clear previous URL history after loading "about:blank"
            // so that "back" won't lead to about:blank page
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped because showRetryDialog loads it itself, and recording it
            // would overwrite the page the user needs to retry.
            if (!url.equals("about:blank")) {
                retryUrl = url;
            }
            loading = true;
            updateRefreshItem();
        }

        private void showRetryDialog(final WebView view, final String url) {
            // Errors are acted on only when they are for the page last started, so a failed image
            // inside the page has a different URL from retryUrl and is ignored.
            if (retryUrl == null || !retryUrl.equals(url)) {
                return;
            }
            // The blank page replaces the error page, and onPageFinished then clears history so
            // Back does not land on it.
            view.loadUrl("about:blank");
            // The blank page is loaded even when no dialog can be shown, and the refresh menu item
            // still reloads retryUrl.
            if (resumed && !isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1578690540_4633f9ef3a.this);
                builder.setTitle("No Internet connection").setMessage("Please check your connection and try again.").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        if (retryUrl != null) {
                            view.loadUrl(retryUrl);
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
        
        private boolean openExternalUri(Uri uri, String scheme) {
            // lastUrl is recorded before the launch, so a later about:blank replays this URI even
            // if no app could open it; this returns true on launch and false after showing a
            // toast.
            lastUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        
        private boolean startIntent(String action, Uri uri, int alertTextId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                // An alertTextId of 0 turns off the toast, so the failure is silent.
                if (alertTextId != 0) {
                    Toast.makeText(getApplicationContext(), alertTextId, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer WebView versions pass a request, and its Uri goes through the same handleUrl
            // routing as the string form.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded as lastUrl, and true is returned so the WebView
            // loads nothing.
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return handleUrl(view, uri);
            } else {
                lastUrl = url;
            }
            return true;
        }

        private boolean handleUrl(WebView view, Uri uri) {
            // The return value is true when the WebView must not load the URI. App links are
            // checked first, then the fixed schemes, then the external handler, then the asset and
            // blank rules. For example, tel:123 goes to the dialer, returns true, and startIntent
            // records it as lastUrl.
            String scheme = uri.getScheme();
            String intentUrlStr = uri.toString();
            
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Custompage_1578690540_4633f9ef3a.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                
                lastUrl = uri.toString();
                
                return true; // Do not load this URL in webview
            } else if ("tel".equals(scheme)) {
                Uri tel = UriUtils.toDialUri(uri);
                // UriUtils rebuilds the number into a dial URI; true is returned
                // whether or not a dialer started, and on failure only a toast follows.
                startIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(tel, 5432), R.string.dialer_not_available);
                             
                return true; // Do not load this URL in webview
            } else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {                
                Uri intentUri = IntentFactory.prepareUri(uri, 5432);                
                            
                openExternalUri(intentUri, scheme);
                   
                return true; // Do not load this URL in webview
            } else if ("mailto".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true; // Do not load this URL in webview
            } else if ("geo".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true; // Do not load this URL in webview
            } else if ("market".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true; // Do not load this URL in webview
            } else if ("vnd.youtube".equals(scheme)) {
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true; // Do not load this URL in webview
            }
                  
            if (useExternalHandler) {
                Uri otherUri = null;
                
                try {

                    // Internal URLs stay in the WebView, which is why false is returned here.
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = intentUrlStr;

                        return false;
                    } else {
                        // If the conversion throws, otherUri is still null, and the catch block
                        // falls back to showing the original URI.
                        otherUri = IntentFactory.toExternalUri(uri);
                        final String externalUrl = otherUri.toString();

                        try {
                            IntentHelper.openUrl(view.getContext(), externalUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        
                        lastUrl = externalUrl;
                        return true;
                    }                   
                } catch (Exception e) {                	
                    if (UriUtils.isLocalUri(uri)) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if (otherUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(otherUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = otherUri.toString();
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUrlStr;
                    return true;
                }
               
            }
            
            // The root of the webkit asset folder is always loaded in the WebView.
            if ("file:///android_asset/webkit/".equals(intentUrlStr)) {
                return false;
            } else {
                if ("about:blank".equalsIgnoreCase(intentUrlStr)) {
                    Uri lastUri = Uri.parse(lastUrl);
                    boolean externalScheme = false;
                    if (lastUri != null) {
                        String lastScheme = lastUri.getScheme();
                        externalScheme = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme)
                                || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                    }
                    if (externalScheme) {
                        // Hand the last URL to its external handler again
                        handleUrl(view, lastUri);
                    } else {
                        view.loadUrl(lastUrl);
                    }

                    return true;
                }
                
            }

            // Every other URL is recorded and left for the WebView to load.
            lastUrl = intentUrlStr;
            return false;
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The WebView is destroyed and the field set to null, and the null checks in the menu,
            // lifecycle and save-state code skip it from then on. Returning true tells the system
            // the app handled the lost renderer.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = super.shouldInterceptRequest(view, url);

            return response;
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older callback reports the URL that failed; showRetryDialog acts on it only if
            // it matches retryUrl.
            showRetryDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This callback fires for subresources too, so the match against retryUrl in
            // showRetryDialog filters those out.
            showRetryDialog(view, request.getUrl().toString());
        }
    }

    final class PageChromeClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; an estimate of 5 MB gets a quota of 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        	// The callback's arguments are origin, allow and retain; retain is always false here,
        	// so the WebView asks again on a later prompt.
        	if (geolocationEnabled) {        	
	            if (ContextCompat.checkSelfPermission(Custompage_1578690540_4633f9ef3a.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
	                    && ContextCompat.checkSelfPermission(Custompage_1578690540_4633f9ef3a.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
	                callback.invoke(origin, true, false);
	                return;
	            }
	            
	            // Stored before asking, so the dialog listeners and onRequestPermissionsResult can
	            // answer the prompt later.
	            geoCallback = callback;
	            geoOrigin = origin;
	            
	            if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578690540_4633f9ef3a.this, Manifest.permission.ACCESS_FINE_LOCATION)
	                    || ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1578690540_4633f9ef3a.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
	                // Show an explanation to the user *asynchronously* -- don't block
	                // this thread waiting for the user's response! After the user
	                // sees the explanation, try again to request the permission.
	                String message = getString(R.string.location_permission_request);
	                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        // OK requests the permissions, and the outcome arrives in
	                        // onRequestPermissionsResult; Cancel, or dismissing the dialog, denies
	                        // the stored origin.
	                        switch (which) {
	                            case DialogInterface.BUTTON_POSITIVE:
	                                //Prompt the user once explanation has been shown
	                            	ActivityCompat.requestPermissions(Custompage_1578690540_4633f9ef3a.this, locationPermissions, 1);
	                                break;
	
	                            case DialogInterface.BUTTON_NEGATIVE:
	                                geoCallback.invoke(geoOrigin, false, false);
	                                break;
	                        }
	                    }
	                };
	                AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1578690540_4633f9ef3a.this)
	                        .setMessage(message)
	                        .setPositiveButton(android.R.string.ok, listener)
	                        .setNegativeButton(android.R.string.cancel, listener)
	                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
	                            @Override
	                            public void onCancel(DialogInterface dialog) {
	                                geoCallback.invoke(geoOrigin, false, false);
	                            }
	                        });
	                builder.create().show();
	            } else {            	
	                ActivityCompat.requestPermissions(Custompage_1578690540_4633f9ef3a.this, locationPermissions, 1);
	            }
        	}
        	else {
        		// Geolocation is turned off for this page, so the origin is denied and the denial
        		// is not retained.
        		callback.invoke(origin, false, false);
        	}
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes, or a result with no pending prompt, go to the superclass.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        
        // Starts as false for an empty result array, so an interrupted request denies access;
        // grants of [GRANTED, DENIED] also give false.
        boolean allGranted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        
        geoCallback.invoke(geoOrigin, allGranted, false);
        
        // Cleared so that a later stray result with code 1 goes to the superclass instead of
        // reusing an answered callback.
        geoCallback = null;
        geoOrigin = null;
    }
            
    private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1578690540_4633f9ef3a_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }
    
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    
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
    
    WebView webView;
     
     @Override
     public String[] getParentClassNamesArray() {
         return getResources().getStringArray(R.array.activity_000_classes);
     }
    
    MenuItem refreshItem;

    /**
     * retryUrl is the last non-blank page started, reloaded by the retry dialog and by the refresh
     * item. resumed is true only between onResume and onPause.
     */
    private String retryUrl;
    private boolean resumed;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
              
        if (dashboardIndex == -1) {
          dashboardIndex = DashboardIndex.resolve(this);
        }
         
        setToolbarTitle(R.string.Custompage_1578690540_4633f9ef3a_activity_title);
              
        // Must exist before any CookieSyncManager.getInstance call in onPageFinished, onPause or
        // onResume.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        
        // Both clients are attached before any loadUrl, so the first page already goes through the
        // URL routing.
        webView.setWebChromeClient(new PageChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);        
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        
        CookieManager.getInstance().setAcceptCookie(true);        
        
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // A download is offered to any app that can view that URL with its MIME type, and the
        // browser is the fallback when none can.
        webView.setDownloadListener(new DownloadListener() {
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

        String initialPage = "";

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra can return null, which the check below treats the same as an empty
            // extra.
            initialPage = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }

        String initialUrl = null;
        if (initialPage != null && !initialPage.equals("")) {
            // The extra is appended directly to the folder, so it must start with a slash.
            // "/page2.html" passes the folder check; "/../x.html" and "page2.html" are rejected
            // (the second fuses with the folder name), and either falls back to the saved state or
            // the default content.
            String pageUrl = "file:///android_asset/Custompage_1578690540_4633f9ef3a" + initialPage;
            if (isInAssetFolder(pageUrl, "Custompage_1578690540_4633f9ef3a")) {
                initialUrl = pageUrl;
            }
        }

        // Order of precedence: a valid extra page first, then the saved WebView state, then the
        // content string resource.
        if (initialUrl != null) {
            webView.loadUrl(initialUrl);
        } else {
            if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
                webView.loadUrl(getString(R.string.Custompage_1578690540_4633f9ef3a_webview_content));
            }
        }
        
        // The same ad placement is loaded again in onDelayedAdLoad.
        AdLoader.loadAd(this,(LinearLayout)findViewById(R.id.contentAdLayout),AdConfig.AdPlacement.CONTENT);  
    }
  
    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    protected final void updateRefreshItem() {
        // Does nothing until onCreateOptionsMenu has stored the item; it is called from
        // onPageStarted, and onPageFinished makes the matching call.
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept in a field so the page callbacks can reach the item after the menu is built.
        refreshItem = menu.findItem(R.id.refresh);
        // A load that started before the menu existed would otherwise leave the item out of step
        // with the page.
        if (loading) {
            updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                // retryUrl is preferred over reload, so after an error has replaced the page with
                // about:blank, refresh returns to the failed page instead of reloading the blank
                // one.
                if (retryUrl != null) {
                    webView.loadUrl(retryUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        
        AdLoader.loadAd(this,(LinearLayout)findViewById(R.id.contentAdLayout),AdConfig.AdPlacement.CONTENT);  
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passed by name and looked up through reflection; a lookup failure is ignored.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        // While this is false, showRetryDialog loads the blank page but shows no dialog.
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
    public void onDestroy() {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history and reaches the superclass only when no earlier
        // page remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            
            return true;
        } 
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state is restored in onCreate only when the intent names no valid page.
        if (webView != null) {
            webView.saveState(outState);
        }
    }
}
