/*
 * Shows one page in a WebView inside an activity, loading a bundled asset page named by the
 * launching intent, a saved WebView state, or a URL from a string resource, in that order of
 * preference. Two inner clients steer the WebView: the chrome client answers storage quota and
 * geolocation prompts, and the view client routes each navigation by scheme to dialer, SMS, mail,
 * map, store or video intents, or hands it to an outside app when externalLinksOnly is set. The
 * view client also shows a retry dialog when the current page fails. Shared fields carry state
 * between these parts: currentUrl feeds retry and refresh, pageLoading and refreshMenuItem drive
 * the refresh item's action view, and geolocationCallback with geolocationOrigin hold a pending
 * prompt until onRequestPermissionsResult answers it. Lifecycle methods pause, resume, save and
 * destroy the WebView and start or stop cookie syncing.
 */
package com.mivorio.dev859449.app1007337;

import android.Manifest;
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

public class Custompage914050 extends MivorioActivity
{
	WebView webView;
	/**
	 * -1 means "not resolved yet"; onCreate asks DashboardIndex.resolve only while the field still
	 * holds -1.
	 */
	int dashboardIndex = -1;
    private int unusedCode = -1;
	/**
	 * Read by handleUrlOverride; while false, sms and smsto links go to the SMS intent and
	 * ordinary web URLs load inside the WebView.
	 */
	private boolean externalLinksOnly = false; // If true, any url not handled internally will be opened in browser or appropriate application.

	MenuItem refreshMenuItem;

