/*
 * An activity that shows a web page in a WebView and sends special links to other apps. The page
 * comes from a bundled asset named by a launch extra, from saved state, or from a string resource.
 * PageWebClient tracks the current page in pageUrl and the last handled link in lastUrl. It blanks
 * a failed main page and offers a retry. The loading flag and refreshItem drive a refresh
 * indicator. ChromeWebClient holds a geolocation request in geoCallback and geoOrigin while
 * runtime permission is asked, and onRequestPermissionsResult answers and clears it.
 */
package com.mivorio.dev859449.app1007337;

import android.Manifest;
import android.annotation.SuppressLint;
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
import java.lang.reflect.Method;

public class Website_1583949897_7eb0423325 extends MivorioActivity {
	/**
	 * Both permissions are requested together under request code 1, and onRequestPermissionsResult
	 * grants location only if every returned result is granted.
	 */
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    WebView webView;

    int state = -1;

    /**
     * Holds the last non-blank URL whose load started. handleError compares failures against it,
     * and the retry button and the refresh menu reload it.
     */
    private String pageUrl;
    /**
     * Stays null until onCreateOptionsMenu runs, so every use checks it first. It is expanded
     * while a page loads and collapsed when the load finishes.
     */
    MenuItem refreshItem;
    private int pendingRequest = -1;
    /**
     * True only between onResume and onPause. handleError reads it so the retry dialog appears
     * only while the activity is in the foreground.
     */
    private boolean resumed;
    /**
     * When true, sms links are not handled on their own, and every non-local link is opened
     * outside the WebView.
     */
    private boolean externalHandling = false;
    private boolean loading = false;
    /**
     * When false, onCreate leaves WebView geolocation off and every geolocation prompt is denied
     * at once.
     */
    private boolean geolocationEnabled = false;
	/**
	 * One switch for pinch zoom, zoom support, overview mode and wide viewport, all applied in
	 * onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Together with geoOrigin, keeps a pending geolocation request alive while the permission
	 * dialog or the system request is open.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	// Calls a no-argument WebView method by name, ignoring it if unavailable
	private void invokeWebViewMethod(String methodName){
        if(webView != null){
            try {
                final Method        pauseResumeMethod   = WebView.class.getMethod(methodName);

                // The method runs only while webView is set, so after a render crash or onDestroy
                // the pause and resume calls do nothing.
                pauseResumeMethod.invoke(webView);

            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
    }

    final class PageWebClient extends WebViewClient {
        /**
         * The most recent link handled or launched. When the WebView is sent to about:blank,
         * handleUrl reopens this link instead.
         */
        String lastUrl = "";

