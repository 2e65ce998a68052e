/*
 * Hosts a single WebView page that loads a bundled asset named by an intent extra, state restored
 * from a saved bundle, or a configured start URL, and sets it up with settings, cookies, downloads
 * and a content ad banner. PageViewClient keeps the current page in pageUrl and the last handled
 * link in lastUrl. It sends special schemes (mivorio, tel, sms, mailto, geo, market, vnd.youtube)
 * to other apps, and replaces a failed load of the current page with about:blank plus a retry
 * dialog. ChromeClient answers geolocation prompts, holding the WebView callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult or the rationale dialog
 * settles it. The loading flag and refreshItem are shared between the page callbacks and the
 * options menu, and resumed, kept by onResume and onPause, decides whether the offline dialog may
 * appear.
 */
package com.mivorio.dev859449.app1007337;

import android.Manifest;
import android.annotation.TargetApi;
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

public class Custompage939834 extends MivorioActivity
{
	WebView webView;
	MenuItem refreshItem;

	/**
	 * -1 marks the index as not yet resolved; onCreate resolves it once per instance and keeps the
	 * result here.
	 */
	int dashboardIndex = -1;
	/**
	 * Static, so one checker instance serves every instance of this activity; isParentReachable
	 * consults it.
	 */
	private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Custom Page";
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Custompage939834_activity_title);
	}

    /**
     * Last real URL reported by onPageStarted. about:blank is never stored here, so after the
     * offline fallback it still names the page that failed, which is what the refresh action and
     * the Retry button reload.
     */
    private String pageUrl;
    /**
     * True between onResume and onPause; showOfflineDialog reads it so no dialog is built while
     * the activity is not in the foreground.
     */
    private boolean resumed;

    /**
     * Calls a public no-argument WebView method by name through reflection. Lookup and invocation
     * failures are swallowed, so a missing method makes the call a silent no-op, and nothing
     * happens once webView is null, for example after onRenderProcessGone.
     */
    private void invokeWebViewMethod(String name)
    {
        if (webView != null)
        {
            try
            {
                WebView.class.getMethod(name).invoke(webView);
            }
            catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore)
            {
            }
        }
    }

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (dashboardIndex == -1)
			dashboardIndex = DashboardIndex.resolve(this);

		setToolbarTitle(R.string.Custompage939834_activity_title);

        // The sync manager instance must exist before onPause, onResume and onPageFinished call
        // CookieSyncManager.getInstance().
        CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
        // The same geolocationEnabled flag also decides how ChromeClient answers location prompts,
        // so WebView support and prompt handling stay consistent.
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new PageViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptFileSchemeCookies(true);
		// Mixed content mode and per-WebView third-party cookies exist only from API 21, so older
		// devices skip these calls.
		if (Build.VERSION.SDK_INT >= 21)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
		if (Build.VERSION.SDK_INT > 7)
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// zoomEnabled drives pinch zoom, overview mode and wide viewport together, while the
		// on-screen zoom buttons are always hidden.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		// Downloads are handed to any app that can view the URL with its MIME type; if no activity
		// matches, the URL is opened in a browser instead.
		webView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
			{
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(url), mimetype);
				try
				{
					startActivity(i);
				}
				catch (android.content.ActivityNotFoundException e)
				{
					try
					{
						IntentHelper.openUrl(webView.getContext(), url);
					}
					catch (android.content.ActivityNotFoundException e2)
					{
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Check to see if we were called with a page to open in the intent
		String pageToOpen = "";
		Intent i = getIntent();
		if (i != null)
			pageToOpen = i.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");

		if (pageToOpen != null && !pageToOpen.equals(""))
		{
			String url = "file:///android_asset/Custompage939834" + pageToOpen;
			webView.loadUrl(url);
		}
		else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null)
		{
			// Saved history is restored only when no page extra was given, so an explicit
			// navigation request wins even when the activity is recreated; with none restored,
			// the start page loads.
            webView.loadUrl(getString(R.string.Custompage939834_webview_content));
		}

        // The layout must provide contentAdLayout; onDelayedAdLoad shows the same content
        // placement into it again.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.AdPlacement.CONTENT);
	}

	@Override
	protected void setContentView()
	{
		// This layout has to contain the webView1 and contentAdLayout views that onCreate looks
		// up.
		setContentView(R.layout.webview_main);
	}

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Back first walks the WebView's own history; only when there is none does the key reach the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Navigate back inside the WebView when it has history
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState( Bundle state )
    {
        super.onSaveInstanceState(state);
        // Writes the WebView history into the bundle that onCreate later passes to restoreState.
        if (webView != null)
            webView.saveState(state);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// The item is cached so the page callbacks can update it; if a load is already running
		// when the menu is built, the in-progress state is applied at once.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading)
			showRefreshAction();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Refresh reloads pageUrl instead of reload(), because after the offline fallback the
			// WebView is showing about:blank; reload() is used only when no page has started yet.
			case R.id.refresh:
				if (webView != null)
				{
					if (pageUrl != null)
						webView.loadUrl(pageUrl);
					else
						webView.reload();
				}
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return false;
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

    @Override
    protected boolean isParentReachable()
    {
        // Delegates to the shared checker with the "material" key.
        return Custompage939834.parentChecker.check(this, "material");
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
        // The WebView is paused and cookie syncing stopped here; onResume undoes both in the same
        // order.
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

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

	@Override
	public void onDestroy()
	{
		if (webView != null)
		{
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

    /**
     * Request code that links the geolocation permission request to its result in
     * onRequestPermissionsResult.
     */
    private final static int LOCATION_REQUEST_CODE = 1;
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Only results for a pending geolocation prompt are handled here; every other result goes
        // to the superclass.
        if (requestCode == LOCATION_REQUEST_CODE && pendingGeoCallback != null && pendingGeoOrigin != null)
        {
            // Access is granted only if every entry is granted, and an empty result array counts
            // as denied. For example, [GRANTED, DENIED] gives false.
            boolean allGranted = grantResults.length > 0;
            for (int perm : grantResults)
            {
                if (perm != PackageManager.PERMISSION_GRANTED)
                {
                    allGranted = false;
                    break;
                }
            }
            // The answer is not retained by the WebView, and the pending fields are cleared so a
            // later result cannot be applied to this origin again.
            pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private int pendingIndex = -1;
    /**
     * When true, sms links skip their dedicated branch and every non-internal URL is opened
     * outside the WebView.
     */
    private boolean useExternalHandler = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it to restore
	 * the in-progress state.
	 */
	private boolean loading = false;

    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    /**
     * Set together with pendingGeoOrigin while a location permission request is outstanding.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

	/**
	 * Does nothing until onCreateOptionsMenu has cached refreshItem.
	 */
	protected final void showRefreshAction()
	{
		if (refreshItem != null)
			android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
	}

	final class PageViewClient extends WebViewClient
	{
		/**
		 * Most recent URL this client loaded or launched. handleUrl reads it when the WebView is
		 * sent to about:blank to decide what to replay.
		 */
		String lastUrl = "";

        private void showOfflineDialog(final WebView view, String url)
        {
            // Only a failure of the main page, the one in pageUrl, triggers the fallback; errors
            // for other resources on the page are ignored.
            if (pageUrl != null && pageUrl.equals(url))
            {
                // The blank page hides the error. onPageStarted will not overwrite pageUrl with
                // it, and onPageFinished clears history so Back cannot return to the failed page.
                view.loadUrl("about:blank");

                // Without the isFinishing check a dialog could be attached to an activity that is
                // being torn down.
                if (resumed && !isFinishing())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage939834.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            if (pageUrl != null)
                                view.loadUrl(pageUrl);
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }

		/**
		 * Records the URI in lastUrl before trying, so it is kept even when the launch fails. Any
		 * exception becomes a toast, unless onFailMessage is 0, and a false result.
		 */
		private boolean startIntentOrToast(String action, Uri uri, int onFailMessage)
		{
			lastUrl = uri.toString();
			try
			{
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			}
			catch (Exception ex)
			{
				if (onFailMessage != 0)
					Toast.makeText(getApplicationContext(), onFailMessage, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Like startIntentOrToast, but the intent is built by IntentHelper.createSmsIntent from the
		 * URI and scheme, and a failure always shows the generic no-app toast.
		 */
		private boolean startExternalIntent(Uri uri, String scheme)
		{
			lastUrl = uri.toString();
			try
			{
				Intent intent = IntentHelper.createSmsIntent(uri, scheme);
				startActivity(intent);
				return true;
			}
			catch (Exception ex)
			{
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

        @Override
        public void onLoadResource(WebView view, String url)
        {
        }

        /**
         * End of a load: the loading flag is cleared, the refresh item updated and cookies flushed
         * to storage.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            loading = false;
            if (refreshItem != null)
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            CookieSyncManager.getInstance().sync();
            // Clearing history at about:blank keeps Back from landing on the blanked error page.
            if (url.equals("about:blank"))
                view.clearHistory();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            if (!url.equals("about:blank"))
                pageUrl = url;
            loading = true;
            showRefreshAction();
        }

        /**
         * API 24 and later deliver a request object; both overloads share handleUrl.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            return handleUrl(view, request.getUrl());
        }

        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// null check
			if (url == null || url.equals(""))
			{
				lastUrl = url;
				return true;
			}

			return handleUrl(view, Uri.parse(url));
		}

		/**
		 * Returns true when the link is handled here and the WebView must not load it, and false
		 * to let the WebView load it. Checks run in a fixed order: mivorio URIs, special schemes,
		 * the external-handler mode, the about:blank replay, then ordinary loading.
		 */
		private boolean handleUrl(WebView view, Uri uri)
		{
			String scheme = uri.getScheme();
			String url = uri.toString();

            if (UriUtils.isAppLink(uri))
            {
                if (!IntentHelper.openAppLink(Custompage939834.this, uri))
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                // lastUrl is updated even when opening failed, so an about:blank replay will try
                // the same URI again.
                lastUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme))
            {
                // The tel URI is normalized first and opened with ACTION_DIAL, which shows the
                // dialer without placing the call.
                Uri tel = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432);
                startIntentOrToast(Intent.ACTION_DIAL, tel, R.string.dialer_not_available);
                return true;
            }
            else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                Uri smsUri = IntentFactory.prepareUri(uri, 5432);
                startExternalIntent(smsUri, scheme);
                return true;
            }
            else if ("mailto".equals(scheme))
            {
                Uri mailUri = IntentFactory.prepareUri(uri, 5418);
                startIntentOrToast(Intent.ACTION_VIEW, mailUri, R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme))
            {
                Uri geoUri = IntentFactory.prepareUri(uri, 5418);
                startIntentOrToast(Intent.ACTION_VIEW, geoUri, R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme))
            {
                Uri marketUri = IntentFactory.prepareUri(uri, 5432);
                startIntentOrToast(Intent.ACTION_VIEW, marketUri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme))
            {
                Uri youtubeUri = IntentFactory.prepareUri(uri, 5383);
                startIntentOrToast(Intent.ACTION_VIEW, youtubeUri, R.string.no_app_found_to_open_url);
                return true;
            }

			// In this mode only internal URIs stay in the WebView; everything else is converted
			// and sent to a browser.
			if (useExternalHandler)
			{
                Uri externalUri = null;
                String urlToOpen = null;

				try
				{
                    // Internal URIs return false so the WebView loads them, even in
                    // external-handler mode.
                    if (UriUtils.isLocalUri(uri))
                    {
                        lastUrl = url;
                        return false;
                    }

					// Open the URL in another app that can handle it
                    externalUri = IntentFactory.toExternalUri(uri);
                    urlToOpen = externalUri.toString();

					try
					{
                        IntentHelper.openUrl(view.getContext(), urlToOpen);
                    }
					catch (android.content.ActivityNotFoundException e)
					{
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}

					lastUrl = urlToOpen;
					return true;
				}
				catch (Exception ignore)
				{
                    // Any failure here still consumes the link. The toast shows the formatted
                    // display URL for internal URIs, the converted URI if conversion succeeded, or
                    // else the original URI.
                    if (UriUtils.isLocalUri(uri))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    }
                    else if (externalUri != null)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = urlToOpen;
                        return true;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = url;
					return true;
				}
			}

			// The WebKit asset base is always loaded in place.
			if ("file:///android_asset/webkit/".equals(url))
			{
				return false;
			}
			else if ("about:blank".equalsIgnoreCase(url))
			{
				// Returning to about:blank: handle the last URL again if it launched an intent,
				// otherwise load it into the WebView.
				Uri uriLast = Uri.parse(lastUrl);
				boolean launchIntent = false;
				if (uriLast != null)
				{
                    String schemeLast = uriLast.getScheme();
					if ("mivorio".equals(schemeLast) ||
						"tel".equals(schemeLast) ||
						"mailto".equals(schemeLast) ||
						"geo".equals(schemeLast) ||
						"market".equals(schemeLast) ||
						"vnd.youtube".equals(schemeLast) ||
						"sms".equals(schemeLast) ||
						"smsto".equals(schemeLast))
                    {
                        launchIntent = true;
                    }
				}

				if (launchIntent)
                {
                    handleUrl(view, uriLast);
                }
				else
                {
                    view.loadUrl(lastUrl);
                }

				return true;
			}

			// Ordinary URLs are remembered and left to the WebView.
			lastUrl = url;
			return false;
		}

        /**
         * Older single-URL error callback; both error callbacks go through showOfflineDialog,
         * which ignores everything but the main page.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            showOfflineDialog(view, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // The request URL is compared with pageUrl inside showOfflineDialog.
            showOfflineDialog(view, request.getUrl().toString());
        }

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            // ** Keep the app from crashing here, but destroy the webview so it isn't used anymore
            if (webView != null)
            {
                // Destroying and clearing the field makes the later null checks in
                // invokeWebViewMethod, the refresh action and onSaveInstanceState skip it.
                // Returning true reports the crash as handled, so the app process is not killed.
                webView.destroy();
                webView = null;
            }
            return true;
        }

		public WebResourceResponse shouldInterceptRequest(WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}
	}

	final class ChromeClient extends WebChromeClient
	{
		/**
		 * The quota is set from estimatedSize alone, ignoring current and total usage. For
		 * example, an estimate of 1,000,000 bytes gives a quota of 2,000,000.
		 */
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
											long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
		{
			// Allow twice the estimated database size
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
            if (geolocationEnabled)
            {
                if (ContextCompat.checkSelfPermission(Custompage939834.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(Custompage939834.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                {
                    // The callback and origin are kept so the answer can be given after the
                    // asynchronous permission flow completes.
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;

                    // The system request is made directly unless a rationale is due for either
                    // permission, in which case an explanation dialog comes first.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage939834.this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage939834.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        ActivityCompat.requestPermissions(Custompage939834.this, locationPermissions, LOCATION_REQUEST_CODE);
                    }
                    else
                    {
                        String message = getString(R.string.location_permission_request);

                        // Show a dialog to the user with an explanation
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialogInterface, int which)
                            {
                                // OK asks again, and its result arrives in
                                // onRequestPermissionsResult; Cancel, like dismissing the dialog,
                                // denies the origin.
                                switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Ask for the permissions again
                                        ActivityCompat.requestPermissions(Custompage939834.this, locationPermissions, LOCATION_REQUEST_CODE);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialogInterface)
                            {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };

                        new AlertDialog.Builder(Custompage939834.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener)
                            .setOnCancelListener(onCancel)
                            .create()
                            .show();
                    }
                }
                else
                {
                    // Both permissions are already held, so the origin is allowed without asking,
                    // and the answer is not retained.
                    callback.invoke(origin, true, false);
                }
            }
            else
            {
                // With geolocation switched off, every origin is denied.
                callback.invoke(origin, false, false);
            }
        }
	}
}
