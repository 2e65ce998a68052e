/*
 * Shows web content in a WebView and sends links with non-web schemes to other apps. onCreate
 * configures the view and then loads one of three things: a bundled asset page named by an intent
 * extra, the saved history, or a default URL from resources. AppWebViewClient records currentUrl
 * and lastUrl as navigation happens, replaces a failed page with about:blank plus a retry dialog,
 * and maps schemes such as tel, mailto and geo to intents. AppWebChromeClient answers geolocation
 * prompts, parking the callback in pendingGeoCallback/pendingGeoOrigin until
 * onRequestPermissionsResult can answer it. Lifecycle methods pause and resume the WebView,
 * control cookie syncing, save its state and destroy it, and the refresh menu item stays expanded
 * while isPageLoading is true.
 */
package com.mivorio.dev859449.app1007337;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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

public class Website_1577825814_de4cfd0452 extends MivorioActivity {

	int dashboardIndex = -1;
	private int pendingIndex = -1;

	/**
	 * When true, sms/smsto links skip launchExternalApp, and every non-local URL that no earlier
	 * scheme branch matched is opened outside the app; when false, such URLs load inside the
	 * WebView.
	 */
	private boolean useCustomIntentHandling = false;

	/**
	 * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it so a menu
	 * built in the middle of a load still shows the indicator.
	 */
	private boolean isPageLoading = false;

	/**
	 * Controls both the WebView geolocation setting in onCreate and whether
	 * onGeolocationPermissionsShowPrompt can ever grant access.
	 */
	private boolean geolocationEnabled = false;

