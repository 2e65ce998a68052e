/*
 * An Android activity that shows one page in a WebView. It loads, in order of preference, a
 * bundled asset page named by an intent extra, the state saved in the bundle, or an address held
 * in a string resource. ChromeClient grants storage quota and handles geolocation prompts, keeping
 * the WebView callback in pendingCallback and pendingOrigin until onRequestPermissionsResult
 * answers it. PageViewClient routes link clicks, sending app links and tel, sms, mailto, geo,
 * market and vnd.youtube schemes to other apps through intents, and non-local addresses too when
 * openExternally is set. Its page events drive the loading flag and the refresh spinner, and a
 * failed load of the current page blanks the view and offers a retry dialog.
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

public class Custompage_1588880579_baff3ed693 extends MivorioActivity {
	/**
	 * Static, so all instances of this activity share one checker; isParentReachable asks it with
	 * the "material" key.
	 */
	private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();

	/**
	 * Requested together with request code 1, which onRequestPermissionsResult matches to find the
	 * pending geolocation callback.
	 */
	private static String[] locationPermissions = {
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.ACCESS_COARSE_LOCATION
	};

	WebView webView;

	int dashboardIndex = -1;
	MenuItem refreshItem;

	/**
	 * The last page address whose load started, other than about:blank. Refresh, error filtering
	 * and the Retry button all reload from it.
	 */
	private String currentUrl;
	/**
	 * True between onResume and onPause. The no-connection dialog is shown only while this is
	 * true.
	 */
	private boolean resumed;
	private int lastId = -1;
	private boolean openExternally = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished. onCreateOptionsMenu reads it because the
	 * menu can be built after a load has already begun.
	 */
	private boolean loading = false;
	/**
	 * Nothing in this class sets this to true. So the geolocation block in onCreate is skipped and
	 * ChromeClient denies every geolocation prompt.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;

	/**
	 * pendingCallback and pendingOrigin hold a geolocation prompt that is waiting on the runtime
	 * permission dialog. Both are cleared once the result is delivered.
	 */
	private GeolocationPermissions.Callback pendingCallback = null;
	private String pendingOrigin = null;

	/**
	 * Looks up a public no-argument WebView method by name and calls it through reflection.
	 * Lookup, access and invocation failures are all swallowed. It does nothing once webView has
	 * been nulled by onDestroy or onRenderProcessGone.
	 */
	private void invokeWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException e) {
				//method doesn't exist
			} catch (IllegalAccessException e) {
				//can't access method
			} catch (InvocationTargetException e) {
			}
		}
	}

	/**
	 * Expands the refresh item's action view to show progress. This is a no-op until
	 * onCreateOptionsMenu has stored refreshItem.
	 */
	protected final void setRefreshSpinning() {
		if (refreshItem != null) {
		    android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1588880579_baff3ed693_activity_title);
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

	@Override
	protected boolean isParentReachable()
	{
		return parentChecker.check(this, "material");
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// dashboardIndex is only looked up when it is still at its -1 default.
		if (dashboardIndex == -1) {
			dashboardIndex = DashboardIndex.resolve(this);
		}

		setToolbarTitle(R.string.Custompage_1588880579_baff3ed693_activity_title);

		// The sync manager instance must exist before onResume, onPause and onPageFinished call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());

		if (this.geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new PageViewClient());

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLightTouchEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// The path is built from the package name, so a package "a.b" gives
		// "/data/data/a.b/databases/".
		webSettings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webSettings.setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

		// On API 21 and later, mixed HTTP and HTTPS content is allowed in compatibility mode, and
		// third-party cookies are accepted for this view.
		if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

		if (Build.VERSION.SDK_INT > 7) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		}

		// All four zoom-related settings follow zoomEnabled. The on-screen zoom buttons stay
		// hidden even while pinch zoom is on.
		webSettings.setDisplayZoomControls(false);
		webSettings.setBuiltInZoomControls(zoomEnabled);
		webSettings.setSupportZoom(zoomEnabled);
		webSettings.setLoadWithOverviewMode(zoomEnabled);
		webSettings.setUseWideViewPort(zoomEnabled);

        // A download is first offered to any app that views the URL with its MIME type. If none
        // exists it falls back to IntentHelper.openUrl, and only when that also fails is a toast
        // shown.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

		String internalPageName = "";
		String navPageUrl = "file:///android_asset/Custompage_1588880579_baff3ed693";

		Intent i = getIntent();

		if (i != null) {
			internalPageName = i.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
		}

		// An intent page name takes priority over saved state. restoreState returns null when it
		// cannot restore, so the resource URL is the fallback for both a fresh start and a failed
		// restore.
		if (internalPageName != null && !internalPageName.equals("")) {
			navPageUrl += internalPageName;
			webView.loadUrl(navPageUrl);
		} else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
			webView.loadUrl(getString(R.string.Custompage_1588880579_baff3ed693_webview_content));
		}

        // The same content ad slot is filled again in onDelayedAdLoad.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// Kept so that the page callbacks can start and stop the spinner. If a load is already
		// running when the menu appears, the spinner starts at once.
		refreshItem = menu.findItem(R.id.refresh);

		if (this.loading) {
			setRefreshSpinning();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public void onDestroy() {
		// The view is destroyed and nulled here. The null checks in onKeyDown, refresh,
		// onSaveInstanceState and invokeWebViewMethod then skip it.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back navigates inside the WebView while it has history, and only then leaves the
		// activity. webView is null after the renderer is gone.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// currentUrl is reloaded instead of calling reload(). After an error the view
					// holds about:blank, which onPageStarted never records, so this returns to the
					// failed page rather than the blank one.
					if (currentUrl != null) {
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

		// Pauses the WebView through reflection, then stops cookie syncing until onResume starts
		// it again.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean accessGranted = false;

		// Only request code 1 with a stored prompt is handled here; anything else goes to the
		// superclass.
		if (requestCode == 1 && this.pendingCallback != null && this.pendingOrigin != null) {
			// An empty result array, as when the request is interrupted, leaves access denied.
			// Otherwise every entry must be granted, so fine granted but coarse denied gives
			// false.
			if (grantResults.length > 0) {
				boolean allGranted = true;

				for (int granted : grantResults) {
					if (granted != PackageManager.PERMISSION_GRANTED) {
						allGranted = false;
						break;
					}
				}

				accessGranted = allGranted;
			}

            // The third argument false means WebView does not retain the decision. Clearing both
            // fields keeps a later result from reaching an already answered callback.
            this.pendingCallback.invoke(this.pendingOrigin, accessGranted, false);
			this.pendingCallback = null;
			this.pendingOrigin = null;
		} else {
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

	final class ChromeClient extends WebChromeClient {
		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// The new quota is double the size the page estimates it needs, so an estimate of 5 MB
			// grants 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
			} else {
				// If either location permission is missing, the prompt is parked in the pending
				// fields and answered after the user decides.
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1588880579_baff3ed693.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
						|| android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1588880579_baff3ed693.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
					pendingCallback = callback;
					pendingOrigin = origin;

					// When neither permission needs a rationale, the system request goes out
					// directly. Otherwise an explanation dialog comes first: OK sends the request,
					// while Cancel or dismissing the dialog denies the origin.
					if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1588880579_baff3ed693.this, android.Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1588880579_baff3ed693.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
						ActivityCompat.requestPermissions(Custompage_1588880579_baff3ed693.this, Custompage_1588880579_baff3ed693.locationPermissions, 1);
					} else {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:    //cancel
                                        pendingCallback.invoke(pendingOrigin, false, false);
                                        return;

                                    case DialogInterface.BUTTON_POSITIVE:    //ok
                                        ActivityCompat.requestPermissions(Custompage_1588880579_baff3ed693.this, locationPermissions, 1);
                                        return;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {
                                pendingCallback.invoke(pendingOrigin, false, false);
                            }
                        };

						android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(Custompage_1588880579_baff3ed693.this).
								setMessage(getString(R.string.location_permission_request)).
								setPositiveButton( android.R.string.ok, listener).
								setNegativeButton(android.R.string.cancel, listener).
								setOnCancelListener(cancelListener).
								create();
						dialog.show();
					}
				} else {
					// Both permissions are already held, so the origin is allowed without
					// retaining the decision.
					callback.invoke(origin, true, false);
				}
			}
		}
	}

	final class PageViewClient extends WebViewClient {
		/**
		 * The most recent URL routed or launched by this client. When a page navigates to
		 * about:blank, the last target is replayed from here.
		 */
		String lastUrl = "";

		/**
		 * Only failures for currentUrl are acted on, so errors for other resources are ignored.
		 * The view is then blanked, and the dialog is shown only while the activity is resumed and
		 * not finishing. Retry reloads currentUrl.
		 */
		private void handleLoadError(WebView view, String url) {
			if (currentUrl == null || !currentUrl.equals(url)) {
				return;
			}

			view.loadUrl("about:blank");

			if (resumed && !isFinishing()) {
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1588880579_baff3ed693.this);
				builder.setTitle("No Internet connection");
				builder.setMessage("Please check your connection and try again.");

				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						if (Custompage_1588880579_baff3ed693.this.currentUrl != null) {
							view.loadUrl(currentUrl);
						}
					}
				};

				builder.setPositiveButton("Retry", listener);

				DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				};

				builder.setNegativeButton("Cancel", cancelListener);

				android.support.v7.app.AlertDialog dlg = builder.create();
				dlg.show();
			}
		}

		/**
		 * lastUrl is recorded before launching. Any exception while building or starting the
		 * intent shows a toast and returns false.
		 */
		private boolean launchUri(Uri uri, String scheme) {
			lastUrl = uri.toString();

			try {
			    Intent intent = IntentHelper.createSmsIntent(uri, scheme);
			    startActivity(intent);
			}
			catch (Exception e) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}

			return true;
		}

		/**
		 * Returning true stops the WebView from loading the URI, and false lets it load in place.
		 * The checks run in order: app links, then the external schemes. sms and smsto are caught
		 * only when openExternally is off; otherwise they fall into the external branch below.
		 */
		private boolean handleUrlOverride(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriString = uri.toString();

			if (UriUtils.isAppLink(uri)) {
			    if (!IntentHelper.openAppLink(Custompage_1588880579_baff3ed693.this, uri)) {
			        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
			    }

                lastUrl = uri.toString();
                return true;
			}

			if ("tel".equals(scheme)) {
				launchIntent("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}

			if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				launchUri(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				launchIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}

			if ("geo".equals(scheme)) {
				launchIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}

			if ("market".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}

			if ("vnd.youtube".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}

			// Local URIs still load in the view. Other URIs are converted by
			// IntentFactory.toExternalUri and handed to another app, and the navigation counts as
			// handled even when no app was found.
			if (openExternally) {
				Uri httpUri = null;
				String httpUrl = null;

				try {
					if (UriUtils.isLocalUri(uri)) {
						lastUrl = uriString;
						return false;
					}

					httpUri = IntentFactory.toExternalUri(uri);
					httpUrl = httpUri.toString();

					try {
						IntentHelper.openUrl(view.getContext(), httpUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = httpUrl;
					return true;
				} catch (Exception e) {
					if (UriUtils.isLocalUri(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					} else {
						if (httpUri != null) {
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(httpUri)), Toast.LENGTH_SHORT).show();
							lastUrl = httpUrl;
							return true;
						}

						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}

					lastUrl = uriString;
					return true;
				}
			}

			// The webkit asset address always loads in place and is not recorded in lastUrl.
			if ("file:///android_asset/webkit/".equals(uriString)) {
				return false;
			}

			// A navigation to about:blank replays lastUrl. If lastUrl has one of the listed
			// schemes, routing runs again on it, so "tel:123" opens the dialer again. Any other
			// address is loaded into the view.
			if ("about:blank".equalsIgnoreCase(uriString)) {
				Uri lastUri = Uri.parse(lastUrl);
				boolean handleInternally = false;

				if (lastUri != null) {
					String lastScheme = lastUri.getScheme();

					if ("mivorio".equals(lastScheme)
							|| "tel".equals(lastScheme)
							|| "mailto".equals(lastScheme)
							|| "geo".equals(lastScheme)
							|| "market".equals(lastScheme)
							|| "vnd.youtube".equals(lastScheme)
							|| "sms".equals(lastScheme)
							|| "smsto".equals(lastScheme)) {
						handleInternally = true;
					}
				}

				if (handleInternally) {
					handleUrlOverride(view, lastUri);
				} else {
					view.loadUrl(lastUrl);
				}

				return true;
			}

			// Any other URI is recorded and left for the WebView to load itself.
			lastUrl = uriString;

			return false;
		}

		/**
		 * Like launchUri, but it uses a plain intent with the given action. An errorMessageId of 0
		 * suppresses the toast.
		 */
		private boolean launchIntent(String action, Uri uri, int errorMessageId) {
			lastUrl = uri.toString();

			try {
			    Intent intent = new Intent(action, uri);
				startActivity(intent);
			}
			catch (Exception e) {
				if (errorMessageId != 0) {
					Toast.makeText(getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
				}

				return false;
			}

			return true;
		}

		@Override
		public final void onLoadResource(WebView view, String url) { }

		@Override
		public final void onPageFinished(WebView view, String url) {
			// Marks loading as done, stops the refresh spinner and flushes cookies to storage.
			loading = false;

			if (Custompage_1588880579_baff3ed693.this.refreshItem != null) {
			    android.support.v4.view.MenuItemCompat.collapseActionView(Custompage_1588880579_baff3ed693.this.refreshItem);
			}

			CookieSyncManager.getInstance().sync();

			// Clearing history on the blank error page makes canGoBack false. Back then leaves the
			// activity instead of stepping back through the blank page.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			// about:blank is skipped so that currentUrl keeps the page that failed, for refresh
			// and Retry.
			if (!url.equals("about:blank")) {
				currentUrl = url;
			}

			loading = true;

			setRefreshSpinning();
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
        @Override
		public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			handleLoadError(view, request.getUrl().toString());
		}

        @Override
		public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		    // The dead WebView is destroyed and nulled. Returning true tells the system the app
		    // handled the crash, so the app process is not killed.
		    if (webView != null) {
		        webView.destroy();
		        webView = null;
		    }

			return true;
		}

		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@TargetApi(Build.VERSION_CODES.N)
        @Override
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// The request-based variant and the string variant below share one routing path,
			// handleUrlOverride.
			return handleUrlOverride(view, request.getUrl());
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String urlString) {
			// A null or empty URL is consumed without loading anything.
			if (urlString == null || urlString.equals("")) {
				lastUrl = urlString;
				return true;
			}

			return handleUrlOverride(view, Uri.parse(urlString));
		}
	}
}
