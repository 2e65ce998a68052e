/*
 * Shows one web page in an activity through a WebView. onCreate sets up JavaScript, storage,
 * cookies, zoom and downloads, then loads one of three things: an asset page named by the
 * launching intent, saved state, or a URL from a string resource. PageWebViewClient sends every
 * navigation through handleUrl, which hands special schemes to other apps through intents and lets
 * ordinary loads go ahead. It also tracks pageUrl for refresh and retry. PageChromeClient answers
 * geolocation prompts and keeps the WebView's callback until onRequestPermissionsResult delivers
 * the user's choice under request code 1. The lifecycle methods forward pause and resume to the
 * WebView and switch cookie syncing on and off.
 */
package com.mivorio.dev859449.app1007337;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import java.net.URI;
import java.net.URISyntaxException;

public class Custompage_1580589892_e22cecca7c extends MivorioActivity {
    /**
     * Starts at -1, meaning not yet resolved; onCreate resolves it only while it still holds -1.
     */
    int dashboardIndex = -1;
	/**
	 * URL of the most recent page start other than about:blank. Refresh and the error dialog's
	 * Retry reload it, and showConnectionError compares it with the failing URL.
	 */
	private String pageUrl;
	/**
	 * Set to null by onRenderProcessGone, which is why several methods check it before use.
	 */
	WebView webView;
    /**
     * Stays null until onCreateOptionsMenu runs, so every use of it is guarded.
     */
    MenuItem refreshItem;
    /**
     * True between onResume and onPause; showConnectionError shows its dialog only while this is
     * true.
     */
    private boolean resumed;

    private int pendingRequestCode = -1;

    /**
     * Fixed at false here. As a result, handleUrl sends sms and smsto links through
     * openExternalUri and never reaches its browser-redirect branch.
     */
    private boolean useNativeHandlers = false;

