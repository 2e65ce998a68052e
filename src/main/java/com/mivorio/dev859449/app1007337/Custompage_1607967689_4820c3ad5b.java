/*
 * Shows one HTML page in a WebView. The page is either an asset page named by the launching
 * intent, or a page named by a string resource, with saved WebView state restored when the intent
 * names no page. onCreate configures the WebView settings, cookies and downloads, then installs
 * PageViewClient and PageChromeClient. PageViewClient routes each navigation by scheme to dialer,
 * SMS, mail, map, store or video intents, or back to the WebView. PageChromeClient grows the
 * database quota and answers geolocation prompts. The clients share activity fields: currentUrl
 * feeds refresh and retry, pageLoading and refreshItem drive the loading action view, and
 * pendingGeoCallback with pendingGeoOrigin carry a geolocation prompt across a runtime permission
 * request.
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

public class Custompage_1607967689_4820c3ad5b extends MivorioActivity {
	// View containing the HTML
	WebView webView;
	/**
	 * -1 means not yet resolved; onCreate resolves it only while it still holds -1.
	 */
	int dashboardIndex = -1;
	/**
	 * Stays null until onCreateOptionsMenu runs, so every use of it checks for null first.
	 */
	MenuItem refreshItem;

	private int pendingIndex = -1;

	/**
	 * When true, handleUrl skips the SMS branch and passes every non-local link, SMS included, to
	 * another app instead of loading it in the WebView.
	 */
	private boolean useExternalLinks = false;
	/**
	 * Set true in onPageStarted and false in onPageFinished; onCreateOptionsMenu reads it because
	 * the menu can be created after a load has already begun.
	 */
	private boolean pageLoading = false;
	/**
	 * Gates both the WebView geolocation setting in onCreate and PageChromeClient's prompt
	 * handling; while false, every geolocation prompt is denied.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the five zoom and viewport settings in onCreate together.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Held from a geolocation prompt until the permission result arrives, then cleared in
	 * onRequestPermissionsResult.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * Both permissions are requested together with request code 1, which
	 * onRequestPermissionsResult matches in its case 1.
	 */
	private static String[] locationPermissions = new String[] {"android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION"};

	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
	/**
	 * True between onResume and onPause; showConnectionError shows its dialog only while this is
	 * true.
	 */
	private boolean resumed;

	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it. A
	 * missing method or a failing call is swallowed, so the call then does nothing. A null
	 * webView, after onDestroy or a render process loss, returns at once.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView == null) {
			return;
		}

		try {
			Method method = WebView.class.getMethod(methodName);
			method.invoke(webView);
		} catch (NoSuchMethodException e) {
			// Ignore
		} catch (IllegalAccessException e) {
			// Ignore
		} catch (InvocationTargetException e) {
			// Ignore
		}
	}

	/**
	 * URL-decodes the name, splits it on forward or back slashes, and rejects it if any segment is
	 * exactly "..". Example: "%2E%2E/x.html" decodes to "../x.html", whose first segment is "..",
	 * so it returns false. "/sub/page.html" gives "", "sub" and "page.html", so it returns true.
	 */
	private static boolean isAssetPagePath(String pageName) {
		String decoded = Uri.decode(pageName);
		for (String segment : decoded.split("[/\\\\]")) {
			if ("..".equals(segment)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Expands the refresh item's action view to show loading; onPageFinished collapses it again.
	 */
	protected final void updateRefreshItem() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	/*
	Return the Activity title used in analytics
	 */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1607967689_4820c3ad5b_activity_title);
	}

	/*
	Return the Activity type for analytics
	 */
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
		String[] parentClassNames = getResources().getStringArray(R.array.activity_000_classes);
		return parentClassNames;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen counts as reachable only when the theme check for "material" passes.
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


	@Override
	@SuppressWarnings( "deprecation" )
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// dashboardIndex starts at -1 and is resolved only once, so a value already set is kept.
		if (dashboardIndex == -1) {
			dashboardIndex = DashboardIndex.resolve(this);
		}

		setToolbarTitle(R.string.Custompage_1607967689_4820c3ad5b_activity_title);

		// The CookieSyncManager instance must exist before onResume, onPause and onPageFinished
		// call getInstance on it.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);

		webView.setWebChromeClient(new PageChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new PageViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);

		// Enable database storage and specify the storage path.
		webView.getSettings().setDatabaseEnabled(true);
		// The database directory is built from the package name, e.g.
		// "/data/data/<package>/databases/".
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		// Enable DOM Storage for HTML5 database storage
		webView.getSettings().setDomStorageEnabled(true);

		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookies are applied only on API 21 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// WebView: allow third party cookies for Lollipop Android
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		// With zoomEnabled true, pinch zoom works with the on-screen buttons hidden, and pages
		// open zoomed out to a wide viewport; false turns all of these off.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Hands downloads to another app as a view intent carrying the URL and MIME type. If no
		// activity matches, it retries through IntentHelper.openUrl, and if that also finds none,
		// it shows a toast.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimeType,
										long contentLength) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimeType);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException ex) {
					// Fall back to opening the URL through the helper
					try {
						IntentHelper.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Stays null when the intent carries no such extra.
		String pageName = "";
		Intent i = this.getIntent();
		if (i != null) {
			pageName = i.getStringExtra ("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
		}

		if (pageName != null && !pageName.equals("") && isAssetPagePath(pageName)) {
			String pageUrl = "file:///android_asset/Custompage_1607967689_4820c3ad5b".concat(pageName);
			webView.loadUrl(pageUrl);
		} else {
			// A given page name always reloads the asset and ignores saved state. Otherwise
			// restoreState returning null means nothing was restored, so the resource URL is
			// loaded.
			if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
				webView.loadUrl(getString(R.string.Custompage_1607967689_4820c3ad5b_webview_content));
			}
		}



		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.webview_options_menu, menu);
		// Kept so the view client can expand and collapse its action view while pages load.
		refreshItem = menu.findItem(R.id.refresh);

		// If page is loading, update the refresh item
		if (pageLoading) {
			updateRefreshItem();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		// Nulling the field lets later callbacks such as onKeyDown, onSaveInstanceState and
		// invokeWebViewMethod see that the view is gone.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through WebView history and reaches the activity only when there is no
		// history or no WebView.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				// Let the system manage the back press
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			if (webView != null) {
				// After an error, showConnectionError leaves about:blank showing, so reload()
				// would only reload the blank page. currentUrl still holds the failed page because
				// onPageStarted never stores about:blank.
				if (currentUrl != null) {
					// Reload the current source after a failed attempt to load
					webView.loadUrl(currentUrl);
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
		invokeWebViewMethod("onPause");

		// Stops the syncing that onResume starts.
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		boolean handled = false;

		// Only request code 1, used by the geolocation requests, is handled here; any other code,
		// or a result with no pending prompt, goes to the superclass.
		switch (requestCode) {
			case 1:
				if (pendingGeoCallback != null && pendingGeoOrigin != null) {
					// Success needs a non-empty result array in which every entry is granted.
					// [GRANTED, DENIED] gives false, and an empty array, from an interrupted
					// request, also counts as denied.
					boolean success = grantResults.length > 0;
					if (grantResults.length > 0) {
						for (int result : grantResults) {
							if (result != PackageManager.PERMISSION_GRANTED) {
								success = false;
								break;
							}
						}
					}
					// The answer is passed with retain false, so the WebView does not remember it.
					// The fields are then cleared so a later result with no prompt reaches the
					// superclass.
					pendingGeoCallback.invoke(pendingGeoOrigin, success, false);
					pendingGeoCallback = null;
					pendingGeoOrigin = null;
					handled = true;
				}
				break;
		}

		if (!handled) {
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView state is saved here beside the activity's own state.
		if (webView != null) {
			// onCreate restores this state through restoreState only when the intent names no
			// page.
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

	final class PageViewClient extends WebViewClient {
		/**
		 * The last URL routed by handleUrl or handed to an intent; the about:blank branch of
		 * handleUrl replays it.
		 */
		String lastLoadedUrl = "";

		/**
		 * Acts only when the failing URL equals currentUrl, so failed subresources are ignored.
		 * The main page is replaced by about:blank, and a retry dialog appears only while the
		 * activity is resumed and not finishing.
		 */
		private void showConnectionError(android.webkit.WebView webView, String failingUrl) {
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
				webView.loadUrl("about:blank");
				if (!resumed || isFinishing()) {
					// Ignore the error if the activity is not in a resumed state
				} else {
					final android.webkit.WebView view = webView;
					android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(
							Custompage_1607967689_4820c3ad5b.this);
					alertBuilder.setTitle("No Internet connection");
					alertBuilder
							.setMessage("Please check your connection and try again.");
					alertBuilder.setPositiveButton("Retry",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									if (currentUrl != null) {
										view.loadUrl(currentUrl);
									}
								}

							});
					alertBuilder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							});
					alertBuilder.create().show();
				}
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			// A null or empty URL is consumed without loading anything.
			if (url == null || url.equals("")) {
				lastLoadedUrl = url;
				return true; // Do nothing - ignore nulls
			}

			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
												WebResourceRequest request) {
			// API 24 and above deliver navigations here, and they take the same route through
			// handleUrl.
			return handleUrl(view, request.getUrl());
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		/**
		 * Returns true when the navigation was handled outside the WebView or dropped, and false
		 * to let the WebView load it. Checks run in a fixed order: app links, tel, SMS (only
		 * outside external mode), mailto, geo, market, vnd.youtube, external mode, the webkit
		 * asset folder, about:blank, and then the default load.
		 */
		private boolean handleUrl(android.webkit.WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			// Check for custom URL scheme
			if (UriUtils.isAppLink(uri)) {
				// Use the Android generic link handler
				if (!IntentHelper.openAppLink(Custompage_1607967689_4820c3ad5b.this, uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(
									R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}

				lastLoadedUrl = url;
				return true; // Do nothing - we've processed this event
			}

			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
			// true is returned even when no dialer exists, after the toast.
			if ("tel".equals(scheme)) {
				launchIntent(Intent.ACTION_DIAL,
						IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432),
						R.string.dialer_not_available);
				return true;
			}

			// Hand SMS links to another app unless all links open externally
			if (!useExternalLinks) {
				if ("sms".equals(scheme) || "smsto".equals(scheme)) {
					launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);
					return true;
				}
			}

			if ("mailto".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5418),
						R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5418),
						R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5432),
						R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW,
						IntentFactory.prepareUri(uri, 5383),
						R.string.no_app_found_to_open_url);
				return true;
			}

			// In external mode every remaining http-style link is passed to another app, and the
			// WebView loads only local pages itself.
			if (useExternalLinks) {
				// Try to parse the URL (extract the proper Intent if the URL is
				// Android Intent format)
				Uri intentUri;
				String externalUrl = null;
				try {
					// In external mode, local URIs are still loaded in the WebView itself.
					if (UriUtils.isLocalUri(uri)) {
						// Let the WebView load local pages itself
						lastLoadedUrl = url;
						return false;
					}

					// A throw from the conversion leaves both intentUri and externalUrl null,
					// which leads to the generic failure toast below.
					intentUri = IntentFactory.toExternalUri(uri);
					externalUrl = intentUri.toString();
				} catch (Exception e2) {
					// Assume that the normalize didn't work.
					intentUri = null;
				}

				// No matching app gives a toast and still returns true. Any other exception skips
				// to the failure toasts that follow.
				if (externalUrl != null) {
					try {
						try {
							// Let the android system determine the best way to
							// handle this event
							IntentHelper.openUrl(view.getContext(), externalUrl);
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(
									getApplicationContext(),
									R.string.no_app_found_to_open_url,
									Toast.LENGTH_SHORT).show();
						}
						lastLoadedUrl = externalUrl;
						return true;
					} catch (Exception e) {
						// Report the failure below
					}
				}

				// Try to display as much information as possible
				if (UriUtils.isLocalUri(uri)) {
					Toast.makeText(
							getApplicationContext(),
							getString(
									R.string.failed_to_open_url,
									UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))),
							Toast.LENGTH_SHORT).show();
				} else if (intentUri != null) {
					Toast.makeText(
							getApplicationContext(),
							getString(
									R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(intentUri)),
							Toast.LENGTH_SHORT).show();
					lastLoadedUrl = externalUrl;
					return true;
				} else {
					Toast.makeText(
							getApplicationContext(),
							getString(
									R.string.failed_to_open_url,
									UriUtils.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT).show();
				}

				lastLoadedUrl = url;
				return true;
			}

			// Let the WebView load the webkit asset folder
			if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			}

			// Block the about:blank request
			if ("about:blank".equalsIgnoreCase(url)) {
				boolean isCustomScheme = false;
				Uri lastUri = Uri.parse(lastLoadedUrl);
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					isCustomScheme = "mivorio".equals(lastScheme)
							|| "tel".equals(lastScheme)
							|| "mailto".equals(lastScheme)
							|| "geo".equals(lastScheme)
							|| "market".equals(lastScheme)
							|| "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme)
							|| "smsto".equals(lastScheme);
				}

				if (isCustomScheme) {
					// The last loaded url was a custom scheme. Do not reload it.
					handleUrl(view, lastUri);
				} else {
					view.loadUrl(lastLoadedUrl);
				}
				return true;
			}

			// Fallback for Webkit default.
			lastLoadedUrl = url;
			return false;
		}

		/**
		 * Records the URI before launching so the about:blank branch can see its scheme. Any
		 * exception shows the resId toast when resId is non-zero and returns false, a value every
		 * caller ignores.
		 */
		private boolean launchIntent(String action, Uri uri, int resId) {
			lastLoadedUrl = uri.toString();

			try {
				Intent i = new Intent(action, uri);
				startActivity(i);
			} catch (Exception e) {
				if (resId != 0) {
					Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}

			return true;
		}

		/**
		 * Builds the SMS intent through IntentHelper.createSmsIntent; any failure shows the
		 * generic toast and returns false.
		 */
		private boolean launchUriIntent(Uri uri, String scheme) {
			lastLoadedUrl = uri.toString();
			try {
				Intent i = IntentHelper.createSmsIntent(uri, scheme);
				startActivity(i);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}

			return true;
		}

		@Override
		public void onLoadResource(android.webkit.WebView view, String url) {
		}

		@Override
		public void onPageFinished(android.webkit.WebView view, String url) {
			pageLoading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}

			// Flushes cookies to storage after each finished page.
			CookieSyncManager.getInstance().sync();
			// Clearing history on the blank error page leaves only that page, so canGoBack is
			// false and back leaves the activity.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(android.webkit.WebView view, String url,
								  Bitmap favicon) {
			// about:blank is excluded so currentUrl keeps the last real page for refresh and
			// retry.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			updateRefreshItem();
		}

		@Override
		public void onReceivedError(android.webkit.WebView view, int errorCode,
									String description, String failingUrl) {
			// The pre-API-23 callback reports only main-frame failures; the newer overload below
			// reports subresources as well, and those are filtered out by the currentUrl match in
			// showConnectionError.
			showConnectionError(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(android.webkit.WebView view,
									WebResourceRequest req, WebResourceError err) {
			showConnectionError(view, req.getUrl().toString());
		}

		@Override
		public boolean onRenderProcessGone(android.webkit.WebView view, RenderProcessGoneDetail detail) {
			// Returning true tells the system the render process loss was handled, so the app
			// process is not killed; the destroyed WebView field is nulled so lifecycle callbacks
			// skip it.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			return true;
		}
	}

	/**
	 * The last URL whose load started, excluding about:blank; null until the first page starts.
	 */
	private String currentUrl;

	final class PageChromeClient extends WebChromeClient {
		// Work on the DB quota issue
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentSize, long requiredSize, long spaceRemaining,
											WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the required size and ignores the remaining space; a 5 MB requirement
			// becomes a 10 MB quota.
			long newQuota = requiredSize * 2;
			quotaUpdater.updateQuota(newQuota);
		}

		// Allow access to geo location data
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				int fineLocationPermission = android.support.v4.content.ContextCompat.checkSelfPermission(
						Custompage_1607967689_4820c3ad5b.this, "android.permission.ACCESS_FINE_LOCATION");
				int coarseLocationPermission = android.support.v4.content.ContextCompat.checkSelfPermission(
						Custompage_1607967689_4820c3ad5b.this, "android.permission.ACCESS_COARSE_LOCATION");
				// The origin is allowed at once only when both permissions are already granted;
				// otherwise the prompt is stored until the user answers.
				if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
						&& coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
				} else {
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;
					// After an earlier denial of either permission, a dialog explains the request
					// first. OK requests both permissions, while Cancel or dismissing the dialog
					// denies the pending prompt.
					if (ActivityCompat.shouldShowRequestPermissionRationale(
							Custompage_1607967689_4820c3ad5b.this, "android.permission.ACCESS_FINE_LOCATION")
							|| ActivityCompat.shouldShowRequestPermissionRationale(
							Custompage_1607967689_4820c3ad5b.this, "android.permission.ACCESS_COARSE_LOCATION")) {
						// Explain why the permission is needed before asking again
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which){
									case DialogInterface.BUTTON_POSITIVE:
										//Yes button clicked
										ActivityCompat.requestPermissions(Custompage_1607967689_4820c3ad5b.this,
												locationPermissions, 1);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										//No button clicked
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};
						new android.support.v7.app.AlertDialog.Builder(Custompage_1607967689_4820c3ad5b.this).setMessage(message)
								.setPositiveButton(android.R.string.ok, onClickListener)
								.setNegativeButton(android.R.string.cancel, onClickListener)
								.setOnCancelListener(onCancelListener).create().show();
					} else {
						// The result arrives in onRequestPermissionsResult under request code 1.
						ActivityCompat.requestPermissions(Custompage_1607967689_4820c3ad5b.this,
								locationPermissions, 1);
					}
					// Returns with the WebView prompt still unanswered until the permission result
					// comes back.
					return;
				}
			} else {
				// With geolocation off, every origin is denied and the denial is not retained.
				callback.invoke(origin, false, false);
			}
		}
	}
}
