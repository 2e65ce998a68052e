/*
 * Hosts a WebView screen that loads either a configured start page or a bundled asset page chosen
 * by an intent extra, and decides for each navigation whether another app or the WebView handles
 * it. The page client's routeUrl sends special schemes out through intents and lets ordinary links
 * load. It records lastRequestedUrl so that a later about:blank navigation can replay it. Page
 * start and finish callbacks keep lastUrl and the loading flag current; these drive the refresh
 * menu's indicator and the refresh action. A failed load of the current page is replaced by
 * about:blank and, while the activity is resumed, a retry dialog. Geolocation prompts wait in
 * pending fields until the permission result for request code 1 answers them.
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

public class Website_1633370744_123e518d78 extends MivorioActivity {
	int spareCode = -1;
	private int spareIndex = -1;
	WebView webView;
	
	/**
	 * When true, routeUrl hands non-local links to another app instead of loading them, and the
	 * sms/smsto branch is skipped so those links fall into that path too; no method in this class
	 * sets it.
	 */
	private boolean externalLinks = false;
	
	/**
	 * The last URL that started loading, other than about:blank. handleLoadError acts only on
	 * failures of this URL, and both refresh and retry reload it.
	 */
	private String lastUrl;

	/**
	 * Set in onResume and cleared in onPause; handleLoadError shows its dialog only while this is
	 * true.
	 */
	private boolean resumed;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so that a menu built in the middle of a
	 * load can still show the indicator.
	 */
	private boolean loading = false;
	
	/**
	 * While false, onCreate leaves the WebView's geolocation setting untouched and every page
	 * prompt is denied at once.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	
	/**
	 * The single outstanding geolocation prompt; a second prompt before the result arrives
	 * overwrites the first origin and callback.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
	/**
	 * Both permissions are requested together under request code 1, the code that
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	private static ThemeChecker reachabilityChecker = new MivorioActivity.ThemeChecker();
	private MenuItem refreshItem;
	
	/**
	 * Calls a public no-argument WebView method by name through reflection; a missing method or a
	 * failing call is dropped silently so the lifecycle callback can go on. Does nothing once
	 * webView has been destroyed and set to null.
	 */
	private void callWebViewMethod(String name)
	{
		if (webView==null) { return; }

		try	{
			Method method = WebView.class.getMethod(name);
			method.invoke(webView);
		}
		catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore)
		{

		}
	}
	
	/**
	 * Expands the refresh item's action view as a busy indicator; before onCreateOptionsMenu has
	 * set refreshItem this does nothing, and onPageFinished collapses it again.
	 */
	protected final void showLoadingIndicator() {
		if (refreshItem != null) {
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
		}
	}  // END function showLoadingIndicator
	
	final class WebViewChromeClient extends WebChromeClient {

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier,
				long currentQuota, long estimatedSize,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the estimated size whatever the current quota is, e.g. an estimate of
			// 5,000,000 bytes yields a quota of 10,000,000.
			long newQuota = estimatedSize * 2;

			quotaUpdater.updateQuota(newQuota);
		}
		
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Website_1633370744_123e518d78.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Website_1633370744_123e518d78.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					// Both permissions are already held, so the origin is allowed at once; false
					// means the answer is not retained for later prompts.
					callback.invoke(origin, true, false);
				} else {
					// Kept so that the dialog buttons or onRequestPermissionsResult can answer the
					// page later.
					pendingGeoCallback = callback;
					pendingGeoOrigin = origin;

					// A rationale dialog comes first if the system asks for one for either
					// permission; OK then requests the permissions, and Cancel or dismissing
					// denies the origin.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1633370744_123e518d78.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
						ActivityCompat.shouldShowRequestPermissionRationale(Website_1633370744_123e518d78.this, Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Website_1633370744_123e518d78.this, locationPermissions, 1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
										break;
									case DialogInterface.BUTTON_NEUTRAL:
										break;
								}
							}
						};

						// Dismissing the dialog with back or a touch outside counts as a denial.
						DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							}
						};

						new AlertDialog.Builder(Website_1633370744_123e518d78.this)
							.setMessage(message).setPositiveButton(android.R.string.ok, listener)
							.setNegativeButton(android.R.string.cancel, listener)
							.setOnCancelListener(cancel).create().show();
					} else {
						ActivityCompat.requestPermissions(Website_1633370744_123e518d78.this, locationPermissions, 1);
					}
				}
			} else {
				// Geolocation is switched off for this screen, so the page is refused without
				// asking the user.
				callback.invoke(origin, false, false);
			}
		}  // END function onGeolocationPermissionsShowPrompt
	}
	
	final class WebViewPageClient extends WebViewClient {
	   
	   /**
	    * The last URL that routeUrl handed out or let load; an about:blank navigation replays it.
	    * It starts empty.
	    */
	   String lastRequestedUrl = "";
	   
	   /**
	    * Failures of any URL other than lastUrl, such as subresources or earlier pages, are
	    * ignored. For the current page, about:blank replaces the error page, and onPageStarted
	    * then keeps lastUrl on the failed address, so Retry reloads that address.
	    */
	   private void handleLoadError(final WebView view, String url) {
		   if (lastUrl == null || !lastUrl.equals(url))
		   {
			   return;
		   }
		   view.loadUrl("about:blank");
		   // Opens no dialog while the activity is paused or closing, since its window is not in
		   // the foreground.
		   if (resumed && !isFinishing()) {
			   AlertDialog.Builder alert = new AlertDialog.Builder(Website_1633370744_123e518d78.this);
			   alert.setTitle("No Internet connection");
			   alert.setMessage("Please check your connection and try again.");
			   alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int whichButton) {
					   if (lastUrl != null)
					   {
						   view.loadUrl(lastUrl);
					   }
				   }
			   });
			   alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int whichButton) {
					   dialog.dismiss(); // Canceled
				   }
			   });
			   alert.create().show();
		   }
	   }

	   /**
	    * Records the URI and starts an activity for the given action. Any exception becomes a
	    * toast with errMsg, or no toast when errMsg is 0. It returns whether the launch worked,
	    * though routeUrl ignores this and blocks the load either way.
	    */
	   private boolean startIntentForUri(String action, Uri uri, int errMsg)
	   {
		lastRequestedUrl = uri.toString();
			try
			{
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception ex)
			{
				if (errMsg != 0) {
					Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
	   }
	   
	   /**
	    * Builds the SMS intent from the URI and its scheme; any failure, whether building or
	    * starting it, shows the generic no-app toast and returns false.
	    */
	   private boolean launchExternalIntent(Uri parsedUri, String scheme) {
			lastRequestedUrl = parsedUri.toString();
			try
			{
				Intent intent = IntentHelper.createSmsIntent(parsedUri, scheme);
				
				
				startActivity(intent);
				return true;
			}
			catch (Exception ignore)
			{
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}

			return false;
	   }
	   
	   /**
	    * Returns true when it dealt with the link itself, so the WebView must not load it, and
	    * false to let the WebView load it. The checks run in order: app links first, then tel,
	    * sms/smsto, mailto, geo, market and vnd.youtube, then everything else.
	    */
	   private boolean routeUrl(WebView view, Uri parsedUri)
	   {
		   String scheme = parsedUri.getScheme();
		   String url = parsedUri.toString();
		   
		   // App links are tested before any scheme, so a matching URI never reaches the scheme
		   // branches; a failed open shows a toast but still blocks the load.
		   if (UriUtils.isAppLink(parsedUri))
		   {
			   if (!IntentHelper.openAppLink(Website_1633370744_123e518d78.this, parsedUri))
			   {
				   Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(parsedUri)), Toast.LENGTH_SHORT).show();
			   }
			   lastRequestedUrl = parsedUri.toString();
			   return true;
		   }
		   else if ("tel".equals(scheme))
		   {
			// ACTION_DIAL opens the dialer with the number filled in but places no call.
			startIntentForUri(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(parsedUri), 5432), R.string.dialer_not_available);
			return true;
		   }
		   else if ((!externalLinks) && ("sms".equals(scheme) || "smsto".equals(scheme)))
		   {
			   launchExternalIntent(IntentFactory.prepareUri(parsedUri, 5432), scheme);
			   return true;
		   }
		   else if ("mailto".equals(scheme))
		   {
			   startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(parsedUri, 5418), R.string.no_email_clients_configured);
			   return true;
		   }
		   else if ("geo".equals(scheme))
		   {
			   startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(parsedUri, 5418), R.string.no_app_found_to_open_map_location);
			   return true;
		   }
		   else if ("market".equals(scheme))
		   {
			   startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(parsedUri, 5432), R.string.no_app_found_to_open_market_link);
			   return true;
		   }
		   else if ("vnd.youtube".equals(scheme))
		   {
			   startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(parsedUri, 5383), R.string.no_app_found_to_open_url);
			   return true;
		   }
		   else
		   {
			   // Declared outside the try so that the catch can tell whether the conversion
			   // succeeded before the failure.
			   Uri externalUri = null;
			   
			   if (externalLinks)
			   {
					try {
						// Local pages stay inside the WebView even while external links are
						// switched on.
						if (UriUtils.isLocalUri(parsedUri))
						{
							// Skip opening the asset pages in an external browser.
							lastRequestedUrl = url;
							return false;
						}
						else
						{
							externalUri = IntentFactory.toExternalUri(parsedUri);
							url = externalUri.toString();

							try {
								IntentHelper.openUrl(view.getContext(), url);
							} catch (ActivityNotFoundException ane) {
								Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
							} 
							
							lastRequestedUrl = url;
							return true;
						}
					} catch (Exception error) 
					{
						// Any other exception also ends in a toast and a blocked load; the toast
						// shows the converted URI only if the conversion got that far.
						if (UriUtils.isLocalUri(parsedUri))
						{
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(parsedUri))), Toast.LENGTH_SHORT).show();
						}
						else if (externalUri != null)
						{
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
							lastRequestedUrl = url;
							return true;
						}
						else
						{
							Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(parsedUri)), Toast.LENGTH_SHORT).show();
						}
						lastRequestedUrl = parsedUri.toString();
						return true;
					}
			   }
			   else 
			   {
				   // This exact asset URL loads in the WebView without being recorded.
				   if ("file:///android_asset/webkit/".equals(url))
				   {
					   return false;
				   } else if ("about:blank".equalsIgnoreCase(url)) 
				   {
					   // Re-route or reload the last requested URL
					   Uri leftover = Uri.parse(lastRequestedUrl);
					   String leftoverScheme = leftover.getScheme();
					   if ("mivorio".equals(leftoverScheme) || "tel".equals(leftoverScheme) || "mailto".equals(leftoverScheme) || "geo".equals(leftoverScheme) || 
							 "market".equals(leftoverScheme) || "vnd.youtube".equals(leftoverScheme) || "sms".equals(leftoverScheme) || "smsto".equals(leftoverScheme))
					   {
						   
						   routeUrl(view, leftover);
					   }
					   else
					   {
						   view.loadUrl(lastRequestedUrl);
					   }
					   return true;
				   } else 
				   {
		
					   // Any other link is recorded and left for the WebView to load.
					   lastRequestedUrl = url;
				   		return false;
				   }
			   }
		   }
	   }

	   @Override
	   public WebResourceResponse shouldInterceptRequest(WebView view, String url)
	   {
		return super.shouldInterceptRequest(view, url);
	   }
	   
	   /**
	    * Newer platform overload; it passes the request's Uri straight to routeUrl, so both
	    * overloads share the same routing.
	    */
	   @TargetApi(Build.VERSION_CODES.N)
	   @Override
	   public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
	   {
		return routeUrl(view,request.getUrl());
	   }

	   @Override
	   public boolean shouldOverrideUrlLoading(WebView view, String url)
	   {
		   // A null or empty URL is blocked but still recorded as the last request.
		   if (url==null || url.equals("")) 
		   {
			   lastRequestedUrl = url;
			   return true;
		   }
		   return routeUrl(view, Uri.parse(url));
	   }

		@Override
		public void onLoadResource(WebView view, String url)
		{

		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			// Ends the busy state, collapses the indicator and flushes cookies to storage once the
			// page is done.
			loading = false;

			if (refreshItem != null) {
				android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
			}

			CookieSyncManager.getInstance().sync();

			// Clearing history on the blank placeholder leaves canGoBack false, so onKeyDown
			// cannot step back from it into earlier entries.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// about:blank is skipped so that lastUrl keeps pointing at the real page after error
			// handling swaps in the placeholder.
			if (!url.equals("about:blank")) {
				lastUrl = url;
			}

			loading = true;
			showLoadingIndicator();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
		String description, String failingUrl)
		{
			// Both error overloads reduce to the failing URL as a string and share
			// handleLoadError.
			handleLoadError(view, failingUrl);
		}

		@TargetApi(Build.VERSION_CODES.O_MR1)
		@Override
		public boolean onRenderProcessGone(android.webkit.WebView view, RenderProcessGoneDetail detail)
		{
			// The crashed WebView is destroyed and dropped; the lifecycle, back-key and menu
			// handlers check webView for null afterwards.
			if (webView != null) {
				webView.destroy();
				webView = null;
			}

			// Returning true tells the system the app has handled the renderer loss, so the app
			// process is not killed with it.
			return true;
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			// This overload also reports subresource failures, and the lastUrl check in
			// handleLoadError filters those out.
			handleLoadError(view, request.getUrl().toString());
		}
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@Override
	@SuppressWarnings( { "deprecation" } )
       public void onCreate(Bundle savedInstanceState)
       {
           super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Website_1633370744_123e518d78_activity_title);

		// Creates the CookieSyncManager instance that onResume, onPause and onPageFinished fetch
		// with getInstance.
		CookieSyncManager.createInstance(this);

           webView = (WebView)findViewById(R.id.webView1);

          WebViewClient pageHandler = new WebViewPageClient();
  		WebChromeClient chromeHandler = new WebViewChromeClient();
  		
  		
  		webView.setWebChromeClient(chromeHandler);
  		
  		if (geolocationEnabled) {
  			webView.getSettings().setGeolocationEnabled(true);
  		}
  		
          webView.setWebViewClient(pageHandler);
          webView.getSettings().setJavaScriptEnabled(true);
          webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

          webView.getSettings().setLightTouchEnabled(true);
          webView.getSettings().setDatabaseEnabled(true);
          webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
          webView.getSettings().setDomStorageEnabled(true);
          
          CookieManager man = CookieManager.getInstance();
          man.setAcceptCookie(true);
          man.setAcceptFileSchemeCookies(true);

  		// Mixed-content mode and third-party cookies are set only from API level 21, where these
  		// methods first exist.
  		if (android.os.Build.VERSION.SDK_INT >= 21) {
          	webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
  			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
          }

          // Enable plugins
          if (Build.VERSION.SDK_INT > 7) {
        	  webView.getSettings().setPluginState(WebSettings.PluginState.ON);
          }

          // zoomEnabled drives pinch zoom, overview mode and wide viewport together, while the
          // on-screen zoom buttons stay hidden in all cases.
          webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        	  webView.getSettings().setDisplayZoomControls(false);

          webView.getSettings().setSupportZoom(zoomEnabled);
          webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
          webView.getSettings().setUseWideViewPort(zoomEnabled);

          // A download is handed to a viewer app for its MIME type. If none exists, the URL goes
          // to IntentHelper.openUrl, and if that also finds no app, a toast reports it.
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
          
          String pageName = "";
              
           Intent intent = getIntent();
           if (intent != null)
            pageName = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
           
           if (pageName == null || pageName.equals("")) {
        	   // restoreState returns null when the bundle holds no WebView state, and a fresh
        	   // load follows in that case.
        	   if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
              		final String url = getString(R.string.Website_1633370744_123e518d78_webview_content);
              		webView.loadUrl(url);
              	}
           } else {
        	  String url = "file:///android_asset/Website_1633370744_123e518d78" + pageName;
        	  webView.loadUrl(url);
           }
        	
        	AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT );
       }

	/**
	 * A page may already be loading when the menu is built; onPageStarted found no refreshItem
	 * then, so the indicator is shown here.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.webview_options_menu, menu);

		refreshItem = menu.findItem(R.id.refresh);
		
		if (loading) showLoadingIndicator();
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
	    		super.onDelayedAdLoad();
	    		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT );
	}

	@Override
	public void onDestroy()
	{
		// The WebView is destroyed and set to null before the base teardown so that no later
		// callback uses it.
		if (webView != null)
		{
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // Back walks the WebView's own history first and only leaves the activity once no entry
	   // remains.
	   if ((keyCode == KeyEvent.KEYCODE_BACK ) && webView != null && webView.canGoBack()) {
	       webView.goBack();       
	       return true;
	   }
	   return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
	    switch (item.getItemId()) {
            case R.id.refresh:
            	if (webView != null) {
            		// Reloading lastUrl rather than calling reload() goes back to the real page
            		// even after an error has left about:blank showing.
            		if (lastUrl != null) {
            			webView.loadUrl(lastUrl);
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
	public void onPause() {
		// Pauses the WebView through reflection, stops cookie syncing and marks the activity as
		// not resumed for handleLoadError; onResume reverses each step.
		super.onPause();
		callWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// Granted only if the result list is non-empty and every entry is granted, e.g.
				// fine granted with coarse denied gives false; an empty list, as for an
				// interrupted request, denies. With no pending prompt the result goes to the base
				// class.
				if (pendingGeoCallback != null && pendingGeoOrigin != null) {
					boolean granted = false;
					if (grantResults.length > 0) {
						granted = true;
						for (int i=0; i<grantResults.length; i++) {
							if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
								granted = false;
								break;
							}
						}
					}
					pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
					// Cleared after answering so that the next prompt starts fresh.
					pendingGeoCallback = null;
					pendingGeoOrigin = null;
					break;
				}
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		callWebViewMethod("onResume");

		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outBundle)
	{
		super.onSaveInstanceState(outBundle);
		// The WebView state is written into the bundle beside the activity's own state.
		if (webView != null) {
			// onCreate reads this state back with restoreState, but only when no page extra was
			// passed.
			webView.saveState(outBundle);
		}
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
	  public void onBackPressed()
	  {
		super.onBackPressed();
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Website_1633370744_123e518d78_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Website";
	}

	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the static checker shared by every instance of this class, passing the
		// fixed key "material".
		return reachabilityChecker.check(this, "material");
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void setContentView() {
		// The layout supplies the webView1 and contentAdLayout views that onCreate and
		// onDelayedAdLoad look up.
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

}