    /**
     * True from onPageStarted until onPageFinished, so a menu built in the middle of a load can
     * pick up the load in progress.
     */
    private boolean loading = false;
	/**
	 * While false, the WebView geolocation setting is left off and every page prompt is answered
	 * with a denial.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One flag drives four zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;

    /**
     * Holds the WebView's answer callback and origin while a rationale dialog or a permission
     * request is still open. A newer prompt overwrites an earlier one that has not been answered.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    /**
     * Fine and coarse location are always requested together, under request code 1.
     */
    private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };


    /**
     * A single checker shared by all instances, used by isParentReachable.
     */
    private static ThemeChecker reachabilityChecker = new ThemeChecker();

    /**
     * Takes the path of each URI, then normalizes the url path to collapse "." and ".." segments,
     * and requires the result to start with the base path followed by "/". For example, a base
     * path "/android_asset/F" with url path "/android_asset/F/../x" normalizes to
     * "/android_asset/x" and is rejected, while "/android_asset/F/a.html" passes.
     */
    private static boolean isWithinFolder(String url, String base) {
        String path = Uri.parse(url).getPath();
        String basePath = Uri.parse(base).getPath();
        if (path == null || basePath == null) {
            return false;
        }
        try {
            // Building a URI from the path alone lets normalize() work on it. Malformed paths
            // throw and are treated as outside the folder.
            String normalized = new URI(null, null, path, null).normalize().getPath();
            return normalized != null && normalized.startsWith(basePath + "/");
        }
        catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. A
     * missing method or a failed call is silently ignored, and nothing happens once webView is
     * null.
     */
    private void invokeWebViewMethod(String methodName) {
        if(webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            }
            catch (NoSuchMethodException nm) {
            }
            catch (IllegalAccessException ia) {
            }
            catch (InvocationTargetException it) {
            }
        }
    }

    /**
     * Calls the helper only after the options menu has supplied refreshItem.
     */
    protected final void startRefreshAnimation() {
        if(refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    class PageChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			long newQuota = estimatedSize * 2;
			quotaUpdater.updateQuota(newQuota);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                Context context = Custompage_1580589892_e22cecca7c.this;
                if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }

                // Stored before the dialog or request starts, because both later paths read these
                // fields to answer the page.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;

                // If the system advises explaining either permission, a dialog runs first;
                // otherwise the request goes straight out.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1580589892_e22cecca7c.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1580589892_e22cecca7c.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // OK starts the same request (code 1) that onRequestPermissionsResult
                            // checks for. Cancel denies the page at once.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage_1580589892_e22cecca7c.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    String message = Custompage_1580589892_e22cecca7c.this.getString(R.string.location_permission_request);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1580589892_e22cecca7c.this);
                    builder.setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return;
                }
                ActivityCompat.requestPermissions(Custompage_1580589892_e22cecca7c.this, locationPermissions, 1);
                return;
            }

            // Geolocation is off for this page, so every prompt is refused.
            callback.invoke(origin, false, false);
        }
	}

	class PageWebViewClient extends WebViewClient {
		/**
		 * Last URL that handleUrl handed to another app or let load. The about:blank case uses it
		 * to restore the page or to dispatch it again.
		 */
		String lastUrl = "";

        /**
         * Records the URI as lastUrl even before the launch attempt, so a failed launch still
         * updates it. An errorMessage of 0 suppresses the toast. Returns true only if the activity
         * started.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessage) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * IntentHelper builds the intent using the link's scheme as a default. Any failure
         * produces the generic "no app found" toast.
         */
        private boolean openExternalUri(Uri uri, String defaultScheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = IntentHelper.createSmsIntent(uri, defaultScheme);
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the WebView must not load the URI itself. Checks run in order: app
         * URIs, tel, sms/smsto, mailto, geo, market, vnd.youtube, the native-handler branch, the
         * asset base, about:blank, and finally everything else. Because sms is tested with
         * !useNativeHandlers, moving these checks changes which branch claims a link.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();

            // App URIs are consumed whether or not opening them succeeds; on failure the toast
            // names the URI's display name.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Custompage_1580589892_e22cecca7c.this, uri)) {
                    String name = UriUtils.getDisplayUrl(uri);
                    String message = getString(R.string.failed_to_open_url, name);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            if("tel".equals(scheme)) {
                // The number is made a dial URI, and ACTION_DIAL opens the dialer
                // with the number filled in rather than placing the call.
                Uri intentUri = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432);
                launchIntent(Intent.ACTION_DIAL, intentUri, R.string.dialer_not_available);
                return true;
            }

            if(!useNativeHandlers && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri intentUri = IntentFactory.prepareUri(uri, 5432);
                openExternalUri(intentUri, scheme);
                return true;
            }

            if("mailto".equals(scheme)) {
                Uri intentUri = IntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_email_clients_configured);
                return true;
            }

            if("geo".equals(scheme)) {
                Uri intentUri = IntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_map_location);
                return true;
            }

            if("market".equals(scheme)) {
                Uri intentUri = IntentFactory.prepareUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_market_link);
                return true;
            }

            if("vnd.youtube".equals(scheme)) {
                Uri intentUri = IntentFactory.prepareUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_url);
                return true;
            }

            // Web URIs stay in the WebView. Anything else is converted to a browser URI and opened
            // outside the app. If an exception occurs, the toast names the furthest-reached URI:
            // the escaped original for web links, then the converted URI, then the raw original.
            if(useNativeHandlers) {
                Uri externalUri = null;
                String link = null;
                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = uri.toString();
                        return false;
                    }

                    externalUri = IntentFactory.toExternalUri(uri);
                    link = externalUri.toString();

                    try {
                        IntentHelper.openUrl(view.getContext(), link);
                    }
                    catch (ActivityNotFoundException anf) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = link;
                } catch (Exception e) {
                    String message;
                    if (UriUtils.isLocalUri(uri)) {
                        message = getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri)));
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    } else if (externalUri != null) {
                        message = getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri));
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        lastUrl = link;
                    } else {
                        message = getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri));
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        lastUrl = uriString;
                    }
                }
                return true;
            }

            // The asset base URL loads in place and leaves lastUrl unchanged.
            if("file:///android_asset/webkit/".equals(uriString)) {
                return false;
            }
            else if("about:blank".equalsIgnoreCase(uriString)) {
                Uri startUri = Uri.parse(lastUrl);
                boolean isExternalScheme = false;
                if (startUri != null) {
                    String startScheme = startUri.getScheme();
                    isExternalScheme = "mivorio".equals(startScheme) || "tel".equals(startScheme) || "mailto".equals(startScheme)
                            || "geo".equals(startScheme) || "market".equals(startScheme) || "vnd.youtube".equals(startScheme)
                            || "sms".equals(startScheme) || "smsto".equals(startScheme);
                }
                if(isExternalScheme) {
                    handleUrl(view, startUri);
                }
                else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }
            else {
                // Every other URL is recorded and left to the WebView.
                lastUrl = uriString;
                return false;
            }
        }

		@Override
		public void onLoadResource(WebView view, String url) {
		}

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are swallowed and not loaded.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }

            Uri uri = Uri.parse(url);
            return handleUrl(view, uri);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

		/**
		 * Clears the flag set by onPageStarted and flushes cookies through CookieSyncManager.
		 * After about:blank it clears history, so Back cannot return to the blank placeholder or
		 * the failed page before it.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
            loading = false;
            if(refreshItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

			CookieSyncManager.getInstance().sync();

			if(url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps pageUrl pointing at the real page, so Retry and refresh
			// still target it after an error has blanked the view.
			if(!url.equals("about:blank")) {
				pageUrl = url;
			}

            loading = true;
            startRefreshAnimation();
		}

        private void showConnectionError(final WebView view, String failingUrl) {
            if (pageUrl != null && pageUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");

                if (!resumed || isFinishing()) {
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1580589892_e22cecca7c.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showConnectionError(view, failingUrl);
		}

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showConnectionError(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            // Return true to prevent the app from crashing.
            return true;
        }
	}

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Custompage_1580589892_e22cecca7c_activity_title);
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
     * Parent reachability is delegated to the shared checker with a fixed "material" argument.
     */
    @Override
    protected boolean isParentReachable() {
        return reachabilityChecker.check(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Resolved only when still unset.
        if (dashboardIndex == -1) {
            dashboardIndex = DashboardIndex.resolve(this);
        }

        setToolbarTitle(R.string.Custompage_1580589892_e22cecca7c_activity_title);

		// Creates the CookieSyncManager instance that onPageFinished, onPause and onResume later
		// fetch with getInstance().
		CookieSyncManager.createInstance(this);

		webView = (WebView)findViewById(R.id.webView1);
		// Both clients and all settings are installed before any loadUrl call below, so the first
		// load already goes through them.
		webView.setWebChromeClient(new PageChromeClient());
		if(geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		
		webView.setWebViewClient(new PageWebViewClient());
		
		//Enable Javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		
		//Enable database
		webView.getSettings().setDatabaseEnabled(true);
        // The database directory is built under the app's own data directory from its package
        // name.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
		
		//Enable cookies
		CookieManager.getInstance().setAcceptCookie(true);

        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // From API 21, mixed secure and insecure content loads in compatibility mode, and
        // third-party cookies are accepted for this WebView.
        if(Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

		//Enable plugins
		if(Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		//Enable zoom
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);		
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		//Handle downloads
		webView.setDownloadListener(new DownloadListener() {
		    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		    	Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setDataAndType(Uri.parse(url), mimetype);
		        try {
		        	startActivity(i);
		        }
		        catch(ActivityNotFoundException e) {
		        	try {
		        		IntentHelper.openUrl(webView.getContext(), url);
		        	} catch (ActivityNotFoundException e2) {
		        		Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		        	}
		        }
		    }
		});
		
		//Load the url
        String page = "";
        String url;
        Intent intent = getIntent();
        // Precedence: a non-empty page extra that stays inside the asset folder, then saved state,
        // then the configured URL. A page "/a.html" loads the folder's a.html, while "/../x" fails
        // isWithinFolder and falls through.
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }
        if (page != null && !page.equals("")
                && isWithinFolder("file:///android_asset/Custompage_1580589892_e22cecca7c" + page, "file:///android_asset/Custompage_1580589892_e22cecca7c")) {
            url = "file:///android_asset/Custompage_1580589892_e22cecca7c" + page;
            webView.loadUrl(url);
        }
        else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            url = getString(R.string.Custompage_1580589892_e22cecca7c_webview_content);
            webView.loadUrl(url);
        }

        // The same ad setup runs again in onDelayedAdLoad.
        LinearLayout contentAdWrapper = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdWrapper, AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
        // If a page began loading before the menu existed, the refresh indicator is started here
        // to catch up.
        refreshItem = menu.findItem(R.id.refresh);
        if(loading) {
            startRefreshAnimation();
        }

		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdWrapper = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdWrapper, AdConfig.AdPlacement.CONTENT);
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The Back key walks WebView history before leaving the activity.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	    	webView.goBack();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
            case R.id.refresh:
                // Reloads pageUrl instead of calling reload(), because after an error the view
                // holds about:blank. reload() is used only when no page has started yet.
                if (webView != null) {
                    if (pageUrl != null) {
                        webView.loadUrl(pageUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView, stops cookie syncing and clears resumed, so load errors while in the
        // background raise no dialog.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1 with a parked callback is handled here; everything else goes to super.
        // Access is allowed only if the result array is non-empty and every entry is granted, so
        // [GRANTED, DENIED] or an empty array both deny. The parked fields are cleared afterwards.
        if(requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean allowed = false;
            if(grantResults.length > 0) {
                allowed = true;

                for(int result : grantResults) {
                    if(result != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
            }

            pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
	public void onResume() {
		super.onResume();
        invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
        resumed = true;
	}

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if(webView != null) {
            // Saves WebView state into the bundle; onCreate restores it only when no page extra
            // applies.
            webView.saveState(savedInstanceState);
        }
    }

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

    @Override
    public void onStop() {
        super.onStop();
    }
}