        // Replaces a failed main page with a blank one and offers a retry
        private void handleError(final WebView view, String url){
            // Only a failure of the current page URL counts. For example, a broken image fails
            // with its own URL, does not match pageUrl, and leaves the page shown.
            if(pageUrl != null && pageUrl.equals(url)){
                // The blank page replaces the error page. onPageStarted skips about:blank, so
                // pageUrl still names the failed page for Retry and refresh.
                view.loadUrl("about:blank");
                if(resumed && !isFinishing()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website_1583949897_7eb0423325.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reads pageUrl when the button is clicked, not the failing url
							// captured when the dialog was built.
							if(pageUrl != null){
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
        }

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The crashed WebView cannot be reused, so it is destroyed and dropped. Returning true
            // reports the crash as handled, and every later webView null check then turns into a
            // no-op.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }
		
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The older string callback and the newer request-based overload both pass the failing
            // URL to handleError.
            handleError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleError(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps pageUrl on the real page after handleError blanks the
            // view.
            if(!url.equals("about:blank")){
				pageUrl = url;
			}
            // The flag is kept so that a menu created later can show the indicator at once.
            loading = true;
            refreshLoadingState();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if(refreshItem != null){
                MenuItemCompat.collapseActionView(refreshItem);
            }
            // Writes cookies to storage after each completed load.
            CookieSyncManager.getInstance().sync();
            if(url.equals("about:blank")) {
                // Clearing history on the blank page means the back key cannot return to it.
                view.clearHistory();
            }
        }

		@Override
		@TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @SuppressWarnings("ConstantConditions")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed by returning true, so the WebView loads nothing.
            if(url == null || url.equals("")){
                lastUrl = url;
                return true;
            } else {
                return handleUrl(view, Uri.parse(url));
            }
        }

        // Returns true when the URL was handled outside the WebView
        private boolean handleUrl(WebView view, Uri uri){
            // The checks run in order: app links, tel, sms (only when externalHandling is off),
            // mailto, geo, market, vnd.youtube, then the externalHandling branch. Each special
            // scheme returns true even if its launch fails, because the helpers show their own
            // toast.
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriUtils.isAppLink(uri)){
                // A failed app-link launch only shows a toast. The link is still recorded and
                // consumed.
                if (!IntentHelper.openAppLink(Website_1583949897_7eb0423325.this, uri)){
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;

            } else if("tel".equals(scheme)){
                // The tel link becomes a dial URI and opens the dialer with ACTION_DIAL, which
                // does not place the call.
                startIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;

            } else if(!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openIntent(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;

            } else if ("mailto".equals(scheme)){
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(scheme)){
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(scheme)){
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(scheme)){
                startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;

            } else if(externalHandling){
                // Declared outside the try so the outer catch can tell whether the external URI
                // was built before the failure.
                Uri openUri = null;
                try{
                    try {
                        // Local URIs stay in the WebView. Any other URI is converted and opened in
                        // another app.
                        if(UriUtils.isLocalUri(uri)){
                            lastUrl = url;
                            return false;
                        } else {
                            openUri = IntentFactory.toExternalUri(uri);
                            url = openUri.toString();
                            IntentHelper.openUrl(view.getContext(), url);
                            lastUrl = url;
                            return true;
                        }
                    } catch (ActivityNotFoundException ex){
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    }
                } catch(Exception ex){
                    // Picks the URI to show in the toast. Local URIs show the original URL,
                    // formatted. If conversion succeeded, the converted URI is shown. Otherwise
                    // the original URI is shown.
                    if(UriUtils.isLocalUri(uri)){
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    } else if(openUri != null){
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(openUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                        return true;
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = url;
                    return true;
                }
            } else {
                // The bundled asset folder root loads in the WebView without changing lastUrl.
                if("file:///android_asset/webkit/".equals(url)){
                    return false;

                } else if("about:blank".equalsIgnoreCase(url)) {

                    // Going back onto a blank page: reopen the last link or reload the last page
                    Uri lastUri = Uri.parse(lastUrl);
                    boolean isSupportedScheme = false;
                    if(lastUri != null){
                        String lastScheme = lastUri.getScheme();
                        isSupportedScheme = "mivorio".equals(lastScheme)|| "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme)||
                                "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
                    }
                    // For example, if lastUrl is "tel:123", landing on about:blank runs the tel
                    // branch again and reopens the dialer. An https lastUrl is loaded into the
                    // view instead.
                    if(isSupportedScheme) {
						handleUrl(view, lastUri);
                    } else {
                        view.loadUrl(lastUrl);
                    }
					// Returning true stops the blank page from loading.
					return true;

                } else {
                    // A normal URL is recorded and left to the WebView to load.
                    lastUrl = url;
                    return false;
                }
            }
        }

        private boolean openIntent(Uri uri, String scheme) {
            // lastUrl is set before the launch, so even a failed sms launch is what a later
            // about:blank reopens.
            lastUrl = uri.toString();
            try{
				Intent intent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(intent);
				return true;
            } catch(Exception e){
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
            }
        }

        /**
         * Records lastUrl and starts the given action. Any failure is caught and returns false,
         * and an errorMessageResourceId of 0 suppresses the toast.
         */
        private boolean startIntent(String action, Uri uri, int errorMessageResourceId) {
            lastUrl = uri.toString();
            try{
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch(Exception ex){
                if(errorMessageResourceId != 0){
                    Toast.makeText(getApplicationContext(), errorMessageResourceId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
    }

	final class ChromeWebClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each time storage runs out, the quota is raised to twice the page's estimate, for
            // example 5 MB estimated gives 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if(geolocationEnabled){
				if((ContextCompat.checkSelfPermission(Website_1583949897_7eb0423325.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
				   (ContextCompat.checkSelfPermission(Website_1583949897_7eb0423325.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)){
						// With both permissions already granted, the origin is allowed. Passing
						// retain=false means the origin is asked again next time.
						callback.invoke(origin, true, false);

				} else {
					// The callback is stored because the answer arrives later, from the dialog
					// buttons or from onRequestPermissionsResult.
					geoCallback = callback;
					geoOrigin = origin;

					// A rationale dialog appears when the system asks for one. OK makes the real
					// request, while Cancel or dismissing the dialog denies the origin.
					if(ActivityCompat.shouldShowRequestPermissionRationale(Website_1583949897_7eb0423325.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
					   ActivityCompat.shouldShowRequestPermissionRationale(Website_1583949897_7eb0423325.this, Manifest.permission.ACCESS_COARSE_LOCATION)){
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									switch(which){
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Website_1583949897_7eb0423325.this, locationPermissions, 1);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											geoCallback.invoke(geoOrigin, false, false);
											break;
									}
								}
							};
							DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									geoCallback.invoke(geoOrigin, false, false);
								}
							};
							String prompt = getString(R.string.location_permission_request);
							new AlertDialog.Builder(Website_1583949897_7eb0423325.this).setMessage(prompt).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();

					} else {
						// With no rationale needed, permission is requested directly under the
						// same code 1.
						ActivityCompat.requestPermissions(Website_1583949897_7eb0423325.this, locationPermissions, 1);
					}
				}
			} else {
				// Geolocation is off in this activity, so the origin is denied and not remembered.
				callback.invoke(origin, false, false);
			}
		}
	}

    /**
     * Expanding the refresh item's action view is the loading indicator. onPageFinished collapses
     * it.
     */
    protected final void refreshLoadingState() {
        if(refreshItem != null){
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1583949897_7eb0423325_activity_title);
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
	public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// The result comes from the shared themeChecker checked against "material".
		return themeChecker.check(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Website_1583949897_7eb0423325_activity_title);

		// The cookie sync manager must exist before onPageFinished, onPause and onResume call
		// getInstance on it.
		CookieSyncManager.createInstance(this);
        webView = (WebView)findViewById(R.id.webView1);
		// Both clients are attached before any URL is loaded, so the first page already goes
		// through handleUrl and the error handling.
		webView.setWebChromeClient(new ChromeWebClient());
		if(geolocationEnabled){
			webView.getSettings().setGeolocationEnabled(true);
		}
        webView.setWebViewClient(new PageWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored in the app's own databases folder under its package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed content and third-party cookies are set only from Lollipop on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1){
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Pinch zoom stays available while the on-screen zoom buttons are hidden.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);

		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A download is first offered to any app that can view its URL and MIME type. If
                // none exists, the URL is opened through IntentHelper, and if that also fails a
                // toast is shown.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException e) {
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

		String urlFragment = "";

        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            urlFragment = launchIntent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }
		if(urlFragment != null && !urlFragment.equals("")){
			String contentUrl = "file:///android_asset/" + "Website_1583949897_7eb0423325" + urlFragment;
			webView.loadUrl(contentUrl);
		} else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null){
            webView.loadUrl(getString(R.string.Website_1583949897_7eb0423325_webview_content));
        }

		// The content ad is placed in the layout's ad container. onDelayedAdLoad runs the same
		// call again.
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adContainer, AdConfig.AdPlacement.CONTENT);
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// If a page is already loading when the menu is built, the indicator is shown at once.
		refreshItem = menu.findItem(R.id.refresh);
		if(loading){
			refreshLoadingState();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adContainer = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adContainer, AdConfig.AdPlacement.CONTENT);
    }

	@Override
	public void onDestroy() {
		if (webView != null) {
			// The WebView is destroyed before super and set to null, so later callbacks find no
			// WebView.
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. The default key handling runs only when there is
        // no history or no WebView.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
			case R.id.refresh:
				if(webView != null){
					// Reloading pageUrl rather than calling reload() means that after an error
					// blank, the failed page is fetched again instead of about:blank.
					if(pageUrl != null){
						webView.loadUrl(pageUrl);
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
        // Pauses the WebView and stops cookie syncing. onResume undoes each step.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch(requestCode){
			case 1:
				// Code 1 with a pending request is answered here. Without a pending request, code
				// 1 goes to super.
				if((geoCallback != null) && (geoOrigin != null)){
					boolean permission = false;
					// Permission is true only if the array is non-empty and every entry is
					// granted. For example, {GRANTED, DENIED} gives false, and an empty array,
					// which a cancelled request returns, also gives false.
					if(grantResults.length > 0){
						for(int result : grantResults){
							permission = (result == PackageManager.PERMISSION_GRANTED);
							if(!permission){
								break;
							}
						}
					}
					geoCallback.invoke(geoOrigin, permission, false);
					// Clearing the pair means a later permission result cannot answer a request
					// that was already settled.
					geoCallback = null;
					geoOrigin = null;
				} else {
					super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
				break;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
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
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if(webView != null){
            // The saved WebView state is what onCreate's restoreState reads when the activity is
            // recreated.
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

	/**
	 * One static instance, shared by all instances of this activity and used by isParentReachable.
	 */
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();

}