	/**
	 * Set true by onPageStarted and false by onPageFinished; onCreateOptionsMenu reads it so a
	 * menu built during a load still shows the expanded refresh item.
	 */
	private boolean pageLoading = false;
	/**
	 * While false, onCreate leaves WebView geolocation off and every geolocation prompt is refused
	 * at once with callback.invoke(origin, false, false).
	 */
	private boolean geolocationEnabled = false;
    /**
     * Drives built-in zoom, zoom support, overview mode and wide viewport in onCreate; the
     * on-screen zoom buttons stay hidden either way.
     */
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation prompt: stored with geolocationOrigin when permissions must be asked
     * for, and cleared by onRequestPermissionsResult after it answers; both must be non-null for
     * that handler to act.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;
    /**
     * Last URL whose load started, excluding about:blank; handleLoadError only reacts to failures
     * of this URL, and both Retry and the refresh item load it again.
     */
    private String currentUrl;
    /**
     * True between onResume and onPause; handleLoadError only shows its dialog while this is true.
     */
    private boolean resumed;
    /**
     * Both location permissions are asked for together under request code 1, the code
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Rejects any name with a ".." segment after percent-decoding, splitting on both slash and
     * backslash and trimming each part. Example: "/help/../x" splits into "", "help", "..", "x"
     * and returns false; "/help/index.html" returns true.
     */
    private static boolean isAssetPagePath(String pageName)
	{
        String decoded = Uri.decode(pageName);
        for (String segment : decoded.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up a public no-argument WebView method by name at run time and calls it; a missing
     * method, access failure or exception thrown inside it is swallowed, and nothing happens while
     * webView is null.
     */
    private void invokeWebViewMethod(String methodName)
	{
        if (this.webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(this.webView);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                // Ignored when the method cannot be called.
            }
        }

    }

    /**
     * Expands the refresh item's action view to mark a load in progress; onPageFinished collapses
     * it. The null check covers page starts before the options menu exists.
     */
    protected final void refreshMenuItemState() {
        if (this.refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(this.refreshMenuItem);
        }

    }

    final class WebChromeClientImpl extends WebChromeClient {
        private WebChromeClientImpl() {
        }

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater provider) {
            // Grants twice the estimated size, ignoring the current quota and total use; an
            // estimate of 5 MB yields a 10 MB quota.
            provider.updateQuota(estimatedSize * 2L);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Allows only when both location permissions are already granted, and the final false
            // asks the WebView not to retain the decision. Otherwise the callback is stored so the
            // answer can come later from a dialog or the permission result.
            if(Custompage914050.this.geolocationEnabled) {
                if(android.support.v4.content.ContextCompat.checkSelfPermission(Custompage914050.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(Custompage914050.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    Custompage914050.this.geolocationCallback = callback;
                    Custompage914050.this.geolocationOrigin = origin;
                    // With no rationale needed for either permission the system request goes out
                    // directly; otherwise a dialog explains first and its OK button sends the same
                    // request.
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(Custompage914050.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage914050.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        ActivityCompat.requestPermissions(Custompage914050.this, Custompage914050.locationPermissions, 1);
                    } else {
                        String message = Custompage914050.this.getString(com.mivorio.dev859449.app1007337.R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int buttonId) {
                                // Both buttons share this listener, so the id selects between a
                                // refusal and the system request.
                                switch(buttonId) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel refuses at once; OK leaves the callback pending
                                        // until onRequestPermissionsResult answers it.
                                        Custompage914050.this.geolocationCallback.invoke(Custompage914050.this.geolocationOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage914050.this, Custompage914050.locationPermissions, 1);
                                }

                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog without a button also refuses, so the
                                // page's prompt is answered on every exit from the dialog.
                                Custompage914050.this.geolocationCallback.invoke(Custompage914050.this.geolocationOrigin, false, false);
                            }
                        };
                        (new android.support.v7.app.AlertDialog.Builder(Custompage914050.this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }

        }
    }

	final class WebViewClientImpl extends WebViewClient
	{
		/**
		 * Last URL this client handled or let load, starting empty; a later about:blank navigation
		 * replays it in handleUrlOverride.
		 */
		String lastUrl = "";

        private void handleLoadError(final WebView view, String url) {
            // Only a failure of currentUrl counts, so errors for other URLs are ignored. The blank
            // page replaces the error page, and since onPageStarted skips about:blank, currentUrl
            // still holds the failed URL for Retry.
            if(Custompage914050.this.currentUrl != null && Custompage914050.this.currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                // No dialog is raised while the activity is paused or finishing; the blank page is
                // still loaded.
                if(Custompage914050.this.resumed && !Custompage914050.this.isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(Custompage914050.this);
                    alert.setTitle("No Internet connection");
                    alert.setMessage("Please check your connection and try again.");
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if(Custompage914050.this.currentUrl != null) {
                                view.loadUrl(Custompage914050.this.currentUrl);
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();
                }
            }

        }

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            this.handleLoadError(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Both onReceivedError overloads forward the failing URL to handleLoadError, so either
            // WebView callback style gets the same handling.
            this.handleLoadError(view, request.getUrl().toString());
        }

        private boolean startIntentWithFallback(String action, Uri data, int fallbackMessageId) {
            // lastUrl is recorded before the launch, so a later about:blank navigation can replay
            // this link even if no app handled it.
            this.lastUrl = data.toString();

            try {
                Intent intent = new Intent(action, data);
                Custompage914050.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Any exception from building or starting the intent shows the given message; a
                // message id of 0 suppresses the toast. handleUrlOverride ignores the returned
                // flag and returns true either way.
                if (fallbackMessageId != 0) {
                    Toast.makeText(Custompage914050.this.getApplicationContext(), fallbackMessageId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        private boolean startExternalIntent(Uri data, String scheme) {
            this.lastUrl = data.toString();

            try {
                // The SMS intent is built by IntentHelper.createSmsIntent from the prepared URI
                // and its original scheme; failure always shows the generic no-app message.
                Intent intent = IntentHelper.createSmsIntent(data, scheme);
                Custompage914050.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Custompage914050.this.getApplicationContext(), com.mivorio.dev859449.app1007337.R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }


		private boolean handleUrlOverride(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			if (UriUtils.isAppLink(uri)) {
				if (!IntentHelper.openAppLink(Custompage914050.this, uri)) {
					Toast.makeText(Custompage914050.this.getApplicationContext(), Custompage914050.this.getString(com.mivorio.dev859449.app1007337.R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}

				// lastUrl is updated even when opening the app link failed.
				this.lastUrl = uri.toString();
				return true;
			}

			if ("tel".equals(scheme)) {
				this.startIntentWithFallback("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), com.mivorio.dev859449.app1007337.R.string.dialer_not_available);
				return true;
			}

			// With externalLinksOnly set, sms and smsto links skip this branch and take the
			// external path below.
			if (!Custompage914050.this.externalLinksOnly && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				this.startExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
				return true;
			}

			if ("mailto".equals(scheme)) {
				this.startIntentWithFallback("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), com.mivorio.dev859449.app1007337.R.string.no_email_clients_configured);
				return true;
			}
			if("geo".equals(scheme)) {
				this.startIntentWithFallback("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), com.mivorio.dev859449.app1007337.R.string.no_app_found_to_open_map_location);
				return true;
			}
			if("market".equals(scheme)) {
				this.startIntentWithFallback("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), com.mivorio.dev859449.app1007337.R.string.no_app_found_to_open_market_link);
				return true;
			}
			if("vnd.youtube".equals(scheme)) {
				this.startIntentWithFallback("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), com.mivorio.dev859449.app1007337.R.string.no_app_found_to_open_url);
				return true;
			}
			// External-only mode: local URIs stay in the WebView, and everything else is converted
			// by IntentFactory.toExternalUri and handed to IntentHelper.openUrl, with a toast when
			// no activity accepts it.
			if(Custompage914050.this.externalLinksOnly) {
				Uri externalUri = null;
				String externalUrl = null;
				try {
					if (UriUtils.isLocalUri(uri)) {
						this.lastUrl = url;
						return false;
					} else {
						externalUri = IntentFactory.toExternalUri(uri);
						externalUrl = externalUri.toString();

						try {
							IntentHelper.openUrl(view.getContext(), externalUrl);
						} catch (ActivityNotFoundException notFound) {
							Toast.makeText(Custompage914050.this.getApplicationContext(), com.mivorio.dev859449.app1007337.R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}

						this.lastUrl = externalUrl;
						return true;
					}
				} catch (Exception e) {
					// Picks the URL shown in the failure toast: a formatted display form of the
					// original for local URIs, the converted URI when conversion succeeded,
					// otherwise the original. Each case returns true so the WebView does not load
					// it.
					Context context;
					if (UriUtils.isLocalUri(uri)) {
						context = Custompage914050.this.getApplicationContext();
						MivorioActivity localActivity = Custompage914050.this;
						Object localDisplayUrl = UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri));
						Toast.makeText(context,
								localActivity.getString(com.mivorio.dev859449.app1007337.R.string.failed_to_open_url, localDisplayUrl),
								Toast.LENGTH_SHORT).show();
						this.lastUrl = url;
						return true;
					}

					if (externalUri != null) {
						Toast.makeText(Custompage914050.this.getApplicationContext(), Custompage914050.this.getString(com.mivorio.dev859449.app1007337.R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
						this.lastUrl = externalUrl;
						return true;
					}

					context = Custompage914050.this.getApplicationContext();
					MivorioActivity activity = Custompage914050.this;
					Object displayUrl = UriUtils.getDisplayUrl(uri);
					Toast.makeText(context, activity.getString(com.mivorio.dev859449.app1007337.R.string.failed_to_open_url, displayUrl), Toast.LENGTH_SHORT).show();
					this.lastUrl = url;
					return true;
				}
			}
			else {
				// The bundled webkit asset folder URL loads in place and leaves lastUrl unchanged.
				if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				} else if ("about:blank".equalsIgnoreCase(url)) {
					Uri lastUri = Uri.parse(this.lastUrl);
					boolean handleLastUrl = false;
					if (lastUri != null) {
						String lastScheme = lastUri.getScheme();
						handleLastUrl = "mivorio".equals(lastScheme) ||
								"tel".equals(lastScheme) ||
								"mailto".equals(lastScheme) ||
								"geo".equals(lastScheme) ||
								"market".equals(lastScheme) ||
								"vnd.youtube".equals(lastScheme) ||
								"sms".equals(lastScheme) ||
								"smsto".equals(lastScheme);
					}
					if (handleLastUrl) {
						this.handleUrlOverride(view, lastUri);
					} else {
						view.loadUrl(this.lastUrl);
					}
					return true;
				} else {
					// Other URLs load in the WebView and become lastUrl.
					this.lastUrl = url;
					return false;
				}
			}
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return this.handleUrlOverride(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is recorded and reported as handled, so the WebView loads
			// nothing.
			if(url != null && !url.equals("")) {
				return this.handleUrlOverride(view, Uri.parse(url));
			} else {
				this.lastUrl = url;
				return true;
			}
		}

		@Override
		public void onLoadResource(WebView view, String url)
		{
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Returning true tells the WebView the app dealt with the lost renderer, so the app
            // process is not killed. The view is destroyed and webView nulled, which the menu,
            // key, save and lifecycle handlers null-check.
            if(Custompage914050.this.webView != null) {
                Custompage914050.this.webView.destroy();
                Custompage914050.this.webView = null;
            }

            return true;
        }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// The blank page from handleLoadError must not overwrite currentUrl, or Retry and
			// refresh would reload the blank page.
			if (!url.equals("about:blank"))
			{
				currentUrl = url;

			}

			pageLoading = true;
			Custompage914050.this.refreshMenuItemState();
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			pageLoading = false;
			if (refreshMenuItem != null)
			{
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
			}

			// Flushes cookies after every finished page so they persist.
			CookieSyncManager.getInstance().sync();

			if (url.equals("about:blank"))
			{
				// Drops the history behind the blank page, so Back in onKeyDown leaves the
				// activity instead of stepping into earlier pages.
				view.clearHistory();
			}
		}
	}

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if(this.dashboardIndex == -1) {
			this.dashboardIndex = DashboardIndex.resolve(this);
		}

        setToolbarTitle(R.string.Custompage914050_activity_title);

		// Must run before CookieSyncManager.getInstance is used in onPageFinished, onPause and
		// onResume.
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(com.mivorio.dev859449.app1007337.R.id.webView1);
		webView.setWebChromeClient(new WebChromeClientImpl());
		if (this.geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled( true );
		}
		webView.setWebViewClient(new WebViewClientImpl());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Web databases are kept under the app's own data directory, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		// Mixed content mode and third-party cookies need API 21 or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(this.zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		webView.getSettings().setUseWideViewPort(this.zoomEnabled);

		webView.setDownloadListener(new DownloadListener() {
			@Override
			public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads try a VIEW intent with the URL and MIME type, then
				// IntentHelper.openUrl with the bare URL, then a toast if neither finds an app.
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					Custompage914050.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					try {
						IntentHelper.openUrl(webView.getContext(), url);
					} catch (ActivityNotFoundException e2) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		String pageName = "";

		// Page requested through the navigation intent extra

		Intent intent = getIntent();

		if (intent != null)
		{
			pageName = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
		}

		if (pageName != null && !pageName.equals("") && isAssetPagePath(pageName))
		{
			String assetUrl = "file:///android_asset/Custompage914050" + pageName;
			webView.loadUrl(assetUrl);
		}
		else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null)
		{
			String uri = getString(com.mivorio.dev859449.app1007337.R.string.Custompage914050_webview_content);
			webView.loadUrl(uri);
		}

        LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats this call against the same layout.
		AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);

	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage914050_activity_title);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Parent activity class names come from a string array resource.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.check(Custompage914050.this, "material");
	}

	private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.webview_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(com.mivorio.dev859449.app1007337.R.menu.webview_options_menu, menu);

		refreshMenuItem = menu.findItem(com.mivorio.dev859449.app1007337.R.id.refresh);
		// A menu built while a page is still loading starts in the loading state, since
		// onPageStarted may have run before refreshMenuItem existed.
		if (pageLoading)
		{
			refreshMenuItemState();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case com.mivorio.dev859449.app1007337.R.id.refresh:
				if (webView != null)
				{
					// Loading currentUrl rather than reloading means that after an error the
					// failed page is requested again instead of the blank page; reload is used
					// only when no page has started yet.
					if (currentUrl != null)
					{
						webView.loadUrl(currentUrl);
					}
					else
					{
						webView.reload();
					}
				}

				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (webView != null)
		{
			// Pairs with restoreState in onCreate, which uses this state when no asset page name
			// is given.
			webView.saveState(outState);
		}
	}

	@Override
	public void onDestroy()
	{
		if (webView != null)
		{
			// The WebView is destroyed and nulled before super.onDestroy, so later callbacks that
			// check for null skip it.
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pausing the WebView and stopping cookie sync mirror onResume; clearing resumed keeps
		// handleLoadError from opening a dialog while paused.
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Setting resumed lets handleLoadError show its dialog again.
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back moves through the WebView history before it leaves the activity. webView is null
		// after the renderer is gone.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Other request codes, or a result with no pending prompt, go to the superclass.
		if(requestCode != 1 || this.geolocationCallback == null || this.geolocationOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			boolean granted = false;
			if(grantResults.length > 0) {
				// Permission is granted only when every result is
				// PackageManager.PERMISSION_GRANTED. An empty result array, which means the
				// request was interrupted, counts as a refusal.
				for(int result : grantResults) {
					granted = result == PackageManager.PERMISSION_GRANTED;
					if(!granted) {
						break;
					}
				}
			}

			// The pending prompt is answered once and then cleared, so a later result cannot
			// invoke the same callback again.
			this.geolocationCallback.invoke(this.geolocationOrigin, granted, false);
			this.geolocationCallback = null;
			this.geolocationOrigin = null;
		}

	}
}
