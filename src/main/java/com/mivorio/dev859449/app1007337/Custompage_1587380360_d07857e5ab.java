/*
 * Hosts one WebView page inside a toolbar activity. onCreate sets up JavaScript, storage, cookies
 * and zoom, then loads an asset page named by an intent extra, restored WebView state, or a start
 * URL from string resources. PageWebViewClient keeps the loaded page in currentUrl and the last
 * handled link in lastUrl, sends non-web schemes to other apps through intents, and offers a retry
 * dialog when the current page fails. PageChromeClient answers geolocation prompts, holding the
 * WebView callback and origin until onRequestPermissionsResult resolves request code 1. Lifecycle
 * methods pause and resume the WebView and cookie syncing, and the refresh menu item follows the
 * pageLoading flag.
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

public class Custompage_1587380360_d07857e5ab extends MivorioActivity {
	/**
	 * Static, so every instance of this activity shares one checker; only isParentReachable uses
	 * it.
	 */
	private static ThemeChecker parentChecker = new ThemeChecker();
    
	WebView webView;
	MenuItem refreshItem;
	private String currentUrl;
	/**
	 * Set true in onResume and false in onPause; showRetryDialog opens its dialog only while this
	 * is true.
	 */
	private boolean resumed;
	int dashboardIndex = -1;

    private int retryCount = -1;
	/**
	 * While false, sms and smsto links go through openIntentForUri and ordinary links load in the
	 * WebView. When true, every non-local link is handed to another app and sms links take that
	 * same path.
	 */
	private boolean externalLinks = false;
	/**
	 * Set by onPageStarted and cleared by onPageFinished, so a menu created in the middle of a
	 * load can start out in the refreshing state.
	 */
	private boolean pageLoading = false;
	/**
	 * While false, the WebView's geolocation setting stays off and every geolocation prompt is
	 * denied.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives built-in zoom, zoom support, overview mode and the wide viewport together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Holds a geolocation prompt open until the runtime permission result arrives; both fields are
	 * cleared once the callback is invoked.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	
	/**
	 * Both location permissions are requested together under request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	
	/**
	 * Looks up a public no-argument WebView method by name through reflection and calls it. A
	 * missing method or a failed call is ignored, so the call does nothing on a WebView that lacks
	 * it. It is skipped once the WebView has been destroyed.
	 */
	private void callWebViewMethod(String methodName) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(methodName);
				method.invoke(webView);
			} catch (NoSuchMethodException nsme) {
			} catch (IllegalAccessException iae) {
			} catch (InvocationTargetException ite) {
			}
		}
	}
	
	/**
	 * Does nothing until onCreateOptionsMenu has stored refreshItem; for that case
	 * onCreateOptionsMenu calls this again if a load is already running.
	 */
	protected final void showRefreshing() {
		if (null != refreshItem) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}	
		
	@Override
    protected String getActivityTitleForAnalytics() {
    	return getString(R.string.Custompage_1587380360_d07857e5ab_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }
    
    @Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
    
	@Override
	protected boolean isParentReachable() {
		return parentChecker.check(this, "material");
	}  
    
    @Override
	protected boolean isDetailActivity() {
		return false;
	}

    @Override
	protected boolean getHandleCustomWindowColor() {
		return false;
    }

	@Override
	public void onBackPressed() {
		// no custom back processing... just forward
		super.onBackPressed();
	}
	
	@Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }
	
	@Override
    protected boolean isToolbarEnabled() {
        return true;
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (dashboardIndex == -1) {
        	dashboardIndex = DashboardIndex.resolve(this);
        }
        
        setToolbarTitle(R.string.Custompage_1587380360_d07857e5ab_activity_title);

    	// Create sync manager, setup web view client etc.
        CookieSyncManager.createInstance(this);	            
        // The chrome client is attached before geolocation is enabled so that prompts from the
        // first page reach PageChromeClient.
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new PageChromeClient());
        
        if (geolocationEnabled) {
        	webView.getSettings().setGeolocationEnabled(true);        	
        }
        
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases go in the app's private databases directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and the third-party cookie setting exist only from API level 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        	CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // setPluginState is called only on API levels above 7.
        if (Build.VERSION.SDK_INT > 7) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
		webView.getSettings().setBuiltInZoomControls(zoomEnabled); 
        // On-screen zoom buttons stay hidden even when built-in pinch zoom is on.
        webView.getSettings().setDisplayZoomControls(false); 
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // Downloads are first offered as ACTION_VIEW with the URL and MIME type. If no activity
        // takes that, the bare URL goes to IntentHelper.openUrl. If that also finds no app, a
        // short toast is shown.
        webView.setDownloadListener(new DownloadListener() {
		    @Override
		    public void onDownloadStart(String url, String userAgent,
		                                String contentDisposition, String mimeType,
		                                long contentLength) {
		    
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setDataAndType(Uri.parse(url), mimeType);
		        try {
		            startActivity(i);
		        } catch (ActivityNotFoundException e) {
		            try {
		                IntentHelper.openUrl(webView.getContext(), url);
		            } catch (ActivityNotFoundException e2) {
		                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		            }
		        }
		    }
        });		    	
	
        // See if the calling activity wants us to load a specific page
        String navPage = "";
        Intent data = getIntent();
        if (null != data) {
        	navPage = data.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }
        // An explicit navigation page takes priority over saved state. Saved state is restored
        // only on recreation with no page requested, and the configured start URL loads when
        // nothing was restored.
        if (null == navPage || navPage.equals("")) {
        	// restoreState returns null when the bundle holds no WebView state, and then the start
        	// URL loads instead.
        	if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
                webView.loadUrl(getString(R.string.Custompage_1587380360_d07857e5ab_webview_content));
            }
        } else {
        	String url = "file:///android_asset/Custompage_1587380360_d07857e5ab" + navPage;
        	webView.loadUrl(url);        	
        }           
        
        // Load ad and insert into the given ad layout
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.DEFAULT);    
    }
    
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// Kept so the client callbacks can expand and collapse the refresh action view as pages
		// start and finish.
		refreshItem = menu.findItem(R.id.refresh);

		if (pageLoading) {
			showRefreshing();
		}
		return super.onCreateOptionsMenu(menu);
	}	
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Repeats the ad load from onCreate into the same contentAdLayout.
		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.DEFAULT);
	}

    @Override
    public void onDestroy() {
		// Nulling the field after destroy lets the refresh handler, onSaveInstanceState, onKeyDown
		// and callWebViewMethod skip the dead WebView.
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();    	    	
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through WebView history first. Only when there is no history, or no
        // WebView, does the default handling run and leave the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			if (null != webView) {
				// currentUrl is the last page that was not about:blank. After a failed load has
				// replaced the page with about:blank, this reloads the real page rather than the
				// blank one.
				if (null != currentUrl) {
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
    	// The WebView is paused and cookie syncing stops, and then resumed is cleared so no retry
    	// dialog opens while the activity is in the background.
    	callWebViewMethod("onPause");
    	CookieSyncManager.getInstance().stopSync();
    	resumed = false;
    }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {		
		boolean result = false;
		// Request code 1 is the geolocation request; any other code, or a result with no pending
		// prompt, goes to the superclass.
		if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
			if (grantResults.length > 0) {
				// Check all results for GRANTED... if any is denied, return as fail
				result = true;
				// For example, [GRANTED, DENIED] gives false. An empty result array leaves result
				// false as well, so the origin is denied.
				for (int grantResult : grantResults) {
					if (grantResult != PackageManager.PERMISSION_GRANTED) {
						result = false;
						break;
					}
				}
			} 
			// The last argument is false, so the WebView does not retain the decision and asks
			// again on the next prompt.
			pendingGeoCallback.invoke(pendingGeoOrigin, result, false);
			pendingGeoCallback = null;
			pendingGeoOrigin = null;			
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
    
	@Override
    public void onResume() {
		super.onResume();
    	// Mirrors onPause: WebView timers and cookie syncing restart, and the retry dialog is
    	// allowed again.
    	callWebViewMethod("onResume");
    	CookieSyncManager.getInstance().startSync();
    	resumed = true;
    }
	
    @Override
    public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The WebView history and state go into the bundle beside the activity's own state.
		if (null != webView) {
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
    
    final class PageWebViewClient extends WebViewClient {
    	/**
    	 * The last URL this client handled, including links sent to other apps. It starts empty
    	 * and is used when the page navigates to about:blank.
    	 */
    	String lastUrl = "";
    	
    	/**
    	 * Acts only when the failing URL equals currentUrl, so errors in subresources of the page
    	 * are ignored. The page is replaced with about:blank even when no dialog can be shown.
    	 * Retry reloads currentUrl, which onPageStarted never sets to about:blank.
    	 */
    	private void showRetryDialog(final WebView view, String failUrl) {
    		if (currentUrl != null && currentUrl.equals(failUrl)) {
    			view.loadUrl("about:blank");
    			if (resumed && !isFinishing()) {
    				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1587380360_d07857e5ab.this);
    				builder.setTitle("No Internet connection");
    				builder.setMessage("Please check your connection and try again.");
    				builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int id) {
    						if (null != currentUrl) {
    							view.loadUrl(currentUrl);
    	                	}      	
    					}
    				});	        	
    				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog, int id) {
    						dialog.dismiss();
    					}
    				});
    				android.support.v7.app.AlertDialog dialog = builder.create();
    				dialog.show();
    			}
    		}
    	}
    	        
    	/**
    	 * lastUrl is recorded before the attempt, so it holds the link whether or not an app
    	 * opened it. Any exception while building or starting the intent shows a toast and returns
    	 * false.
    	 */
    	private boolean openIntentForUri(Uri uri, String scheme) {
    	    boolean requestOpen = true;
    	    lastUrl = uri.toString();
    	    try {  
    	    	Intent intent = IntentHelper.createSmsIntent(uri, scheme);            	
    	        startActivity(intent);
    	    } catch (Exception e) {
    	        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
    	        requestOpen = false;
    	    }
    	    return requestOpen;
    	}
    	
    	/**
    	 * Like openIntentForUri, but builds a plain intent from the action and URI. An
    	 * errorResourceId of 0 suppresses the toast on failure.
    	 */
    	private boolean startIntent(String action, Uri uri, int errorResourceId) {
            boolean requestOpen = true;
            lastUrl = uri.toString();
            try {  
                Intent intent = new Intent(action, uri);
                startActivity(intent);
            } catch (Exception e) {
            	if (errorResourceId != 0) {
            		Toast.makeText(getApplicationContext(), errorResourceId, Toast.LENGTH_SHORT).show();
            	}
                requestOpen = false;
            }
            return requestOpen;
        }  
            
    	@Override
    	public void onLoadResource(WebView view, String url) {
    	}
    	
        @Override
        public void onPageFinished(WebView view, String url) {
        	pageLoading = false;
        	if (null != refreshItem) {
        		android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            } 
            // Cookies are flushed after each finished page so they persist.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clearing history on the blank error page leaves canGoBack false, so the back key
                // then leaves the activity instead of returning to the failed page.
                view.clearHistory();
            }
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        	// about:blank is not recorded, so currentUrl keeps the real page for refresh, retry
        	// and the failure check in showRetryDialog.
        	if (!url.equals("about:blank")) {
        		currentUrl = url;
        	}
        	pageLoading = true;   
            showRefreshing();
        }

        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	showRetryDialog(view, failingUrl);
        }
        
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Both error callbacks go through the same URL check in showRetryDialog.
            showRetryDialog(view, request.getUrl().toString());
        }
        
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        	// Returning true tells WebView the app has handled the crash; returning false would
        	// kill the app process. The dead WebView is destroyed and nulled, and the refresh
        	// handler, onSaveInstanceState and onKeyDown check for null.
        	if (null != webView) {
	    		webView.destroy();
	    		webView = null;
            }
        	return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse result = super.shouldInterceptRequest(view, url);
            return result;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The newer overload converts the request URL to a Uri; the older one below handles a
            // null or empty string first.
            return this.handleUrl(view, request.getUrl());
        }

    	@Override
    	@SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// A null or empty URL is swallowed: returning true keeps the WebView from loading it.
        	if (url == null || url.equals("")) {
        		lastUrl = url;
        		return true;
	        }
    		return this.handleUrl(view, Uri.parse(url));
        }

		/**
		 * Returns true when the URL is fully handled here and the WebView must not load it, or
		 * false to let the WebView load it. The checks run in order: app links, tel, sms/smsto,
		 * mailto, geo, market, vnd.youtube, then everything else. For example, "tel:123" opens the
		 * dialer through ACTION_DIAL and returns true.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String url = uri.toString();

			boolean result = false;
			if (UriUtils.isAppLink(uri)) {
				boolean requestOpened = IntentHelper.openAppLink(Custompage_1587380360_d07857e5ab.this, uri);
				if (!requestOpened) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				result = true;
				lastUrl = uri.toString();
			} else if ("tel".equals(scheme)) {
				// startIntent records lastUrl, so a later about:blank navigation can replay the
				// link.
				startIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				result = true;
			} else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				openIntentForUri(IntentFactory.prepareUri(uri, 5432), scheme);
				result = true;
			} else if ("mailto".equals(scheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);				
				result = true;
			} else if ("geo".equals(scheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);				
				result = true;
			} else if ("market".equals(scheme)) {
				startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);				
				result = true;
			} else if ("vnd.youtube".equals(scheme)) {	
				startIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);				
				result = true;
			} else {
				// With external links on, local URIs stay in the WebView. Any other URI is
				// converted by IntentFactory.toExternalUri and opened outside the app. If the
				// conversion throws, externalUrl stays null and the failure toast follows.
				if (externalLinks) {
					Uri externalUri = null;
					String externalUrl = null;
			    	try {
			    		if (UriUtils.isLocalUri(uri)) {
			    			lastUrl = url;
			    			return false;
			    		}
			        	externalUri = IntentFactory.toExternalUri(uri);
			        	externalUrl = externalUri.toString();
			    	} catch (Exception e) {
			    	}
			    	if (externalUrl != null) {
			    		try {
			    			try {
			    				IntentHelper.openUrl(view.getContext(), externalUrl);
			    			} catch (ActivityNotFoundException e) {
			    				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			    			}
			    			// Reached after an app was launched or the no-app toast was shown;
			    			// either way the WebView stays on its page.
			    			lastUrl = externalUrl;
			    			return true;
			    		} catch (Exception e) {
			    		}
			    	}
			    	// Opening failed: report it and stay on the current page
			    	if (UriUtils.isLocalUri(uri)) {
			    		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
			    		lastUrl = url;
			    	} else if (externalUri != null) {
			    		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
			    		lastUrl = externalUrl;
			    	} else {
			    		Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
			    		lastUrl = url;
			    	}
			    	result = true;
				} else {
					// This exact asset URL always loads inside the WebView.
					if ("file:///android_asset/webkit/".equals(url)) {
						return false;
					} else if ("about:blank".equalsIgnoreCase(url)) {
						Uri lastUri = Uri.parse(lastUrl);
						boolean handleLastUrl = false;
						if (null != lastUri) {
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
							handleUrl(view, lastUri);
						} else {
							view.loadUrl(lastUrl);
						}
						result = true;						
					} else {
						// Ordinary links load in the WebView and become lastUrl.
						lastUrl = url;
						result = false;
					}
				}
			}
			return result;
		}
    }
    
    final class PageChromeClient extends WebChromeClient {
    	@Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                long currentQuota, long estimatedSize, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater) {

                // Grants twice the estimated size; an estimate of 5 MB gets a 10 MB quota.
                quotaUpdater.updateQuota(estimatedSize * 2);
        }
    	
    	// Geolocation permission prompt override
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        	// With geolocation on, the origin is allowed at once if both location permissions are
        	// already held. Otherwise the prompt is parked in the pending fields and answered
        	// either from the rationale dialog or in onRequestPermissionsResult.
        	if (geolocationEnabled) {
	        	if (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1587380360_d07857e5ab.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
	    			android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1587380360_d07857e5ab.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
	        		callback.invoke(origin, true, false);
	        	} else {
		        	pendingGeoCallback = callback;
		        	pendingGeoOrigin = origin;
		        	
		        	if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1587380360_d07857e5ab.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
		        		ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1587380360_d07857e5ab.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
		        		String message = getString(R.string.location_permission_request);
				        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
				            @Override
				            public void onClick(DialogInterface dialog, int which) {
				            	// OK starts the system permission request; Cancel denies the
				            	// origin through the stored callback.
				            	switch (which) {
				            	case DialogInterface.BUTTON_POSITIVE :
	        		        		ActivityCompat.requestPermissions(Custompage_1587380360_d07857e5ab.this, locationPermissions, 1);
	        		        		break;
				            	case DialogInterface.BUTTON_NEGATIVE :
				            		pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
				            	break;
				            	}
				            }
				        };
				        // Dismissing the dialog without a button press also denies, so the WebView
				        // prompt still gets an answer.
				        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
							@Override
				            public void onCancel(DialogInterface dialog) {
			    				pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
				            }
				        };
				        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(Custompage_1587380360_d07857e5ab.this)
				        	.setMessage(message)
				        	.setPositiveButton(android.R.string.ok, onClickListener)
				        	.setNegativeButton(android.R.string.cancel, onClickListener)
				        	.setOnCancelListener(onCancelListener)
				        	.create();
				        dialog.show();
		        	} else {				            		
        		        // With no rationale to show, the system request starts directly, under the
        		        // same request code 1.
        		        ActivityCompat.requestPermissions(Custompage_1587380360_d07857e5ab.this, locationPermissions, 1);
		        	}
	        	}
        	} else {
	    		callback.invoke(origin, false, false);
        	}
        }
    }
}
