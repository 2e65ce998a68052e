/*
 * Hosts a toolbar page whose body is a WebView, loaded from a bundled asset path named in the
 * launching intent, from saved instance state, or from a string resource. PageClient decides for
 * each navigation whether the WebView loads it or an outside app opens it. It records the URL in
 * lastUrl so that a later about:blank load can retry it. Top-level load failures blank the view
 * and offer a Retry dialog that reloads currentUrl, which onPageStarted keeps pointing at the last
 * real page. ChromeClient grants storage quota and routes geolocation prompts through the runtime
 * permission flow, parking the callback in fields until onRequestPermissionsResult answers it.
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

public class Custompage_1582957179_9a95b4a119 extends MivorioActivity
{
    /**
     * Supplies storage quota and geolocation answers for pages; a geolocation reply may be
     * deferred across a permission request that ends in onRequestPermissionsResult.
     */
    final class ChromeClient extends WebChromeClient
    {
        @Override
        public void onExceededDatabaseQuota(final String url, final String databaseIdentifier,
                final long currentQuota, final long estimatedSize, final long totalUsedQuota,
                final WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the size the page estimates, so a request estimated at 5,000,000 bytes
            // gets a quota of 10,000,000 and some later growth fits without another request.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
            // When the activity flag is off, every origin is refused at once; the WebView
            // geolocation setting in onCreate is also only turned on under this flag.
            if (geolocationEnabled)
            {
                // Both fine and coarse location must already be granted to answer immediately; if
                // either is missing, the runtime request below asks for both.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1582957179_9a95b4a119.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1582957179_9a95b4a119.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                {
                    // we're already ok
                    callback.invoke(origin, true, false);
                } else
                {
                    // store the callback details for later
                    geoCallback = callback;
                    // Only one pending request is kept; a second prompt before the first resolves
                    // replaces these fields, so the answer goes to the latest origin.
                    geoOrigin = origin;

                    // we need to request the permission
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1582957179_9a95b4a119.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                       ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1582957179_9a95b4a119.this, Manifest.permission.ACCESS_COARSE_LOCATION))
                    {
                        // show prompt
                        String  message = getString(R.string.location_permission_request);
                        // Cancel refuses the origin straight away, while OK starts the system
                        // request whose result arrives in onRequestPermissionsResult under request
                        // code 1.
                        final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int button)
                            {
                                switch (button)
                                {
                                case AlertDialog.BUTTON_NEGATIVE:
                                    geoCallback.invoke(geoOrigin, false, false);
                                    break;
                                case AlertDialog.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Custompage_1582957179_9a95b4a119.this, locationPermissions, 1);
                                    break;
                                }
                            }
                        };

                        // Dismissing the dialog with back or an outside touch counts as a refusal,
                        // so the page is not left waiting for an answer.
                        final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public void onCancel(DialogInterface dialogInterface)
                            {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        // show the dialog
                        AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1582957179_9a95b4a119.this);
                        // Both buttons share one listener, which tells them apart by the button
                        // constant.
                        builder.setMessage(message)
                                .setPositiveButton(android.R.string.ok, clickListener)
                                .setNegativeButton(android.R.string.cancel, clickListener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    } else
                    {
                        // show the prompt directly
                        ActivityCompat.requestPermissions(Custompage_1582957179_9a95b4a119.this, locationPermissions, 1);
                    }
                }
            } else
            {
                // reject the request
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Decides for each navigation whether the WebView loads it (false) or the app handles it
     * elsewhere (true), and reacts to page start, finish and load errors by updating the
     * activity's loading and URL state.
     */
    final class PageClient  extends WebViewClient
    {
        /**
         * Last URL handed off or let through; the about:blank branch of handleUrlLoading reads it
         * to retry a navigation that ended on a blank page.
         */
        String lastUrl = "";
        /**
         * Starts an activity for the given action and URI and swallows any exception, reporting it
         * as a toast with errorId unless errorId is 0. The URL is recorded before the attempt, so
         * it is kept even when the launch fails; callers here ignore the returned flag.
         */
        private boolean startIntentForUri(final String action, final Uri uri, final int errorId)
        {
            lastUrl = uri.toString();
            try
            {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e)
            {
                // failed to open
                if (errorId!=0)
                    Toast.makeText(getApplicationContext(), errorId, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Works like startIntentForUri but builds the intent through IntentHelper.createSmsIntent
         * with the original scheme, and on failure always shows the generic no-app toast.
         */
        private boolean openUriWithApp(Uri uri, String scheme)
        {
            lastUrl = uri.toString();
            try
            {
                Intent intent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e)
            {
                // failed to open
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Branches are tested in order and the first match wins: app links, then the fixed outside
         * schemes, then the catch-all external branch when externalHandlerEnabled is set, then the
         * asset redirect, the about:blank retry, and finally ordinary loading in the WebView. A
         * return of true tells the WebView not to load the URI itself.
         */
        private boolean handleUrlLoading(final WebView view, final Uri uri)
        {
            // check for some common schemes
            String scheme = uri.getScheme();
            String urlStr = uri.toString();
            // App links are handled outside the WebView even when opening fails; a failure only
            // costs a toast naming the display form of the link.
            if (UriUtils.isAppLink(uri))
            {
                // we have some ad hoc custom handling
                // show an error if the link could not be opened
                if (!IntentHelper.openAppLink(Custompage_1582957179_9a95b4a119.this, uri))
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme))
            {
                // dial number
                startIntentForUri(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                // The scheme branches from here down return true whether or not the launch worked,
                // so a failed tel, mailto, geo, market or video link leaves the current page in
                // place with only a toast.
                return true;
            } else if (!externalHandlerEnabled && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                // launch application, not browser
                openUriWithApp(IntentFactory.prepareUri(uri, 5432), scheme);
                // This branch runs only with externalHandlerEnabled off; when it is on, sms and
                // smsto links fall through to the external branch further down.
                return true;
            } else if ("mailto".equals(scheme))
            {
                // create new email
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme))
            {
                // show map location
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme))
            {
                // open market location
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme))
            {
                // open video
                startIntentForUri(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalHandlerEnabled)
            {
                // Both stay null until the conversion succeeds, which lets the failure path below
                // tell a conversion failure from a launch failure.
                Uri intentUri = null;
                String intentUrl = null;

                // open intent in external app
                try
                {
                    // let the WebView load it itself
                    if (UriUtils.isLocalUri(uri))
                    {
                        // Local URIs stay in the WebView even in this mode.
                        lastUrl = urlStr;
                        return false;
                    }

                    intentUri = IntentFactory.toExternalUri(uri);
                    intentUrl = intentUri.toString();
                    // A missing handler is reported here and still counts as handled, so the
                    // WebView does not fall back to loading the link; other exceptions escape to
                    // the outer catch.
                    try
                    {
                        IntentHelper.openUrl(view.getContext(), intentUrl);
                    } catch (ActivityNotFoundException e)
                    {
                        // failed to open
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = intentUrl;
                    return true;
                } catch (Exception e)
                {
                    // couldn't launch external viewer
                    // fallthrough
                }

                // by here we've failed to open it externally
                if (UriUtils.isLocalUri(uri))
                {
                    // local URI, just show error
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                } else
                {
                    // A non-null intentUri means the conversion worked and only the launch threw,
                    // so the toast names the converted link and lastUrl follows it.
                    if (intentUri != null)
                    {
                        // show an error naming the converted link
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = intentUrl;
                        return true;
                    } else
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                // Every failure path in this mode consumes the navigation, so a non-local link is
                // not loaded by the WebView here.
                lastUrl = urlStr;
                return true;
            } else if ("file:///android_asset/webkit/".equals(urlStr))
            {
                // handle file meta-directory redirect normally
                return false;
            } else if ("about:blank".equalsIgnoreCase(urlStr))
            {
                // loading url failed
                boolean isExternalScheme = false;
                // Reaching about:blank is read as a failed load, so the last recorded URL is
                // retried: links with the listed outside schemes go back through this method, and
                // anything else is loaded again in the WebView. For example, a lastUrl with scheme
                // mailto is re-dispatched to the mail branch, while an http URL is passed to
                // loadUrl.
                Uri lastUri = Uri.parse(lastUrl);
                if (lastUri != null)
                {
                    scheme = lastUri.getScheme();
                    isExternalScheme = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
                }

                if (isExternalScheme)
                    handleUrlLoading(view, lastUri);
                else
                    view.loadUrl(lastUrl);

                // Returning true keeps the WebView from navigating to the blank page itself.
                return true;
            } else
            {
                // Any other URL is loaded by the WebView and recorded so that a later blank page
                // can retry it.
                lastUrl = urlStr;
                return false;
            }
        }

        /**
         * Only failures of the page recorded in currentUrl count as connection errors, so failing
         * images or scripts on a page that did load are ignored. The view is blanked with
         * about:blank, which onPageStarted does not store, so currentUrl still names the failed
         * page for Retry.
         */
        private void showConnectionError(final WebView view, String url)
        {
			if (currentUrl != null && currentUrl.equals(url))
            {
                // don't want to override currentUrl so can try again
		        view.loadUrl("about:blank");

		        // Skips the dialog when the activity is paused or finishing, so no dialog is
		        // attached to an activity outside the foreground; the page stays blank until the
		        // user refreshes from the menu.
		        if (!resumed || isFinishing()) return;

		        AlertDialog.Builder alert = new AlertDialog.Builder(Custompage_1582957179_9a95b4a119.this);
		        alert.setTitle("No Internet connection");
                alert.setMessage("Please check your connection and try again.");
		        alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
					    // Retry reloads the failed page; if it fails again, the same check runs
					    // and the dialog comes back.
					    if (currentUrl != null) view.loadUrl(currentUrl);
					}
				});
		        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
					}
				});
		        alert.create().show();
		    }

        }

        @Override
        public final void onLoadResource(WebView view, String url)
        {
        }

        /**
         * Marks the load as done, collapses the refresh action view that showLoadingIndicator
         * expanded, and pushes cookies to storage. Clearing history after about:blank means back
         * navigation cannot step into the blank error page or what came before it.
         */
        @Override
        public final void onPageFinished(WebView view, String url)
        {
            // hide loading indicator
            pageLoading = false;
            if (refreshItem != null)
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);

            // CookieSyncManager.getInstance depends on the createInstance call made in onCreate.
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) view.clearHistory();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // about:blank is skipped so that the blanking in showConnectionError does not
            // overwrite the URL that Retry and refresh reload.
            if (!url.equals("about:blank")) currentUrl = url;

            // show loading indicator
            pageLoading = true;
            showLoadingIndicator();
        }

        /**
         * Older error callback; both overloads funnel into showConnectionError with the failing
         * URL.
         */
        @SuppressWarnings("deprecation")
		@Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
			showConnectionError(view, failingUrl);
        }

        /**
         * Newer overload, which also fires for subresources; the URL match in showConnectionError
         * filters those cases out.
         */
        @TargetApi(24)
		@Override
		public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			showConnectionError(view, request.getUrl().toString());
		}

        /**
         * Releases the crashed WebView and reports the crash as handled so the app process is not
         * killed. Afterwards webView is null, which the null checks in the menu, key and lifecycle
         * code account for.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            if (webView != null)
            {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url)
        {
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Both shouldOverrideUrlLoading overloads route into handleUrlLoading; this one takes the
         * parsed URI straight from the request.
         */
        @TargetApi(24)
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request)
        {
            return handleUrlLoading(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
        {
            // Null or empty URLs are swallowed rather than parsed, and lastUrl takes that value.
            if (url == null || url.equals(""))
            {
                lastUrl = url;
                return true;
            }

            return handleUrlLoading(view, Uri.parse(url));
        }
    }
    
    /**
     * Static, so one checker serves every instance of this activity.
     */
    private static ThemeChecker parentChecker = new ThemeChecker();
    /**
     * Requested together under request code 1, and both are checked in ChromeClient before an
     * origin is granted.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

	WebView webView;

	// track the url currently loading so can detect failed loads from external
	private String currentUrl;

    /**
     * When true, non-local links that match no fixed scheme are sent to outside apps instead of
     * the WebView, and sms links take that path too.
     */
    private boolean externalHandlerEnabled = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handling in
     * ChromeClient.
     */
    private boolean geolocationEnabled = false;
    /**
     * Pending geolocation answer and its origin, set together in ChromeClient and cleared together
     * once onRequestPermissionsResult replies.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    private int lastMenuId = -1;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so a menu created mid-load can still
     * show the loading indicator.
     */
    private boolean pageLoading = false;
    /**
     * -1 means not yet resolved; onCreate fills it once.
     */
    int dashboardIndex = -1;
    /**
     * Null until onCreateOptionsMenu runs, so every use checks it first.
     */
    MenuItem refreshItem;
    /**
     * True between onResume and onPause; showConnectionError shows its dialog only while it is
     * set.
     */
    private boolean resumed;
    /**
     * Drives the four zoom and viewport settings in onCreate at once.
     */
    private boolean zoomEnabled = true;

    /**
     * Calls a public no-argument WebView method by name through reflection; if the WebView is
     * gone, or the method is missing or throws, nothing happens and the caller goes on.
     */
    private void invokeWebViewMethod(String name)
    {
        if (webView != null)
        {
            try
            {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e)
            {
            } catch (IllegalAccessException e)
            {
            } catch (InvocationTargetException e)
            {
            }
        }
    }

    /**
     * Expands the refresh item's action view as the loading sign; onPageFinished collapses it.
     */
    protected final void showLoadingIndicator()
    {
        if (refreshItem != null)
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
    }
    @Override
    protected String getActivityTitleForAnalytics() { return getString(R.string.Custompage_1582957179_9a95b4a119_activity_title); }
    @Override
    protected String getActivityTypeForAnalytics() { return "Custom Page"; }
    @Override
    protected boolean getHandleCustomWindowColor() { return false; }
    @Override
    public String[] getParentClassNamesArray() { return getResources().getStringArray(R.array.activity_000_classes); }
    @Override
    protected boolean isDetailActivity() { return false; }
    @Override
    protected boolean isParentReachable() { return parentChecker.check(this, "material"); }
    @Override
    protected boolean isToolbarEnabled() { return true; }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// Resolved only if not already set, so an index assigned beforehand is kept.
		if (dashboardIndex == -1)
		    dashboardIndex = DashboardIndex.resolve(this);

        setToolbarTitle(R.string.Custompage_1582957179_9a95b4a119_activity_title);

		// Runs before the CookieSyncManager.getInstance calls in onResume, onPause and
		// onPageFinished, which depend on it.
		CookieSyncManager.createInstance(this);

        // Looked up in the content layout; the overridden setContentView names
        // R.layout.webview_main.
        webView = (WebView) findViewById(R.id.webView1);

        webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new PageClient());				
		webView.getSettings().setJavaScriptEnabled(true);	
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);	
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's own data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed content and third-party cookies can only be configured from API 21 on, so older
        // devices keep their defaults.
        if (Build.VERSION.SDK_INT >= 21)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > 7)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // All of these follow zoomEnabled, while the on-screen zoom buttons stay hidden even when
        // pinch zoom is on.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are not saved by the WebView; the link is handed to another app, chosen first
        // by MIME type.
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                // try and open the download with an app that handles its type
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // If no app handles the type, the download URL is opened externally instead, and
                // a toast says so when no app opens that either.
                intent.setDataAndType(Uri.parse(url), mimetype);
                try
                {
                    // For example, a link with type application/pdf opens in a PDF viewer if one
                    // is installed.
                    startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    // no handler for this type, try the external browser
                    try
                    {
                        IntentHelper.openUrl(webView.getContext(), url);
                    }
                    catch (ActivityNotFoundException e2)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Stays empty unless the launching intent supplies a non-empty NAVIGATION_PAGE extra.
        String pageUrl = "";
		boolean hasPageUrl = false;
		Intent intent = getIntent();
		if (intent != null)
        {
            pageUrl = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
            hasPageUrl = pageUrl != null && !pageUrl.equals("");
        }

		if (hasPageUrl)
        {
            String fullUrl = "file:///android_asset/Custompage_1582957179_9a95b4a119" + pageUrl;
            webView.loadUrl(fullUrl);
        }
		else
		{
            // With no page extra, saved WebView state is restored first; on a fresh start, or when
            // restoreState returns null, the start URL from the string resource is loaded.
            if(savedInstanceState == null || webView.restoreState(savedInstanceState) == null)
                webView.loadUrl(getString(R.string.Custompage_1582957179_9a95b4a119_webview_content));
		}
		
        // The ad slot is filled here and again from onDelayedAdLoad.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
	    AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Kept so that page callbacks can expand and collapse its action view; if a load began
        // before the menu existed, the indicator is shown now.
        refreshItem = menu.findItem(R.id.refresh);
        if (pageLoading)
            showLoadingIndicator();
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy()
    {
		// Destroyed before the superclass teardown and set to null so that later callbacks see no
		// WebView; it may already be null after onRenderProcessGone.
		if (webView != null)
		{
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
		// Back walks the WebView history first and only leaves the activity when there is nothing
		// to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK)  && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case R.id.refresh:
            if (webView != null)
            {
                // Loads currentUrl rather than reloading, because after a connection error the
                // WebView shows about:blank and reload would only reload that, while currentUrl
                // still names the failed page.
                if (currentUrl != null)
                    webView.loadUrl(currentUrl);
                else
                    webView.reload();  // reload the page
            }
            // The refresh item counts as handled even when there is no WebView.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
	public void onPause()
    {
		super.onPause();
	    // Pauses the WebView through reflection, then stops cookie syncing and marks the activity
	    // as out of the foreground, which blocks the connection-error dialog.
	    invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

   @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
   {
       switch (requestCode)
       {
           // Request code 1 is the location request issued from ChromeClient.
           case 1:
               if (geoCallback != null && geoOrigin != null)
               {
                   // Granted only if at least one result came back and every result is granted; an
                   // empty array, as when the request is interrupted, counts as refused. With fine
                   // granted and coarse denied, ok ends up false.
                   boolean ok = grantResults.length > 0;
                   for (int grantResult : grantResults)
                   {
                       if (grantResult != PackageManager.PERMISSION_GRANTED)
                       {
                           ok = false;
                           break;
                       }
                   }

                   geoCallback.invoke(geoOrigin, ok, false);
                   // Cleared so that a later result with code 1 and no pending prompt goes to the
                   // superclass.
                   geoCallback = null;
                   geoOrigin = null;
                   break;
               }
               // no pending geolocation request, let the superclass handle it
           default:
               // Code 1 with no pending callback also falls through to here.
               super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       }
   }

    @Override
    public void onResume()
    {
		super.onResume();
        // Mirrors onPause: the WebView resumes, cookie syncing restarts, and resumed lets
        // connection-error dialogs show again.
        invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}
	
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The saved WebView history is what onCreate restores when no page extra is given.
        super.onSaveInstanceState(outState);
        if(webView != null)
            webView.saveState(outState);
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
    protected void setContentView()
    { 
        setContentView(R.layout.webview_main); 
    }
}
