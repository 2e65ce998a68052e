/*
 * Shows one web page in a WebView inside a toolbar activity. onCreate sets up JavaScript, storage,
 * cookies and zoom, then picks the first URL from a navigation-page extra, from restored WebView
 * state or from a string resource. For each navigation, PageViewClient decides whether the WebView
 * loads the URI or hands it to another app. It records lastUrl so that a later about:blank load
 * can replay or reload it, and it shows a retry dialog when the current page fails. currentUrl and
 * pageLoading are shared by the client, the refresh menu item and the error handler.
 * ChromeViewClient and onRequestPermissionsResult route a WebView location prompt through the
 * runtime permission request, holding its callback and origin until the result arrives.
 */
package com.mivorio.dev859449.app1007337;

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

public class Website770641 extends MivorioActivity{
	int dashboardIndex = -1;
	/**
	 * URL of the last page started other than about:blank. The refresh action and the Retry button
	 * reload it, and a load error only opens the dialog when the failing URL equals it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause. The error dialog is only built while this is true.
	 */
	private boolean resumed;
	/**
	 * When true, non-local URIs that match none of the special schemes open in another app instead
	 * of the WebView. sms and smsto links then skip their own branch and take this path too.
	 */
	private boolean openExternally = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished. onCreateOptionsMenu reads it, so a menu
	 * inflated in the middle of a load still shows the refresh action expanded.
	 */
	private boolean pageLoading = false;
	/**
	 * Gates both the WebView geolocation setting in onCreate and whether location prompts get
	 * answered or are refused at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Applied together to built-in zoom, zoom support, overview mode and wide viewport in
	 * onCreate. The on-screen zoom buttons stay hidden either way.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Fine and coarse location. The prompt checks read them as indexes 0 and 1, and they are
	 * requested together with request code 1.
	 */
	private static String[] locationPermissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
	private static MivorioActivity.ThemeChecker navigationHelper = new MivorioActivity.ThemeChecker();
	/**
	 * Callback and origin of a location prompt that is waiting for a permission result.
	 * onRequestPermissionsResult answers the prompt and clears both.
	 */
	private android.webkit.GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website770641_activity_title);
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
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity(){
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.check(this, "material");
	}

	WebView webView;
    MenuItem refreshItem;

	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it. It
	 * does nothing when the WebView is gone or when the method cannot be found, accessed or
	 * invoked. onPause and onResume use it to pause and resume the WebView.
	 */
	private void invokeWebViewMethod(String name) {
		if(webView != null) {
			try {
				WebView.class.getMethod(name).invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	private int pendingRequestCode = -1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// -1 marks the dashboard index as not yet resolved.
		if (dashboardIndex == -1) {
			dashboardIndex = DashboardIndex.resolve(this);
		}

		setToolbarTitle(R.string.Website770641_activity_title);

		// Must exist before onResume, onPause and onPageFinished call
		// CookieSyncManager.getInstance.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeViewClient());
		if(geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(
				("/data/data/" + getPackageName() + "/databases/"));
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		if (Build.VERSION.SDK_INT >= 21) {
			// Compatibility mode lets a secure page load some insecure content, and third-party
			// cookies are accepted for this WebView. Both calls exist only from API 21.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (android.os.Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(zoomEnabled);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSupportZoom(zoomEnabled);
		webSettings.setLoadWithOverviewMode(zoomEnabled);
		webSettings.setUseWideViewPort(zoomEnabled);

		// Downloads go to another app in three steps. First comes a view intent with the URL and
		// its MIME type. If no activity matches, IntentHelper.openUrl is tried with the bare URL,
		// and if that also fails a toast is shown.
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
		// A navigation-page extra loads a bundled asset and takes priority over the saved WebView
		// state. The configured start URL is used when there is no extra and nothing was restored.
		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent
					.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
		}

		if (navigationPage != null && !navigationPage.equals("")) {
			String url = "file:///android_asset/Website770641" + navigationPage;
			webView.loadUrl(url);
		} else {
			// restoreState returns null when the bundle holds no WebView state it can use, so the
			// start URL is loaded then as well as on a fresh start.
			if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
				webView.loadUrl(getString(R.string.Website770641_webview_content));
			}
		}
		
		// onDelayedAdLoad repeats this same ad request into the same layout.
		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this,contentAdLayout, AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Kept so the page callbacks can expand or collapse the refresh action view. It stays null
		// until the menu exists, and those calls are skipped in the meantime.
		refreshItem = menu.findItem(R.id.refresh);

		// A page that started before the menu was inflated would otherwise leave the refresh
		// action collapsed for the rest of the load.
		if(pageLoading) {
			startRefreshing();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override 
    public void onStart()  
    {
    	super.onStart();  
    }

	@Override
	public void onSaveInstanceState(Bundle state) {
		super.onSaveInstanceState(state);
		if(webView != null) {
			// Stores the WebView's back-forward list in the activity state. onCreate restores it
			// when no navigation page is given.
			webView.saveState(state);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing the WebView and cookie sync goes together with clearing resumed, so no error
		// dialog opens while paused. onResume reverses all three.
		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override 
    public void onResume()  
    {  
        super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
        resumed = true;
    } 
	
	/**
	 * Expands the refresh item's action view while a page loads, and onPageFinished collapses it
	 * again. It does nothing before the menu exists.
	 */
	protected final void startRefreshing() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.refresh:
			if(webView != null) {
				// Loading currentUrl, rather than calling reload, returns from the about:blank
				// error page to the page that failed, because about:blank never replaces
				// currentUrl.
				if(currentUrl != null) {
					webView.loadUrl(currentUrl);
				}else{
					webView.reload();
				}
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	final class PageViewClient extends WebViewClient {
		/**
		 * Last URL that the client handled or let load. It starts empty, and an about:blank load
		 * either replays it or reloads it.
		 */
		String lastUrl = "";

		/**
		 * Returns true when the WebView must not load the URI itself, and false to let it load.
		 * Branch order matters: mivorio links and the special schemes are checked before
		 * openExternally, so they never reach the generic external path. Blank and asset URLs are
		 * checked last.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			boolean wasHandled = false;
			String scheme = uri.getScheme();
			Uri tryOpenUri = null;
			String tryOpenUrl = null;
			String url = uri.toString();
			// App links open through IntentHelper.openAppLink and never load in the WebView. If
			// opening fails, a toast names the link.
			if (UriUtils.isAppLink(uri)) {
				if (IntentHelper.openAppLink(
						Website770641.this, uri) == false) {
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}
				wasHandled = true;
				this.lastUrl = uri.toString();
			} else if ("tel".equals(scheme)) {
				// Phone links open the dialer on the URI from UriUtils.toDialUri. launchIntent
				// records the prepared URI in lastUrl.
				launchIntent(
						Intent.ACTION_DIAL,
						IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
						R.string.dialer_not_available);
				wasHandled = true;
			}else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				startExternalActivity(IntentFactory.prepareUri(uri, 5432), scheme);
				wasHandled = true;
			} else if ("mailto".equals(scheme)) {
				launchIntent(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);
				wasHandled = true;
			} else if ("geo".equals(scheme)) {
				launchIntent(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				wasHandled = true;
			} else if ("market".equals(scheme)) {
				launchIntent(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				wasHandled = true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntent(
						Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				wasHandled = true;
			} else if (openExternally) {
				try {
					if (UriUtils.isLocalUri(uri)) {
						this.lastUrl = url;
						wasHandled = false;
					}else{
						tryOpenUri = IntentFactory.toExternalUri(uri);
						tryOpenUrl = tryOpenUri.toString();
						try {
							IntentHelper.openUrl(view.getContext(), tryOpenUrl);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(
									getApplicationContext(),
									R.string.no_app_found_to_open_url,
									Toast.LENGTH_SHORT).show();
						}
						this.lastUrl = tryOpenUrl;
						wasHandled = true;
					}
				} catch (Exception e) {
					if (UriUtils.isLocalUri(uri)) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.formatForDisplay(UriUtils
												.getDisplayUrl(uri))),
								Toast.LENGTH_SHORT).show();
						this.lastUrl = url;
					} else if (tryOpenUri != null) {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.getDisplayUrl(tryOpenUri)),
								Toast.LENGTH_SHORT).show();

						this.lastUrl = tryOpenUrl;
					} else {
						Toast.makeText(
								getApplicationContext(),
								getString(R.string.failed_to_open_url,
										UriUtils.getDisplayUrl(uri)),
								Toast.LENGTH_SHORT).show();
						this.lastUrl = url;
					}
					wasHandled = true;
				}
			} else if ("file:///android_asset/webkit/".equals(url)) {
				wasHandled = false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// Replay the last special URI, or reload the last page
				Uri lastUri = Uri.parse(this.lastUrl);

				// Example: if lastUrl holds an ordinary https page, the blank load turns into a
				// reload of that page. If its scheme is one of those listed, the URI goes back
				// through handleUrl and is launched again.
				boolean isSpecialUri = false;
				if (lastUri != null) {
					String lastUrlScheme = lastUri.getScheme();
					isSpecialUri = "mivorio".equals(lastUrlScheme)
							|| "tel".equals(lastUrlScheme)
							|| "mailto".equals(lastUrlScheme)
							|| "geo".equals(lastUrlScheme)
							|| "market".equals(lastUrlScheme)
							|| "vnd.youtube".equals(lastUrlScheme)
							|| "sms".equals(lastUrlScheme)
							|| "smsto".equals(lastUrlScheme);
				}

				// The recursive call cannot loop on blank, because lastUri only holds a
				// special-scheme URI in this case.
				if (isSpecialUri) {
					handleUrl(view, lastUri);
				} else {
					view.loadUrl(this.lastUrl);
				}

				wasHandled = true;
			} else {
				// Any other URI loads in the WebView and becomes lastUrl.
				wasHandled = false;
				this.lastUrl = url;
			}
			return wasHandled;
		}

		/**
		 * Opens sms and smsto links with the intent built by IntentHelper.createSmsIntent. The URI
		 * is recorded in lastUrl first, so an about:blank load can replay it. Any failure shows a
		 * toast and returns false.
		 */
		private boolean startExternalActivity(Uri uri, String scheme) {
			boolean result = false;
			this.lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createSmsIntent(uri, scheme);
				startActivity(intent);
				result = true;
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
						.show();
			}
			return result;
		}
		/**
		 * Starts the given action on the URI after recording it in lastUrl. A failure returns
		 * false and shows the given message unless its id is 0. handleUrl ignores the result and
		 * marks the URI handled either way.
		 */
		private boolean launchIntent(String action, Uri uri, int noHandlerErrorId) {
			boolean result = false;
			this.lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				result = true;
			} catch (Exception e) {
				if (noHandlerErrorId != 0) {
					Toast.makeText(getApplicationContext(), noHandlerErrorId,
							Toast.LENGTH_SHORT).show();
				}
			}
			return result;
		}
		
		/**
		 * Only a failure of the page in currentUrl counts, so failing subresources with other URLs
		 * are ignored. The WebView switches to about:blank, and the dialog appears only while the
		 * activity is resumed and not finishing.
		 */
		private void handleLoadError(final WebView view, final String failedUrl)
		{
			if (currentUrl != null && currentUrl.equals(failedUrl)) {
				view.loadUrl("about:blank");
				if(resumed && !isFinishing()) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							Website770641.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									if (currentUrl != null) {
										view.loadUrl(currentUrl);
									}
								}
							});
					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is blocked and still stored as lastUrl.
			if (url == null || url.equals("")) {
				this.lastUrl = url;
				return true;
			}
			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}

		/**
		 * This variant receives the request object instead of a string. Both variants end in
		 * handleUrl.
		 */
		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			Uri uri = request.getUrl();
			return handleUrl(view, uri);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Ends the loading state begun in onPageStarted and writes cookies to storage. When
			// about:blank finishes, the history is cleared, so Back cannot reach the blank error
			// page or anything before it.
			pageLoading = false;
			if(refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is kept out of currentUrl so that refresh and Retry still target the
			// real page after an error.
			if(!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			startRefreshing();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Both error callbacks reduce the failure to its URL and leave the decision to
			// handleLoadError.
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			String failingUrl = request.getUrl().toString();
			handleLoadError(view, failingUrl);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Destroys and drops the WebView whose renderer is gone, and returns true so the app
			// process keeps running. Later code that uses webView checks it for null first.
			if(webView != null) {
				webView.destroy();
				webView = null;
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
	}

	final class ChromeViewClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url,
											String databaseIdentifier, long currentQuota,
											long estimatedSize, long totalUsedQuota,
											WebStorage.QuotaUpdater quotaUpdater) {
			// Grants each database quota request twice the estimated size. For example, an
			// estimate of 5 MB gives a quota of 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(
				final String origin, final GeolocationPermissions.Callback callback) {
			// With geolocation on and both permissions held, the origin is allowed, but the choice
			// is not remembered. Otherwise the callback is held in the pending fields, and either
			// a rationale dialog or a direct request follows. The dialog's negative button, or
			// cancelling the dialog, answers the prompt with false.
			if (geolocationEnabled) {
				if(ContextCompat.checkSelfPermission(Website770641.this, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(Website770641.this, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				}else{
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					if(ActivityCompat.shouldShowRequestPermissionRationale(Website770641.this, locationPermissions[0])
							|| ActivityCompat.shouldShowRequestPermissionRationale(Website770641.this, locationPermissions[1])) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int button) {
								switch (button) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website770641.this, locationPermissions, 1);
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
						AlertDialog.Builder builder = new AlertDialog.Builder(Website770641.this);
						AlertDialog.Builder messageBuilder = builder.setMessage(message);
						messageBuilder.setPositiveButton(android.R.string.ok, listener);
						messageBuilder.setNegativeButton(android.R.string.cancel, listener);
						messageBuilder.setOnCancelListener(cancelListener);
						AlertDialog dialog = builder.create();
						dialog.show();
					}else{
						ActivityCompat.requestPermissions(Website770641.this, locationPermissions, 1);
					}
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 answers the held location prompt. It grants only if the result array is
		// non-empty and every entry is granted, so an empty array counts as refused. Example:
		// results of granted and denied give false.
		switch(requestCode) {
			case 1:
				if(pendingGeoCallback != null && pendingGeoOrigin != null) {
					boolean granted = grantResults.length > 0;
					for(int result : grantResults) {
						if(result != PackageManager.PERMISSION_GRANTED) {
							granted = false;
							break;
						}
					}
					pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
					pendingGeoCallback = null;
					pendingGeoOrigin = null;
					break;
				}
				// No pending location prompt: fall through to the default handling
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		// Repeats the content ad load from onCreate into the same layout.
		LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this,contentAdLayout, AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back first steps through the WebView's history. It falls back to the activity's own
			// handling only when there is nothing to go back to or the WebView is gone.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
					webView.goBack();
					return true;
			}
        return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed before the superclass teardown and the field is cleared,
		// matching the null checks used elsewhere.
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
}
