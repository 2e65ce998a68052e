/*
 * Hosts one WebView that shows either a bundled asset page named by an intent extra or a
 * configured start URL, and sends link clicks either into the view or out to other apps by scheme.
 * onCreate configures the view and attaches PageClient, which handles navigation, load errors and
 * the refresh indicator, and ChromeClient, which handles database quota and location prompts. Both
 * clients work through activity fields: PageClient writes currentUrl and pageLoading, which the
 * refresh item and the retry dialog read. ChromeClient parks a pending location request in
 * locationCallback and locationOrigin until onRequestPermissionsResult answers it.
 * CookieSyncManager.createInstance in onCreate must run before the getInstance calls in onResume,
 * onPause and onPageFinished.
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
import android.support.annotation.NonNull;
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

public class Website_1631708187_b1ecb9d2a1 extends com.mivorio.dev859449.app1007337.MivorioActivity {
	/**
	 * Requested together under request code 1; onRequestPermissionsResult grants location only if
	 * every entry comes back granted.
	 */
	private static String[] locationPermissions = {
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.ACCESS_COARSE_LOCATION,
	};
	private static MivorioActivity.ThemeChecker activityHelper = new MivorioActivity.ThemeChecker();

	/**
	 * Null before onCreate, after onDestroy and after a render-process crash, which is why most
	 * callers check it first.
	 */
	WebView webView;
	/**
	 * Set only once onCreateOptionsMenu runs, so indicator calls made before then find null and do
	 * nothing.
	 */
	MenuItem refreshItem;
	/**
	 * Last URL other than about:blank that started loading; refresh and Retry reload it, and
	 * showRetryDialog reacts only to errors for this URL.
	 */
	private String currentUrl;
    /**
     * True only between onResume and onPause; the retry dialog is shown only in that window.
     */
    private boolean resumed;
	/**
	 * -1 marks it as unresolved, so onCreate resolves it only once.
	 */
	int dashboardIndex = -1;
	private int requestCode = -1;
	/**
	 * When true, handleUrl hands every non-local link to another app; when false, sms and smsto
	 * links use launchExternalIntent and ordinary links load in place.
	 */
	private boolean externalLinksEnabled = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so a menu built mid-load can still start
	 * the indicator.
	 */
	private boolean pageLoading = false;
	/**
	 * Gates both the WebView geolocation setting and whether ChromeClient grants or requests
	 * location at all.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One switch for built-in zoom, zoom support, overview mode and wide viewport together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Pending WebView location request, kept while the permission request or rationale dialog is
	 * open and cleared once onRequestPermissionsResult answers it.
	 */
	private GeolocationPermissions.Callback locationCallback = null;
	private String locationOrigin = null;


	/**
	 * Calls a public no-argument WebView method by name through reflection; a missing method or a
	 * failing call is swallowed, so the call then has no effect.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView == null) {
			return;
		}

		try {
			Method method = WebView.class.getMethod(name);
			method.invoke(webView);
		}
		catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
		}
	}

	/**
	 * The expanded action view serves as the loading indicator; onPageFinished collapses it again.
	 */
	protected final void startRefreshIndicator() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1631708187_b1ecb9d2a1_activity_title);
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
		return activityHelper.check(this, "material");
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
		// findViewById below needs the layout from setContentView() to be in place once this
		// returns.
		super.onCreate(savedInstanceState);

		if (dashboardIndex == -1) {
			dashboardIndex = DashboardIndex.resolve(this);
		}

		setToolbarTitle(R.string.Website_1631708187_b1ecb9d2a1_activity_title);

		// Must exist before any CookieSyncManager.getInstance() call in the lifecycle or page
		// callbacks.
		CookieSyncManager.createInstance(this);
        webView = (WebView)findViewById(R.id.webView1);


		webView.setWebChromeClient(new ChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
		// Database files go under the app's private data directory, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager manager = CookieManager.getInstance();
		manager.setAcceptFileSchemeCookies(true);
		// Mixed-content mode and third-party cookies are only available from API 21, hence the
		// guard.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		if (android.os.Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		// Zoom gestures follow zoomEnabled, while the on-screen zoom buttons stay hidden either
		// way.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);


		// Downloads go to another app in three steps: ACTION_VIEW with the reported MIME type,
		// then IntentHelper.openUrl with the URL alone, then a toast if neither finds a handler.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri contentUri = Uri.parse(url);
				intent.setDataAndType(contentUri, mimetype);
				try {
					startActivity(intent);
				}
				catch (ActivityNotFoundException ex) {
					try {
						IntentHelper.openUrl(Website_1631708187_b1ecb9d2a1.this.webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		String startingPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			startingPage = getIntent().getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
		}

		if (startingPage != null && !startingPage.equals("")) {
			String path = "file:///android_asset/Website_1631708187_b1ecb9d2a1" + startingPage;
			webView.loadUrl(path);
		}
		else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
			webView.loadUrl(getString(R.string.Website_1631708187_b1ecb9d2a1_webview_content));
		}

		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);

		refreshItem = menu.findItem(R.id.refresh);
		// If loading began before the menu existed, the indicator call then found no item, so it
		// is started here.
		if (pageLoading) {
			startRefreshIndicator();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		// Nulling the field makes the later null checks skip the destroyed view.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back through WebView history before leaving the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			if (webView != null) {
				// currentUrl is used instead of reload() because after an error the view shows
				// about:blank, and reload() would reload the blank page.
				String targetUrl = currentUrl;
				if (targetUrl != null) {
					webView.loadUrl(targetUrl);
				}
				else {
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
		CookieSyncManager.getInstance().stopSync();
        resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only request code 1 with a pending location prompt belongs here; everything else goes to
		// the superclass.
		if (requestCode != 1 || locationCallback == null || locationOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}

		boolean allGranted = true;
		// An empty result array counts as a denial.
		if (grantResults.length > 0) {
			for (int result : grantResults){
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
					break;
				}
			}
		}
		else {
			allGranted = false;
		}
		// The last argument tells the WebView not to retain the decision, so the origin is asked
		// again next time.
		locationCallback.invoke(locationOrigin, allGranted, false);

		// Clearing both fields keeps a later code-1 result from answering a prompt that was
		// already answered.
		locationCallback = null;
		locationOrigin = null;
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
		if (webView != null) {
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
	 * Tracks load state for the indicator, turns load errors for the current page into a retry
	 * dialog, and routes clicked links by scheme through handleUrl.
	 */
	final class PageClient extends WebViewClient {
		/**
		 * Last URL handleUrl dealt with, including ones sent to other apps; navigation to
		 * about:blank replays it.
		 */
		String lastUrl = "";

		private void showRetryDialog(final WebView webView, final String url) {
			// Subresource failures are ignored; the blank page replaces the error page, and the
			// dialog is skipped when the activity is paused or finishing, because a dialog needs a
			// live window.
			if (currentUrl != null && currentUrl.equals(url)) {
				webView.loadUrl("about:blank");
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Website_1631708187_b1ecb9d2a1.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads currentUrl at click time, not at the moment the dialog was
                            // built.
                            if (currentUrl != null) {
                                webView.loadUrl(currentUrl);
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
		public void onPageFinished(WebView view, String url) {
			pageLoading = false;

			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();

			// Clearing history on the blank placeholder leaves canGoBack false, so the back key
			// leaves the activity instead of returning to a failed page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps the failed page in currentUrl for Retry and Refresh.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			startRefreshIndicator();
		}

        @SuppressWarnings("deprecation")
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			showRetryDialog(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// The newer error callback passes the request, so its URL goes through the same retry
			// path as the older overload.
			showRetryDialog(view, request.getUrl().toString());
		}

		/**
		 * Returning true tells the system the app has handled the crash, so the app process is not
		 * killed; the dead view is destroyed and nulled.
		 */
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// Fully free the consumed resources
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			return true;
		}

		/**
		 * Returns true only if an activity started; any exception shows the fallback toast, unless
		 * the id is 0, and returns false.
		 */
		private boolean launchIntentWithFallback(String action, Uri uri, int fallbackMessageId) {
			lastUrl = uri.toString();

			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception e) {
				if (fallbackMessageId != 0){
					Toast.makeText(getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Builds the SMS intent with IntentHelper from the link and its scheme; any failure shows
		 * the no-app toast and returns false.
		 */
		private boolean launchExternalIntent(Uri uri, String scheme) {
			lastUrl = uri.toString();
			int resId;

			try {
				Intent intent = IntentHelper.createSmsIntent(uri, scheme);
				startActivity(intent);
				return true;
			}
			catch (Exception e) {
				resId = R.string.no_app_found_to_open_url;
			}

			Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
			return false;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return handleUrl(view, request.getUrl());
		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
			// A null or empty URL is consumed, so the WebView does not load it.
			if (urlString == null || urlString.equals("")) {
				lastUrl = urlString;
				return true;
			}

			return handleUrl(view, Uri.parse(urlString));
		}

		/**
		 * Returning true stops the WebView from loading the link. The checks run in order: app
		 * links, then the tel, sms, mailto, geo, market and vnd.youtube schemes, then external
		 * mode, then the webkit asset page and about:blank, and otherwise a normal load in place.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();

			if (UriUtils.isAppLink(uri)) {
				if (!IntentHelper.openAppLink(Website_1631708187_b1ecb9d2a1.this, uri)) {
					String url = UriUtils.getDisplayUrl(uri);
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, url), Toast.LENGTH_SHORT).show();
				}

				lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				Uri phoneNumber = UriUtils.toDialUri(uri);
				int messageId = R.string.dialer_not_available;

				Uri numberUri = IntentFactory.prepareUri(phoneNumber, 5432);
				launchIntentWithFallback(Intent.ACTION_DIAL, numberUri, messageId);
				return true;
			}
			else if (!externalLinksEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				Uri smsUri = IntentFactory.prepareUri(uri, 5432);
				launchExternalIntent(smsUri, scheme);
				return true;
			}
			else if ("mailto".equals(scheme)) {
				int messageId = R.string.no_email_clients_configured;

				Uri mailUri = IntentFactory.prepareUri(uri, 5418);
				launchIntentWithFallback(Intent.ACTION_VIEW, mailUri, messageId);
				return true;
			}
			else if ("geo".equals(scheme)) {
				int messageId = R.string.no_app_found_to_open_map_location;

				Uri geoUri = IntentFactory.prepareUri(uri, 5418);
				launchIntentWithFallback(Intent.ACTION_VIEW, geoUri, messageId);
				return true;
			}
			else if ("market".equals(scheme)) {
				int messageId = R.string.no_app_found_to_open_market_link;

				Uri marketUri = IntentFactory.prepareUri(uri, 5432);
				launchIntentWithFallback(Intent.ACTION_VIEW, marketUri, messageId);
				return true;
			}
			else if ("vnd.youtube".equals(scheme)) {
				int messageId = R.string.no_app_found_to_open_url;

				Uri youtubeUri = IntentFactory.prepareUri(uri, 5383);
				launchIntentWithFallback(Intent.ACTION_VIEW, youtubeUri, messageId);
				return true;
			}


			// In external mode, local links still load in place and every other link is opened
			// outside the app.
			if (externalLinksEnabled) {
				String externalUrl = null;
				Uri externalUri = null;
				try {
					// Internal links stay in the WebView
					if (UriUtils.isLocalUri(uri)) {
						lastUrl = urlString;
						return false;
					}

					externalUri = IntentFactory.toExternalUri(uri);
					externalUrl = externalUri.toString();
					try {
						IntentHelper.openUrl(view.getContext(), externalUrl);
					}
					catch (ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = externalUrl;
					return true;
				}
				catch (Exception e) { /* Fall through and handle the rest */ }

				if (UriUtils.isLocalUri(uri)) {
					String url = UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri));
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, url), Toast.LENGTH_SHORT).show();
				}
				else if (externalUri != null) {
					String url = UriUtils.getDisplayUrl(externalUri);
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, url), Toast.LENGTH_SHORT).show();
					lastUrl = externalUrl;
					return true;
				}
				else {
					String url = UriUtils.getDisplayUrl(uri);
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, url), Toast.LENGTH_SHORT).show();
				}

				lastUrl = urlString;
				return true;
			}

			if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(urlString)) {
				Uri lastUri = Uri.parse(lastUrl);
				boolean isHandled = false;
				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();
					isHandled = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) ||
							"geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) ||
							"sms".equals(lastScheme) || "smsto".equals(lastScheme);

				}

				if (isHandled) {
					handleUrl(view, lastUri);
				}
				else {
					view.loadUrl(lastUrl);
				}

				return true;
			}

			// Ordinary links are recorded and left to the WebView to load.
			lastUrl = urlString;
			return false;
		}
	}

	/**
	 * Grants database quota and runs the location-permission flow for pages that ask for
	 * geolocation.
	 */
	final class ChromeClient extends WebChromeClient {
		@SuppressWarnings("deprecation")
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size, so an estimate of 5 MB becomes a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2); // Double the estimated size
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			// With both permissions already held, the page is granted location immediately.
			if (ContextCompat.checkSelfPermission(Website_1631708187_b1ecb9d2a1.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Website_1631708187_b1ecb9d2a1.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}

			// Stored before asking, so onRequestPermissionsResult or the dialog buttons can answer
			// the page later.
			locationCallback = callback;
			locationOrigin = origin;
			// If no rationale is needed, the system request is made straight away; otherwise the
			// explanation dialog is shown first.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1631708187_b1ecb9d2a1.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
					!ActivityCompat.shouldShowRequestPermissionRationale(Website_1631708187_b1ecb9d2a1.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				ActivityCompat.requestPermissions(Website_1631708187_b1ecb9d2a1.this, locationPermissions, 1);
				return;
			}

			String message = getString(R.string.location_permission_request);
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel denies at once; OK starts the system request, which
					// onRequestPermissionsResult then answers.
					switch (which) {
						case DialogInterface.BUTTON_NEGATIVE:
							locationCallback.invoke(locationOrigin, false, false);
							break;
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(Website_1631708187_b1ecb9d2a1.this, locationPermissions, 1);
							break;
					}
				}
			};
			DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Dismissing the dialog without a button also denies, so the page is not left
					// waiting.
					locationCallback.invoke(locationOrigin, false, false);
				}
			};

			new AlertDialog.Builder(Website_1631708187_b1ecb9d2a1.this)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, listener)
					.setNegativeButton(android.R.string.cancel, listener)
					.setOnCancelListener(cancelListener)
					.create().show();
		}
	}
}
