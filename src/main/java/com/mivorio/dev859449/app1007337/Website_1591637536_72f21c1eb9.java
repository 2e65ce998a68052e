/*
 * Hosts a WebView that shows either a bundled asset page chosen by an intent extra or a default
 * page from a string resource, with JavaScript, storage, cookies and zoom set up in onCreate.
 * AppWebViewClient tracks load state in currentUrl and pageLoading, which drive the refresh menu
 * item, the error dialog and the back key. Its handleUrlOverride hands non-web schemes to outside
 * apps and keeps lastUrl so a later about:blank load can replay that choice. AppWebChromeClient
 * answers geolocation prompts through runtime permissions, sharing pendingGeoCallback and
 * pendingGeoOrigin with onRequestPermissionsResult under request code 1.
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

/**
 * Its fields are shared between the activity lifecycle methods and the two inner client classes,
 * which run from the WebView's callbacks.
 */
public class Website_1591637536_72f21c1eb9 extends MivorioActivity {
    /**
     * Both location permissions are requested together under request code 1, and
     * onRequestPermissionsResult treats location as granted only when every returned result is a
     * grant.
     */
    private static String[] locationPermissions = new String[] {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Static and shared by all instances; isParentReachable passes it this activity and the
     * "material" key.
     */
    private static ThemeChecker themeChecker = new ThemeChecker();

	WebView webView;
	/**
	 * Holds the last started URL other than about:blank, so refresh, error matching and the Retry
	 * button still see the page that failed.
	 */
	private String currentUrl;
	/**
	 * True only between onResume and onPause; showConnectionError opens its dialog only while this
	 * is set.
	 */
	private boolean resumed;
	/**
	 * -1 marks an unresolved index; onCreate fills it in once.
	 */
	int dashboardIndex = -1;
	private int pendingId = -1;
    /**
     * Stays false in this class, so sms and smsto links go to launchExternalIntent and the generic
     * external-URI branch of handleUrlOverride is skipped.
     */
    private boolean schemeFallback = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished; onCreateOptionsMenu reads it because the
	 * menu can be built after a load has already begun.
	 */
	private boolean pageLoading = false;
	MenuItem refreshItem;
	/**
	 * Stays false in this class, so onCreate does not switch on WebView geolocation and the prompt
	 * handler denies every origin at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One flag feeds five WebView zoom and viewport settings in onCreate.
	 */
	private boolean zoomEnabled = true;

	/**
	 * Holds the WebView's geolocation answer callback, with its origin, from the permission
	 * request until the permission result arrives.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	// Invokes a no-argument WebView method by name, ignoring failures
	private void callWebViewMethod(String methodName) {
        // webView is set to null by onDestroy and onRenderProcessGone, so lifecycle calls after
        // either do nothing.
        if (webView != null) {
            try {
                // getMethod finds only public methods; each failure is swallowed so onPause and
                // onResume carry on.
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Expanding the refresh item's action view marks a load in progress; onPageFinished collapses
     * it again.
     */
    protected final void updateRefreshIndicator() {
        if (refreshItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1591637536_72f21c1eb9_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	protected boolean isDetailActivity() {
		return false;
	}

	protected boolean isParentReachable() {
		// The parent counts as reachable exactly when themeChecker accepts this activity for the
		// "material" key.
		return themeChecker.check(this, "material");
	}

	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The dashboard index is resolved only once per instance, when no value has been set yet.
		if (dashboardIndex == -1) {
			dashboardIndex = DashboardIndex.resolve(this);
		}

		setToolbarTitle(R.string.Website_1591637536_72f21c1eb9_activity_title);

        // Required before CookieSyncManager.getInstance() is used
        CookieSyncManager.createInstance(this);

		webView = (WebView)findViewById(R.id.webView1);
		webView.setWebChromeClient(new AppWebChromeClient());
		// With geolocationEnabled false here, the WebView's geolocation setting is left at its
		// default.
		if (this.geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new AppWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The path is built from the package name, so package "a.b" gives
		// "/data/data/a.b/databases/".
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies are set only on Lollipop (API 21) and later,
        // where WebView offers these calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// The on-screen zoom buttons stay hidden even when built-in zoom is on, so zooming is by
		// gesture only.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is offered to any app that handles its URL and MIME type, then to
		// IntentHelper.openUrl, and a toast is shown only when both throw
		// ActivityNotFoundException.
		webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ignored) {
                    try {
                        IntentHelper.openUrl(webView.getContext(), url);
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
				}
            }
        });


		// getStringExtra returns null when the extra is absent, so the check below covers null as
		// well as the empty start value.
		String subPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			subPage = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
		}

