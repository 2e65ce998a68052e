/*
 * Shows one web page in a WebView, sends special link schemes to other apps, asks for location
 * permission for pages, and offers a retry dialog when the main page fails to load. onCreate sets
 * up the WebView with PageChromeClient and PageWebViewClient, then loads a bundled asset page
 * named by an intent extra, restored state, or a default URL from resources. The view client
 * tracks two URLs: currentUrl, the last non-blank page started, used for error matching, retry and
 * refresh; and lastUrl, the last link it handled. A location prompt is held in geoCallback and
 * geoOrigin until a dialog or onRequestPermissionsResult answers it. Lifecycle methods forward
 * pause and resume to the WebView, start and stop cookie syncing, and keep the resumed flag that
 * gates the error dialog.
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

public class Custompage_1589398393_0b2cf25dce extends MivorioActivity {
	/**
	 * Set in onCreate and cleared by onDestroy and onRenderProcessGone, so most later uses check
	 * it for null first.
	 */
	WebView webView;
	/**
	 * -1 means not yet resolved; onCreate fills it only in that case.
	 */
	int dashboardIndex = -1;
	private int pendingId = -1;
	/**
	 * While false, sms and smsto links go through launchExternalUri, and the branch in handleUrl
	 * that sends every non-local link to an outside viewer is skipped.
	 */
	private boolean openExternally = false;
	/**
	 * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it to expand the
	 * refresh item if the menu is built mid-load.
	 */
	private boolean loading = false;
	/**
	 * True between onResume and onPause; handleLoadError shows its dialog only while this is set.
	 */
	private boolean resumed;
    /**
     * While false, onCreate leaves geolocation off in the settings and the chrome client denies
     * every location prompt at once.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the five zoom and viewport settings applied in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds a pending location prompt across the permission request; set by the chrome client and
     * cleared by onRequestPermissionsResult. A second prompt arriving before an answer overwrites
     * both fields.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
	/**
	 * Never set to about:blank, so after an error page it still names the page that failed.
	 */
	private String currentUrl;
    /**
     * Requested together with request code 1, the only code onRequestPermissionsResult treats as a
     * location answer.
     */
    private static String[] locationPermissions = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
	/**
	 * Static, so one instance is shared by every instance of this activity; isParentReachable
	 * delegates to it.
	 */
	private static ThemeChecker reachabilityHelper = new ThemeChecker();

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Custom Page";
	}

    /**
     * Looks up a public no-argument WebView method by name and invokes it. A missing method,
     * access failure or exception thrown inside it is swallowed, so the call then does nothing.
     * onPause and onResume use it.
     */
    private void callWebViewMethod(String name) {
        if (webView != null) {
            try {
                java.lang.reflect.Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Custompage_1589398393_0b2cf25dce_activity_title);
	}

	final class PageChromeClient extends WebChromeClient {

        private PageChromeClient() {}

        @Override
		public void onExceededDatabaseQuota(String url,
				String databaseIdentifier, long currentQuota,
				long estimatedSize, long totalUsedQuota,
				WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the page's estimate, e.g. an estimatedSize of 5 MB yields a 10 MB
			// quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage_1589398393_0b2cf25dce.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage_1589398393_0b2cf25dce.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    geoCallback = callback;
                    geoOrigin = origin;
                    // A rationale is shown if either permission needs one. OK starts the request;
                    // Cancel or dismissing the dialog denies the stored prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1589398393_0b2cf25dce.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1589398393_0b2cf25dce.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage_1589398393_0b2cf25dce.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Deny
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
                        new AlertDialog.Builder(Custompage_1589398393_0b2cf25dce.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
                        // Returning here keeps the direct request below from firing while the
                        // dialog is open.
                        return;
                    }
                    // The answer arrives in onRequestPermissionsResult, which finishes the stored
                    // prompt.
                    ActivityCompat.requestPermissions(Custompage_1589398393_0b2cf25dce.this, locationPermissions, 1);
                }
            } else {
                callback.invoke(origin, false, false);
            }

        }
	}

	/**
	 * Decides which links stay in the WebView, records lastUrl, and reacts to page start, finish,
	 * load errors and a crashed renderer.
	 */
	final class PageWebViewClient extends WebViewClient {

		private PageWebViewClient() {
		}

		/**
		 * Records the URI as lastUrl before trying, so a later about:blank can route back to it.
		 * Any exception shows a toast and returns false.
		 */
		private boolean launchExternalUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
                Intent intent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(intent);
                return true;
			} catch (Exception e) {
				Toast toast = Toast.makeText(getApplicationContext(),
						R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT);
				toast.show();
			}
			return false;
		}

		/**
		 * Returns true when the link was dealt with here and the WebView must not load it, false
		 * to let the WebView load it. Checks run in a fixed order: app links, then the fixed
		 * schemes, then the openExternally branch, then the asset and about:blank cases, and
		 * finally plain links, which are recorded and loaded in place.
		 */
		private boolean handleUrl(final WebView view, final Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();
			if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Custompage_1589398393_0b2cf25dce.this, uri)) {
					Toast toast = Toast.makeText(getApplicationContext(),
							getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)),
							Toast.LENGTH_SHORT);
					toast.show();
				}
				lastUrl = uri.toString();
				return true;
			} else {
				// ACTION_DIAL opens the dialer with the number filled in rather than placing a
				// call.
				if ("tel".equals(scheme)) {
					startActionWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
					return true;
				}
				if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
					launchExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
					return true;
				}
				if ("mailto".equals(scheme)) {
					startActionWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
					return true;
				}
				if ("geo".equals(scheme)) {
					startActionWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
					return true;
				}
				if ("market".equals(scheme)) {
					startActionWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
					return true;
				}
				if ("vnd.youtube".equals(scheme)) {
					startActionWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
					return true;
				}
				// Local URIs return false and load in the WebView; any other link is handed to an
				// outside viewer and the WebView never loads it.
				if (openExternally) {
					Uri browseUri = null;
					String browseUrl = null;
					try {
						if (UriUtils.isLocalUri(uri)) {
							lastUrl = url;
							return false;
						}
						browseUri = IntentFactory.toExternalUri(uri);
						browseUrl = browseUri.toString();
                        try {
                            IntentHelper.openUrl(view.getContext(), browseUrl);
						} catch (ActivityNotFoundException e) {
							Toast toast = Toast
									.makeText(
											getApplicationContext(),
											R.string.no_app_found_to_open_url,
											Toast.LENGTH_SHORT);
							toast.show();
						}
						lastUrl = browseUrl;
						return true;
					} catch (Exception ex) {
						Toast toast;
						if (UriUtils.isLocalUri(uri)) {
							toast = Toast
									.makeText(
											getApplicationContext(),
											getString(
													R.string.failed_to_open_url,
													UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))),
											Toast.LENGTH_SHORT);
						} else if (browseUri != null) {
							toast = Toast
									.makeText(
											getApplicationContext(),
											getString(
													R.string.failed_to_open_url,
													UriUtils.getDisplayUrl(browseUri)),
											Toast.LENGTH_SHORT);
							toast.show();
							lastUrl = browseUrl;
							return true;
						} else {
							toast = Toast.makeText(
									getApplicationContext(),
									getString(R.string.failed_to_open_url,
											UriUtils.getDisplayUrl(uri)),
									Toast.LENGTH_SHORT);
						}
						toast.show();
					}
					lastUrl = url;
					return true;
				}
				// Loaded in place without updating lastUrl.
				if ("file:///android_asset/webkit/".equals(url)) {
					return false;
				}
				if ("about:blank".equalsIgnoreCase(url)) {
					boolean handleBack = false;
					Uri lastUri = Uri.parse(lastUrl);
					if (lastUri != null) {
						String lastUriScheme = lastUri.getScheme();
						if ("mivorio".equals(lastUriScheme)
								|| "tel".equals(lastUriScheme)
								|| "mailto".equals(lastUriScheme)
								|| "geo".equals(lastUriScheme)
								|| "market".equals(lastUriScheme)
								|| "vnd.youtube".equals(lastUriScheme)
								|| "sms".equals(lastUriScheme)
								|| "smsto".equals(lastUriScheme)) {
							handleBack = true;
						}
					}
					if (handleBack) {
						handleUrl(view, lastUri);
					} else {
						view.loadUrl(lastUrl);
					}
					return true;
				} else {
					// Every other link is recorded and left for the WebView to load.
					lastUrl = url;
				}
				return false;
			}
		}

		/**
		 * Acts only when the failing URL equals currentUrl, so failed images or scripts with other
		 * URLs are ignored. It blanks the page, which also clears history in onPageFinished, and
		 * shows the retry dialog only while the activity is resumed and not finishing. Retry
		 * reloads currentUrl, which still names the failed page because onPageStarted skips
		 * about:blank.
		 */
		private void handleLoadError(final WebView view, final String url) {
			if ((currentUrl != null) && (currentUrl.equals(url))) {
				view.loadUrl("about:blank");
				if (resumed && !isFinishing()) {
	                AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1589398393_0b2cf25dce.this);
	                builder.setTitle("No Internet connection");
	                builder.setMessage("Please check your connection and try again.");
	                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
	                    public void onClick(final DialogInterface dialog, final int whichButton) {
	                        if (currentUrl != null) {
	                            view.loadUrl(currentUrl);
	                        }
	                    }
	                });
	                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                    public void onClick(final DialogInterface dialog, final int whichButton) {
	                        dialog.dismiss();
	                    }
	                });
	                builder.create().show();
				}
			}
		}

		/**
		 * Sets lastUrl before starting the activity. A fallbackMessage of 0 means failure is
		 * silent. handleUrl ignores the result and returns true either way.
		 */
		private boolean startActionWithFallback(final String action, final Uri uri, final int fallbackMessage) {
			lastUrl = uri.toString();
			try {
                Intent startIntent = new Intent(action, uri);
				startActivity(startIntent);
				return true;
			} catch (Exception e) {
				if (fallbackMessage != 0) {
					Toast toast = Toast.makeText(getApplicationContext(), fallbackMessage, Toast.LENGTH_SHORT);
					toast.show();
				}
				return false;
			}
		}

		/**
		 * Starts empty and is shared by handleUrl and its launch helpers.
		 */
		String lastUrl = "";

		@Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			if ((url != null) && (!url.equals(""))) {
                return handleUrl(view, Uri.parse(url));
			}
			lastUrl = url;
			return true;
        }

        public void onLoadResource(final WebView view, final String url) {
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer overload, annotated for API 24, passes the request URL straight to handleUrl.
            return handleUrl(view, request.getUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        public void onPageFinished(final WebView view, final String url) {
            // Clears the loading state, collapses the refresh item and flushes cookies. Clearing
            // history on about:blank stops Back from returning to the blank error page or the page
            // before it.
            loading = false;
			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
			// Skipping about:blank keeps currentUrl on the failed page for Retry and Refresh.
			if (!url.equals("about:blank")) {
                currentUrl = url;
            }
			loading = true;
			updateRefreshItem();
        }

        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
			// Both error overloads funnel here. The newer one also reports sub-resource failures,
			// which the currentUrl check in handleLoadError filters out.
			handleLoadError(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            handleLoadError(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

    }

	/**
	 * Set in onCreateOptionsMenu; until then it is null and updates to it do nothing.
	 */
	MenuItem refreshItem;

    public void onBackPressed() {
        super.onBackPressed();
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared checker with the argument "material".
		return reachabilityHelper.check(this, "material");
	}

    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// dashboardIndex stays -1 until resolved here, so a value set earlier is kept.
		if (dashboardIndex == -1) {
			dashboardIndex = DashboardIndex.resolve(this);
		}

        setToolbarTitle(R.string.Custompage_1589398393_0b2cf25dce_activity_title);
        // CookieSyncManager.getInstance throws unless createInstance ran first, and
        // onPageFinished, onPause and onResume all call getInstance.
        CookieSyncManager.createInstance(this);

		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new PageChromeClient());
        // The chrome client checks the same flag before granting location to a page.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());

		// Lets pages run scripts, open windows, and keep database and DOM storage data.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(
				"/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // On API 21 and above, mixed content and third-party cookies are off by default, so both
        // are turned on here.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

		if (Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

        // zoomEnabled governs pinch zoom, overview mode and wide viewport together; the on-screen
        // zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

		// A download is first offered to any app handling its URL and MIME type, then opened as a
		// URL, and a toast shows only if both fail.
		webView.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(final String url, final String userAgent,
                    final String contentDisposition, final String mimetype,
                    final long contentLength) {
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

        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }
        if ((page != null) && (!page.equals(""))) {
            String contentUrl = "file:///android_asset/Custompage_1589398393_0b2cf25dce".concat(page);
            webView.loadUrl(contentUrl);
        } else {
            // restoreState returns null when nothing was restored, which falls back to the default
            // URL resource.
            if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
                webView.loadUrl(getString(R.string.Custompage_1589398393_0b2cf25dce_webview_content));
            }
        }
        // Puts a content ad into contentAdLayout; onDelayedAdLoad repeats this for the same
        // layout.
        AdLoader.loadAd(Custompage_1589398393_0b2cf25dce.this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(Custompage_1589398393_0b2cf25dce.this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        // If a page started before the menu existed, updateRefreshItem had no item to expand, so
        // it is applied now.
        if (loading) {
            updateRefreshItem();
        }
		return(super.onCreateOptionsMenu(menu));
    }

	/**
	 * Expands the refresh item's action view while a page loads; onPageFinished collapses it.
	 */
	protected final void updateRefreshItem() {
		if (refreshItem != null) {
		    android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    @Override
	public void onDestroy() {
		// Destroyed before super.onDestroy and nulled so later callbacks skip it.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first; the default handling runs only when no history
        // is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return(super.onKeyDown(keyCode, event));
    }

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (webView != null) {
				// Loads currentUrl rather than calling reload, so after an error blanked the page
				// Refresh returns to the failed page. reload() is used only when no page has
				// started.
				if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }
			return true;
		default:
			return(super.onOptionsItemSelected(item));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
        if (webView != null) {
            // Forwards the pause to the WebView by reflection, stops cookie syncing, and clears
            // resumed so error dialogs are suppressed.
            callWebViewMethod("onPause");
        }
        CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 1 with a stored prompt; anything else goes to super.
        if (requestCode != 1 || geoCallback == null || geoOrigin == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        boolean allGranted = false;
        // An empty result array, as from an interrupted request, counts as denied. Otherwise every
        // entry must be granted.
        if (grantResults.length > 0) {
            allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        geoCallback.invoke(geoOrigin, allGranted, false);
        // Cleared after the answer so a later result cannot reuse a stale callback.
        geoCallback = null;
        geoOrigin = null;
    }

	@Override
	public void onResume() {
		super.onResume();
        if (webView != null) {
            // Mirrors onPause: resumes the WebView, restarts cookie syncing, and allows error
            // dialogs again.
            callWebViewMethod("onResume");
        }
        CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Writes WebView history into the bundle that onCreate restores when no page extra is
            // given.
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
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void setContentView() {
		// The layout must contain webView1 and contentAdLayout, which onCreate looks up.
		setContentView(R.layout.webview_main);
	}

}