	/**
	 * One flag drives all five zoom and viewport settings in onCreate, so they are switched on or
	 * off together.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Holds the WebView's geolocation request while a runtime permission request is open;
	 * onRequestPermissionsResult answers it and then clears both fields.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Requested together under request code 1, the code onRequestPermissionsResult matches.
	 */
	private static String[] LOCATION_PERMISSIONS = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};

	/**
	 * Looks up a public no-argument WebView method by name and calls it; reflection failures are
	 * ignored, so a name the running platform lacks does nothing, and a null webView returns
	 * early.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null) {
			return;
		}
		try {
			Method webViewMethod = WebView.class.getMethod(methodName);
			webViewMethod.invoke(webView);
		} catch (NoSuchMethodException ignored) {
		} catch (IllegalAccessException ignored) {
		} catch (InvocationTargetException ignored) {
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A value set before onCreate is kept; -1 means no index has been resolved yet.
		if (dashboardIndex == -1) {
			dashboardIndex = DashboardIndex.resolve(this);
		}
				

		setToolbarTitle(R.string.Website_1577825814_de4cfd0452_activity_title);

		// The CookieSyncManager instance has to exist before onResume, onPause and onPageFinished
		// call getInstance().
		CookieSyncManager.createInstance(this);

		

	    // Both clients are attached before any load below, so the first page's callbacks reach
	    // them.
	    webView = (WebView) findViewById(R.id.webView1);

	    webView.setWebChromeClient(new AppWebChromeClient());
	    if (geolocationEnabled) {
	    	webView.getSettings().setGeolocationEnabled(true);
	    }
	    webView.setWebViewClient(new AppWebViewClient());

	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	    webView.getSettings().setLightTouchEnabled(true);
	    webView.getSettings().setDatabaseEnabled(true);
	    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookies are set only on API 21 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
	    if (android.os.Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

	  // Pinch zoom follows zoomEnabled, while the on-screen zoom buttons are always hidden.
	  webView.getSettings().setBuiltInZoomControls(zoomEnabled);
	  webView.getSettings().setDisplayZoomControls(false);
	  webView.getSettings().setSupportZoom(zoomEnabled);
	  webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
	  webView.getSettings().setUseWideViewPort(zoomEnabled);


	  // Hands the download to ACTION_VIEW with its MIME type; if no activity matches, retries it
	  // as a plain URL, and a toast appears only if that also fails.
	  webView.setDownloadListener(new DownloadListener() {
	      @Override
	      public void onDownloadStart(String url, String userAgent,
	          String contentDisposition, String mimetype, long contentLength) {

	    	    Intent i = new Intent(Intent.ACTION_VIEW);
	            i.setDataAndType(Uri.parse(url), mimetype);
	            try {
	            	startActivity(i);
	            } catch (final ActivityNotFoundException e) {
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
		if (navigationPage != null && ! navigationPage.equals("")) {
			String url = "file:///android_asset/Website_1577825814_de4cfd0452" + navigationPage;
			this.webView.loadUrl(url);
		} else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
			webView.loadUrl(getString(R.string.Website_1577825814_de4cfd0452_webview_content));
		}
	 
				// The ad is placed in the same layout that onDelayedAdLoad fills later.
				LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
				AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
	}

	final class AppWebViewClient extends WebViewClient {
		public AppWebViewClient() {
			super();
		}

		/**
		 * The URL most recently handed to another app or allowed to load; the about:blank branch
		 * of handleUrl replays it.
		 */
		String lastUrl = "";

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the flag and collapses the refresh action view that showLoadingIndicator
			// expanded.
			Website_1577825814_de4cfd0452.this.isPageLoading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			
			   // Make sure we write any cookie modifications on this page
			CookieSyncManager.getInstance().sync();
			
			// Clear the history left behind by a load of about:blank.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is not recorded, so the blank page shown after an error never replaces
			// the URL that retry and refresh reload.
			if (! url.equals("about:blank")) {
				currentUrl = url;
			}
			Website_1577825814_de4cfd0452.this.isPageLoading = true;
			showLoadingIndicator();
		}

		/**
		 * Acts only when the failing URL equals currentUrl; errors for any other URL, such as
		 * sub-resources with different addresses, are ignored. The page is swapped for
		 * about:blank, and the dialog appears only while the activity is resumed and not
		 * finishing. Retry reloads currentUrl.
		 */
		private void showConnectionError(final WebView view, final String url) {
			if (currentUrl != null && currentUrl.equals(url)) {
				view.loadUrl("about:blank");
				
				if (isResumed && !isFinishing()) {
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1577825814_de4cfd0452.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
									
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

					    public void onClick(DialogInterface dialogInterface,
					            int i) {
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
					android.support.v7.app.AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			showConnectionError(view, failingUrl);	
		}

		/**
		 * Newer platforms report request-level errors through this variant; it passes the request
		 * URL to the same currentUrl check.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
			String failingUrl = webResourceRequest.getUrl().toString();
			showConnectionError(view, failingUrl);
		}

		/**
		 * Destroys and nulls the activity's WebView; returning true reports the crash as handled.
		 * From then on, code that checks webView for null skips it, including back navigation and
		 * refresh.
		 */
		@Override
		public boolean onRenderProcessGone (WebView view, RenderProcessGoneDetail detail) {
			if (Website_1577825814_de4cfd0452.this.webView != null) {
				Website_1577825814_de4cfd0452.this.webView.destroy();
				Website_1577825814_de4cfd0452.this.webView = null;
			}
			return true;
		}

		@Override public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{

			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Records lastUrl before the attempt; any exception while building or starting the intent
		 * produces a toast and a false result.
		 */
		private boolean launchExternalApp(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createSmsIntent(uri, scheme);
				startActivity(intent);
			} catch (final Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
			return true;
		}

		/**
		 * Records lastUrl first; an errorStringId of 0 fails silently without a toast.
		 */
		private boolean startIntentWithFallback(String action, Uri data, int errorStringId) {
			lastUrl = data.toString();
			try {
				final Intent intent = new Intent(action, data);
				startActivity(intent);
			} catch (final Exception e) {
				if (errorStringId != 0) {
					Toast.makeText(getApplicationContext(), errorStringId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
			return true;
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
			return handleUrl(view, webResourceRequest.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// An empty or null URL is consumed, so the WebView does not navigate.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			}
			return handleUrl(view, Uri.parse(url));
		}

		/**
		 * Returns true when the navigation is consumed (handed to another app or reported in a
		 * toast) and false to let the WebView load it. Branches are tested in order: app links
		 * first, then fixed schemes, then custom handling, then special URLs. For example, a
		 * "market:" link starts ACTION_VIEW and returns true even if no store app exists.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			final String scheme = uri.getScheme();
			final String urlString = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentHelper.openAppLink(Website_1577825814_de4cfd0452.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// The tel URI is converted to a dial URI and prepared, then opened with
				// ACTION_DIAL; true is returned whether or not a dialer starts.
				Uri number = UriUtils.toDialUri(uri);
				startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(number, 5432), R.string.dialer_not_available);
				return true;
			} else if (! useCustomIntentHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchExternalApp(IntentFactory.prepareUri(uri, 5432), scheme);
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
			} else if (useCustomIntentHandling) {
				Uri browserUri = null;
				String browseUrl = null;
				try {
					if (UriUtils.isLocalUri(uri)) {
						lastUrl = urlString;
						return false;
					}
					browserUri = IntentFactory.toExternalUri(uri);
					browseUrl = browserUri.toString();
					try {
						IntentHelper.openUrl(view.getContext(), browseUrl);
					} catch (final ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = browseUrl;
					return true;
				} catch (Exception e) {
					if (UriUtils.isLocalUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
						lastUrl = urlString;
						return true;
					} else if (browserUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(browserUri)), Toast.LENGTH_SHORT).show();
						lastUrl = browseUrl;
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
						lastUrl = urlString;
						return true;
					}
				}
			} else if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(urlString)) {
				Uri lastUri = Uri.parse(lastUrl);
				String lastUriScheme = null;
				boolean isExternalScheme = false;
				if (lastUri != null) {
					lastUriScheme = lastUri.getScheme();
					isExternalScheme = ("mivorio".equals(lastUriScheme) || "tel".equals(lastUriScheme) || "mailto".equals(lastUriScheme) || "geo".equals(lastUriScheme) || "market".equals(lastUriScheme) || "vnd.youtube".equals(lastUriScheme) || "sms".equals(lastUriScheme) || "smsto".equals(lastUriScheme));
				}
				if (isExternalScheme) {
					handleUrl(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}
				return true;
			}
			// Any other URL is recorded and left to the WebView.
			lastUrl = urlString;
			return false;
		}
	}

	final class AppWebChromeClient extends WebChromeClient {
		public AppWebChromeClient() {
			super();
		}

        /**
         * With the flag off, access is denied at once. If both location permissions are already
         * granted, access is allowed, and the last argument false means the grant is not retained.
         * Otherwise the callback is parked, and a rationale dialog is shown when the system asks
         * for one; if not, the permissions are requested directly.
         */
        @Override public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        	if (Website_1577825814_de4cfd0452.this.geolocationEnabled) {

				if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1577825814_de4cfd0452.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
						android.support.v4.content.ContextCompat.checkSelfPermission(Website_1577825814_de4cfd0452.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1577825814_de4cfd0452.this, android.Manifest.permission.ACCESS_FINE_LOCATION) ||
							ActivityCompat.shouldShowRequestPermissionRationale(Website_1577825814_de4cfd0452.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						// OK starts the permission request, and its result reaches
						// onRequestPermissionsResult. Cancel or a dismissal with back denies the
						// parked callback immediately.
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int button) {
								switch (button) {
								case DialogInterface.BUTTON_POSITIVE:
									ActivityCompat.requestPermissions(Website_1577825814_de4cfd0452.this, LOCATION_PERMISSIONS, 1);
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(Website_1577825814_de4cfd0452.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.setOnCancelListener(cancelListener)
								.create();
						dialog.show();
					} else {
						ActivityCompat.requestPermissions(Website_1577825814_de4cfd0452.this, LOCATION_PERMISSIONS, 1);
					}
				}
        	} else {
        		callback.invoke(origin, false, false);
        	}
       }

		// Give more space to store databases, etc.
		@Override
		public void onExceededDatabaseQuota(String origin, String db,
				long currentQuota, long estimatedQuota, long totalSpace,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants double the estimate: an estimatedQuota of 5 MB becomes 10 MB. currentQuota
			// and totalSpace are not consulted.
			quotaUpdater.updateQuota(estimatedQuota * 2);
		}
	}

	@Override
	protected boolean isParentReachable() {
    	// Delegates to the shared static checker with the key "material".
    	return reachabilityChecker.check(this, "material");
        }

	 @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

	/**
	 * Static, so every instance of this activity shares one checker.
	 */
	private static MivorioActivity.ThemeChecker reachabilityChecker = new MivorioActivity.ThemeChecker();


	/**
	 * The last non-blank URL whose load started; the retry dialog and the refresh item reload it.
	 */
	private String currentUrl;

	/**
	 * Set in onResume and cleared in onPause; showConnectionError shows its dialog only while it
	 * is true.
	 */
	private boolean isResumed;

	WebView webView;

	MenuItem refreshItem;

	/**
	 * refreshItem is null until onCreateOptionsMenu runs, so calls made before then have no
	 * effect; the menu catches up by checking isPageLoading.
	 */
	protected final void showLoadingIndicator() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}
	
	 @Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	 @Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1577825814_de4cfd0452_activity_title);
	}

	

	
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        // Returns the class names stored in the string array resource.
        return res.getStringArray(R.array.activity_000_classes);
    }

 
    protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.webview_options_menu, menu);
    	// Captures the item so the page callbacks can expand and collapse it later.
    	refreshItem = menu.findItem(R.id.refresh);
    	if (isPageLoading) {
    		showLoadingIndicator();
    	}
    	return super.onCreateOptionsMenu(menu);
    }

	 @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		 // Loads currentUrl when it is known instead of calling reload(). After an error swaps in
		 // about:blank, a plain reload() would only reload the blank page.
		 switch (item.getItemId()) {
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
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	if (webView != null) {
    		// Writes the WebView history into the bundle that onCreate passes to restoreState.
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


	protected boolean isDetailActivity() {
		return false;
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
    public void onResume() {
    	super.onResume();
    	// Resumes the WebView, restarts cookie syncing, and marks the activity resumed so error
    	// dialogs may appear.
    	invokeWebViewMethod("onResume");
    	CookieSyncManager.getInstance().startSync();
    	isResumed = true;
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	// Mirrors onResume: pauses the WebView, stops cookie syncing, and suppresses error
    	// dialogs.
    	invokeWebViewMethod("onPause");
    	CookieSyncManager.getInstance().stopSync();
    	isResumed = false;
    }

	@Override
	public void onDestroy() {
		// The WebView is destroyed before super.onDestroy and then nulled, so later calls that
		// check for null skip it.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; after the renderer is lost webView is null and the
        // activity handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads an ad into the same content layout that onCreate used.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Handles only request code 1, and only while a geolocation callback is parked. Access is
		// granted only if every result is granted; an empty result array counts as denied. Both
		// fields are then cleared so a later result cannot answer the same request again.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			boolean granted = false;
			if (grantResults.length > 0) {
				granted = true;
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
			}
			pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;
		}
		else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
