/*
 * Hosts one WebView screen that loads a bundled asset page named in the launching intent, a saved
 * WebView state, or a configured start URL, and sends links with non-web schemes to other apps.
 * AppWebViewClient records the main page in currentUrl and the last handled link in lastUrl. It
 * swaps a failed main page for a blank page with a retry dialog and drives the refresh menu item
 * while pages load. AppWebChromeClient answers storage quota and location prompts, keeping the
 * WebView's geolocation callback in pendingGeoCallback and pendingGeoOrigin until
 * onRequestPermissionsResult answers it. The pause and resume hooks pass through to the WebView
 * and cookie sync and set isResumed, which decides whether the error dialog may appear.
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
import android.support.v4.view.MenuItemCompat;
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

public class Website_1635710925_ddfb9d36c2 extends MivorioActivity  {

	/**
	 * -1 means not yet resolved; onCreate fills it from DashboardIndex only when it still
	 * holds -1.
	 */
	int dashboardIndex = -1;
    WebView webView;
    /**
     * Requested together under request code 1, and onRequestPermissionsResult treats the request
     * as granted only when every entry in the results is granted.
     */
    private static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * URL of the latest page start other than about:blank. Refresh and Retry reload it, and
     * handleLoadError uses it to tell main-page failures from subresource failures.
     */
    private String currentUrl;
    private int pendingIndex = -1;
    /**
     * While false, sms and smsto links go to startExternalIntent and the deep-link branch of
     * handleUrlOverride is never reached.
     */
    private boolean openExternally = false;
    /**
     * Set true in onPageStarted and false in onPageFinished, so a menu built during a load can
     * still mark the refresh item.
     */
    private boolean pageLoading = false;
    /**
     * Controls both the WebView geolocation setting in onCreate and the prompt handler; while it
     * is false every location prompt is denied at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives the built-in zoom, zoom support, overview mode and wide viewport settings
     * together in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds the WebView's geolocation answer while the system permission request runs;
     * onRequestPermissionsResult invokes it and then clears this field and pendingGeoOrigin.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * True only between onResume and onPause; handleLoadError shows its dialog only while this is
     * set.
     */
    private boolean isResumed;

    // Calls a WebView method by name, ignoring it if it is not available
    private void invokeWebViewMethod(String method){
        if(webView == null)
            return;
        try {
            // Looks up a public no-argument WebView method by name and calls it. A missing method,
            // an access failure or an exception thrown inside it are all caught and ignored, so
            // the call may do nothing.
            WebView.class.getMethod(method).invoke(webView);
        } catch (NoSuchMethodException e) {} catch (IllegalAccessException e) {} catch (InvocationTargetException e){}
    }
	
    /**
     * Shared by every instance; isParentReachable asks it with the key "material".
     */
    private static ThemeChecker activityHelper = new ThemeChecker();

    /**
     * Stays null until onCreateOptionsMenu runs, so page callbacks that fire before the menu
     * exists must check it.
     */
    MenuItem refreshItem;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1635710925_ddfb9d36c2_activity_title);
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
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isParentReachable() {
		return activityHelper.check(this, "material");
	}

	@Override
	protected boolean getHandleCustomWindowColor(){
		return false;
	}

	@Override
	protected boolean isDetailActivity(){
		return false;
	}

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Resolves the parent index only if no earlier step has already set the field.
        if (dashboardIndex == -1) {
            dashboardIndex = DashboardIndex.resolve(this);
        }

        setToolbarTitle(R.string.Website_1635710925_ddfb9d36c2_activity_title);
        // Creates the sync manager that onPageFinished, onPause and onResume later fetch with
        // getInstance, so this must run before any page loads.
        CookieSyncManager.createInstance(this);

        webView = (WebView)findViewById(R.id.webView1);

        webView.setWebChromeClient(new AppWebChromeClient());

        if (geolocationEnabled)
                webView.getSettings().setGeolocationEnabled(true);

        webView.setWebViewClient(new AppWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored under the app's own data directory, built from the package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookies are set only from Lollipop upward.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
	}

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // The on-screen zoom buttons are always hidden; zoomEnabled only switches pinch zoom and
        // the viewport behaviour.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to ACTION_VIEW with the server's MIME type. If no app claims that
        // pair, IntentHelper.openUrl is tried with the URL alone.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setDataAndType(Uri.parse(url), mimetype);
	    try {
	        startActivity(i);
	        return;
	    }catch(ActivityNotFoundException e){
                try {
                    IntentHelper.openUrl(webView.getContext(), url);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                }
	    }
	}
        });

        String page = "";

        Intent intent = getIntent();
        if (intent != null) {
            // The extra, when present, is a path below this screen's asset folder.
            page = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }

        if (page != null && !page.equals(""))
        {
            String url = "file:///android_asset/Website_1635710925_ddfb9d36c2" + page;
            webView.loadUrl(url);
        }
        else
        {
            if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null)
            {
                webView.loadUrl(getString(R.string.Website_1635710925_ddfb9d36c2_webview_content));                    
            }
        }

        // Loads the content ad into its layout slot; onDelayedAdLoad repeats the same call.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // If a load started before the menu existed, onPageStarted could not mark the item, so it
        // is marked here.
        if(pageLoading) updateRefreshItem();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called when a page starts loading and when the menu is built; it does nothing while
     * refreshItem is still null.
     */
    protected final void updateRefreshItem(){
        if(refreshItem != null) MenuItemCompat.expandActionView(refreshItem);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.refresh) {
            if (webView != null) {
                // Reloads currentUrl rather than calling reload, because after a load error the
                // WebView shows about:blank while currentUrl still holds the failed page. The
                // webView check covers the case where onRenderProcessGone has nulled it.
                if (currentUrl != null) webView.loadUrl(currentUrl);
                else webView.reload();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on request code 1 while a prompt is pending. An empty result, as when the
        // request is interrupted, counts as denied, and so does any single denial: results
        // [GRANTED, DENIED] give false. The answer is not retained, so the page asks again next
        // time.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean granted = grantResults.length > 0;
            for (int res: grantResults) {
              granted = granted && (res == PackageManager.PERMISSION_GRANTED);
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * WebView callbacks for load state, errors and link routing; lastUrl is shared between the
     * override path and the about:blank replay.
     */
    final class AppWebViewClient extends WebViewClient{
        /**
         * Last URL that the override path handled, loaded or sent to another app; it is replayed
         * when the page navigates to about:blank.
         */
        String lastUrl = "";

        @Override
        public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
            // Destroys the dead view and nulls the field, and returning true reports the crash as
            // handled so the app process is kept. Later null checks on webView then skip it.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // Both error callbacks lead to handleLoadError with the failing URL.
            handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request-based callback can report failed images or scripts as well, so
            // handleLoadError compares the URL against currentUrl before acting.
            String url = request.getUrl().toString();
            handleLoadError(view, url);
        }

        private void handleLoadError(final WebView view, final String failingUrl) {
            // Only a failure of the main page acts. Loading about:blank replaces the browser error
            // page, and onPageStarted leaves currentUrl unchanged for it, so Retry can reload the
            // page that failed. The dialog is skipped when the activity is paused or finishing.
            if (currentUrl!= null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                if (isResumed && !isFinishing()) {
                    AlertDialog.Builder noInternetDialog = new AlertDialog.Builder(Website_1635710925_ddfb9d36c2.this);
                    noInternetDialog.setTitle("No Internet connection");
                    noInternetDialog.setMessage("Please check your connection and try again.");
                    noInternetDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    noInternetDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    noInternetDialog.create().show();
                }
            }
        }

        private boolean startExternalIntent(Uri uri, String scheme){
            // lastUrl is set before the launch so that a later about:blank navigation can replay
            // this link.
            lastUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
	        // Any failure to build or start the intent ends here with a toast and a false result.
	        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                               Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        private boolean startIntentWithFallback(String action, Uri uri, int errorResId) {
            lastUrl = uri.toString();
            try {
                startActivity(new Intent(action, uri));
                return true;
             } catch (Exception e) {
                // A zero resource id means the failure is silent apart from the false result.
                if (errorResId != 0) {
                    Toast.makeText(getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
                }

                return false;
              }
        }

        public void onLoadResource (WebView view, String url){
        }

        public void onPageFinished(WebView view, String url) {
            pageLoading = false;
            // Clears the loading mark on the refresh item and saves cookies to storage after each
            // page.
            if(refreshItem != null) MenuItemCompat.collapseActionView(refreshItem);
            CookieSyncManager.getInstance().sync();
            // Clearing history after the error blank page leaves onKeyDown no earlier entry to go
            // back to.
            if(url.equals("about:blank")){
                view.clearHistory();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that currentUrl keeps pointing at the real page for
            // refresh and retry.
            if(!url.equals("about:blank"))
                currentUrl = url;
            pageLoading = true;
            updateRefreshItem();
        }
        
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both override entry points share handleUrlOverride; true means the link was dealt
            // with outside the WebView and it must not load it.
            return handleUrlOverride(view, request.getUrl());
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is recorded and blocked rather than parsed.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            return handleUrlOverride(view, Uri.parse(url));
        }

        /**
         * Checks run in order: app URIs, then fixed schemes, then the deep-link branch, then the
         * asset and about:blank cases, and anything left is loaded by the WebView.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();
            // App URIs are always consumed, even when IntentHelper fails to open them and a toast
            // is shown instead.
            if (UriUtils.isAppLink(uri)){
                if(!IntentHelper.openAppLink(Website_1635710925_ddfb9d36c2.this, uri)){
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                
                return true;
	    } else if ("tel".equals(scheme)) {
	        // tel links open the dialer with the number filled in rather than placing a call, and
	        // they are consumed whether or not a dialer exists.
	        startIntentWithFallback(Intent.ACTION_DIAL,
	                                IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
	                                R.string.dialer_not_available);
	        return true;
	    } else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
	    	startExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
	    	return true;
	    } else if ("mailto".equals(scheme)) {
	        startIntentWithFallback(Intent.ACTION_VIEW,
	                                IntentFactory.prepareUri(uri, 5418),
	                                R.string.no_email_clients_configured);
	        return true;
	    } else if ("geo".equals(scheme)){
	        startIntentWithFallback(Intent.ACTION_VIEW,
	                                IntentFactory.prepareUri(uri, 5418),
	                                R.string.no_app_found_to_open_map_location);
	        return true;
	    } else if ("market".equals(scheme)){
	        startIntentWithFallback(Intent.ACTION_VIEW,
	                                IntentFactory.prepareUri(uri, 5432),
	                                R.string.no_app_found_to_open_market_link);
	        return true;
	    } else if ("vnd.youtube".equals(scheme)){
	        startIntentWithFallback(Intent.ACTION_VIEW,
	                                IntentFactory.prepareUri(uri, 5383),
	                                R.string.no_app_found_to_open_url);
	        return true;
	    }  else if (openExternally) {
	          Uri deepLinkUri = null;
	          String deepLinkUriString = null;
		    try {
		    	if (UriUtils.isLocalUri(uri)) {
		            lastUrl = uriString;
                            return false;
                        }
            
		    	deepLinkUri = IntentFactory.toExternalUri(uri);
		    	deepLinkUriString = deepLinkUri.toString();

		    	try {
						IntentHelper.openUrl(view.getContext(), deepLinkUriString);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
		                    R.string.no_app_found_to_open_url,
		                    Toast.LENGTH_SHORT).show();
		            }

		        lastUrl = deepLinkUriString;
		        return true;
		    } catch (Exception e) {
	            if (UriUtils.isLocalUri(uri)) {
	                Toast.makeText(getApplicationContext(),
	                    getString(R.string.failed_to_open_url,
	                    UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))),
	                    Toast.LENGTH_SHORT).show();
	            } else if (deepLinkUri != null) {
	                Toast.makeText(getApplicationContext(),
	                    getString(R.string.failed_to_open_url,
	                    UriUtils.getDisplayUrl(deepLinkUri)),
	                    Toast.LENGTH_SHORT).show();
	                lastUrl = deepLinkUriString;
	                return true;
	            } else {
	                Toast.makeText(getApplicationContext(),
	                    getString(R.string.failed_to_open_url,
	                    UriUtils.getDisplayUrl(uri)),
	                    Toast.LENGTH_SHORT).show();
	            }
	            
	            lastUrl = uriString;
	            return true;
	        }
	    } else if ("file:///android_asset/webkit/".equals(uriString)) {
                return false;
	    } else if ("about:blank".equalsIgnoreCase(uriString)){
	        Uri lastUri = Uri.parse(lastUrl);
	        boolean isCustomScheme = false;
	        if (lastUri != null){
	            String lastScheme = lastUri.getScheme();
	            isCustomScheme = "mivorio".equals(lastScheme) ||
	        	        "tel".equals(lastScheme) ||
	                    "mailto".equals(lastScheme) ||
	                    "geo".equals(lastScheme) ||
	                    "market".equals(lastScheme) ||
	                    "vnd.youtube".equals(lastScheme) ||
	                    "sms".equals(lastScheme) ||
	                    "smsto".equals(lastScheme);
	        }

                if (isCustomScheme){
                    handleUrlOverride(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }

                return true;
            }
        
            // Plain links are recorded and loaded in place.
            lastUrl = uriString;
            return false;
        }
    }

    /**
     * Page-level prompts: database quota requests and location access.
     */
    final class AppWebChromeClient extends WebChromeClient {

      // Override the onExceededDatabaseQuota method of the
      // WebChromeClient
      public void onExceededDatabaseQuota(String url,
          String databaseIdentifier, long currentQuota,
          long estimatedSize, long totalUsedQuota,
          WebStorage.QuotaUpdater quotaUpdater) {

        // Set the quota to twice the estimated size
        quotaUpdater.updateQuota(estimatedSize * 2);
      }

      @Override
      public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
           // Location is allowed only when both fine and coarse permissions are already held.
           // Otherwise the callback is parked and a system request is made, with an explanation
           // dialog first when the system says one should be shown.
           if (geolocationEnabled) {
                boolean locationGranted = ContextCompat.checkSelfPermission(Website_1635710925_ddfb9d36c2.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website_1635710925_ddfb9d36c2.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

                if (locationGranted) {
                    callback.invoke(origin, true, false);
                    return;
                }

                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;

                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(Website_1635710925_ddfb9d36c2.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                                              ActivityCompat.shouldShowRequestPermissionRationale(Website_1635710925_ddfb9d36c2.this, Manifest.permission.ACCESS_COARSE_LOCATION);

                if (!shouldShowRationale) {
                    // Request code 1 is the value onRequestPermissionsResult matches to answer the
                    // parked callback.
                    ActivityCompat.requestPermissions(Website_1635710925_ddfb9d36c2.this, LOCATION_PERMISSIONS, 1);
                    return;
                }

                String msg = getString(R.string.location_permission_request);

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK starts the system request; Cancel denies without retaining, so the
                        // page may ask again.
                        switch (which) {
                           case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Website_1635710925_ddfb9d36c2.this, LOCATION_PERMISSIONS, 1);
                                break;
                           case DialogInterface.BUTTON_NEGATIVE:
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                break;
                        }
                    }
                };

                // Closing the dialog with back or an outside touch denies the same way as Cancel.
                DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(Website_1635710925_ddfb9d36c2.this);
                builder.setMessage(msg)
                       .setPositiveButton(android.R.string.ok, listener)
                       .setNegativeButton(android.R.string.cancel, listener)
                       .setOnCancelListener(cancelListener)
                       .create()
                       .show();
             } else {
               // Geolocation is switched off, so every origin is refused without retaining.
               callback.invoke(origin, false, false);
             }
         }
     }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back and forward state, which onCreate restores only when the intent
        // names no page.
        if (webView != null)
        {
            webView.saveState(outState);
        }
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks WebView history first and leaves the screen only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Pauses the WebView through reflection and stops cookie sync. Clearing isResumed keeps
        // load errors that arrive while paused from opening a dialog.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        isResumed = false;
    }

    @Override
    public void onResume(){
        super.onResume();
        // Resumes the WebView and cookie sync, and allows the error dialog again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        isResumed = true;
    }
}