		if (subPage != null && !subPage.equals("")) {
			// The extra is appended directly, so an extra of "/index.html" loads that file under
			// the Website_1591637536_72f21c1eb9 asset folder.
			String url = "file:///android_asset/Website_1591637536_72f21c1eb9" + subPage;
			webView.loadUrl(url);
		} else {
			// restoreState returns null when the bundle holds no WebView state; only then is the
			// default page loaded, otherwise the restored history and page are kept.
			if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
                String page = getString(R.string.Website_1591637536_72f21c1eb9_webview_content);
				webView.loadUrl(page);
			}
		}

		// onDelayedAdLoad repeats this call with the same layout and placement.
		AdLoader.loadAd(this,
				(LinearLayout)findViewById(R.id.contentAdLayout),
				AdConfig.AdPlacement.CONTENT);
	}

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// The item is kept so the client callbacks can expand and collapse it; if a load is
		// already running when the menu is built, the indicator is set now.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			updateRefreshIndicator();
		}
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdLoader.loadAd(this,
				(LinearLayout)findViewById(R.id.contentAdLayout),
				AdConfig.AdPlacement.CONTENT);
    }

	public void onDestroy() {
		if (webView != null) {
			// Destroying and clearing the field makes later null checks in callWebViewMethod,
			// onKeyDown, onOptionsItemSelected and onSaveInstanceState skip the dead view.
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first and reaches the activity's default
		// handling only when no earlier page exists.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
			if (webView != null) {
				// currentUrl is loaded instead of reload() because after an error the view shows
				// about:blank, which reload() would repeat.
				if (currentUrl != null) {
					webView.loadUrl(currentUrl);
				} else {
					webView.reload();
				}
			}
			// The refresh item counts as handled even when the WebView is gone.
			return true;
        }

        return super.onOptionsItemSelected(item);
    }

	public void onPause() {
		super.onPause();
		callWebViewMethod("onPause");
		// Cookie syncing stops while paused and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 1 with a waiting geolocation callback is handled here; every other
        // result goes to the superclass.
        if (requestCode == 1 && this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
			// An empty result array counts as a denial; for {GRANTED, DENIED} the loop sets
			// granted to false at the second entry.
			boolean granted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}

			// The last argument false keeps the WebView from remembering the decision, so the
			// origin is asked again next time.
			this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
			// Both fields are cleared so a later permission result cannot reuse this callback.
			this.pendingGeoCallback = null;
			this.pendingGeoOrigin = null;
        } else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// Writes the WebView history into the bundle that restoreState reads in onCreate.
			webView.saveState(outState);
		}
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	final class AppWebChromeClient extends WebChromeClient {
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Each quota request is met with twice the page's estimate, so an estimate of 5 MB
			// yields a 10 MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * When location is on, existing grants answer at once; otherwise the request waits in the
		 * pending fields, behind a rationale dialog when the system asks for one.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				if (android.support.v4.content.ContextCompat.checkSelfPermission(Website_1591637536_72f21c1eb9.this,
						Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED
						&& android.support.v4.content.ContextCompat.checkSelfPermission(Website_1591637536_72f21c1eb9.this,
						Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
						// Permissions already granted, just use it
						callback.invoke(origin, true, false);
				} else {
					// We don't have both permissions, ask permission
					pendingGeoCallback = callback;
					// Stored before any request so onRequestPermissionsResult and the dialog
					// listeners can answer the page later.
					pendingGeoOrigin = origin;

					// When a rationale is due, OK starts the permission request, while Cancel or
					// dismissing the dialog denies the origin without asking the system.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1591637536_72f21c1eb9.this,
							Manifest.permission.ACCESS_FINE_LOCATION)
							|| ActivityCompat.shouldShowRequestPermissionRationale(Website_1591637536_72f21c1eb9.this,
							Manifest.permission.ACCESS_COARSE_LOCATION)) {

						String message = getString(R.string.location_permission_request);

						DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which){
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website_1591637536_72f21c1eb9.this,
												Website_1591637536_72f21c1eb9.locationPermissions, 1);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
								}
							}
						};

						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialogInterface) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							} };

						new android.support.v7.app.AlertDialog.Builder(Website_1591637536_72f21c1eb9.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, dialogListener)
								.setNegativeButton(android.R.string.cancel, dialogListener)
								.setOnCancelListener(cancelListener)
								.create()
								.show();
					} else {
						// Request the permissions
						ActivityCompat.requestPermissions(
								Website_1591637536_72f21c1eb9.this, locationPermissions, 1);
					}
				}
			} else {
				// Geolocation is off for this activity, so every origin is refused without asking
				// the user.
				callback.invoke(origin, false, false);
			}
		}
	}

	final class AppWebViewClient extends WebViewClient {
        /**
         * Records the URL most recently routed by handleUrlOverride, which an about:blank load
         * replays.
         */
        private String lastUrl = "";

		public void onLoadResource(WebView view, String url) {
		}

		public void onPageFinished(WebView view, String url) {
			pageLoading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
            // Whenever about:blank finishes, for example after showConnectionError, all back
            // history is cleared, so onKeyDown then falls through to the activity's back handling.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps currentUrl on the page that failed, for Retry and
            // refresh.
            if (!url.equals("about:blank")) {
				currentUrl = url;
			}
			pageLoading = true;
			updateRefreshIndicator();
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// The older and newer error callbacks both lead to showConnectionError with the
			// failing URL.
			showConnectionError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			String url = request.getUrl().toString();
			showConnectionError(view, url);
		}

		/**
		 * Returning true tells the system the app has dealt with the lost renderer, so the
		 * activity goes on without a WebView.
		 */
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

            return true;
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		    return super.shouldInterceptRequest(view, url);
        }

		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// The request-based overload passes its URI straight to the shared routing logic.
			return handleUrlOverride(view, request.getUrl());
		}

		@SuppressWarnings("deprecation")
		public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
			// A null or empty URL is consumed so nothing loads, and lastUrl records it.
			if (webUrl == null || webUrl.equals("")) {
				lastUrl = webUrl;
				return true;
			}

            Uri uri = Uri.parse(webUrl);
			return handleUrlOverride(view, uri);
		}

        private void showConnectionError(final WebView view, final String failingUrl) {
			// Only an error for the main page counts; a failing image at another URL does not
			// match currentUrl and is ignored.
			if (currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                // If the activity is paused or finishing, the blank page is shown without a
                // dialog.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Website_1591637536_72f21c1eb9.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // currentUrl still holds the failed page, so Retry loads it again.
                            if (!(currentUrl == null)) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    android.support.v7.app.AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        }

        /**
         * Returns true when the activity starts; any exception shows the toast when
         * fallbackResource is nonzero and returns false, though the callers in handleUrlOverride
         * return true either way.
         */
        private boolean startIntentWithFallback(String action, Uri uri, int fallbackResource) {
            Intent intent;
            // lastUrl is set before the attempt so a following about:blank load can route the same
            // URI again.
            lastUrl = uri.toString();
            try {
                intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
                if (fallbackResource != 0)
                    Toast.makeText(getApplicationContext(), fallbackResource, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        /**
         * sms and smsto links are turned into an intent by IntentHelper.createSmsIntent; any
         * failure shows a toast and returns false.
         */
        private boolean launchExternalIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            Intent intent;
            try {
                intent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        /**
         * Checks run in order: app links, then fixed schemes, then the schemeFallback branch, then
         * the asset webkit URL and about:blank, and finally ordinary URLs; true means the WebView
         * must not load the URI itself.
         */
        private boolean handleUrlOverride(WebView view, Uri uri) {
            String scheme = uri.getScheme();

            String webUrl = uri.toString();
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Website_1591637536_72f21c1eb9.this, uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(scheme)) {
                // tel links are converted by UriUtils.toDialUri and opened with ACTION_DIAL, which
                // prefills the dialer and does not place the call.
                startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            if (!schemeFallback && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchExternalIntent(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }

            // In this branch local URIs load in the WebView, other URIs go out through
            // IntentFactory.toExternalUri, and an exception drops to the toasts below.
            if (schemeFallback) {
                Uri intentUri = null;
                String parsedUrl = null;
                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = webUrl;
                        return false;
                    }
                    intentUri = IntentFactory.toExternalUri(uri);
                    parsedUrl = intentUri.toString();
                    try {
                        IntentHelper.openUrl(view.getContext(), parsedUrl);
                    } catch (final ActivityNotFoundException ignored) {
                        Toast.makeText(getApplicationContext(),
                                R.string.no_app_found_to_open_url,
                                Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = parsedUrl;
                    return true;
                } catch (Exception ignored) {
                }

                if (UriUtils.isLocalUri(uri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))),
                            Toast.LENGTH_SHORT).show();
                } else if (intentUri != null) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.getDisplayUrl(intentUri)),
                            Toast.LENGTH_SHORT).show();
                    lastUrl = parsedUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.getDisplayUrl(uri)),
                            Toast.LENGTH_SHORT).show();
                }
                lastUrl = webUrl;
                return true;
            }

            // This exact asset URL is always left to the WebView.
            if ("file:///android_asset/webkit/".equals(webUrl)) {
                return false;
            }

            // about:blank replays lastUrl: with a last URL of "tel:123" the dialer is opened
            // again, while an ordinary web URL is loaded into the view instead of the blank page.
            if ("about:blank".equalsIgnoreCase(webUrl)) {
                Uri lastUri = Uri.parse(lastUrl);
                boolean shouldPassOn = false;
                if (lastUri != null) {
                    String lastScheme = lastUri.getScheme();
                    shouldPassOn = "mivorio".equals(lastScheme)
                            || "tel".equals(lastScheme)
                            || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme)
                            || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme)
                            || "smsto".equals(lastScheme);
                }
                if (shouldPassOn) {
                    handleUrlOverride(view, lastUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }

            // An ordinary URL is recorded and loaded by the WebView itself.
            lastUrl = webUrl;
            return false;
        }
	}
}
