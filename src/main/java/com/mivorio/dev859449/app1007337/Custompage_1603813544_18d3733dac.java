/*
 * Shows web content in a WebView, loading either a bundled asset page named by an intent extra or
 * a configured start URL. PageNavigationClient decides for each URL whether the WebView loads it
 * or another app is started for dial, SMS, mail, map, store or video links, and it records the
 * last handled URL in currentUrl. Page start and finish callbacks keep lastPageUrl and the loading
 * flag up to date, and these drive the refresh action and the offline dialog. ChromeClient answers
 * geolocation prompts, parking the WebView callback in geoCallback and geoOrigin until
 * onRequestPermissionsResult handles request code 1. Lifecycle methods pass pause and resume to
 * the WebView, start and stop cookie sync, and set resumed so dialogs appear only while the
 * activity is in the foreground.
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

/**
 * 
 * Activity for displaying web pages within an app
 * 
 */
public class Custompage_1603813544_18d3733dac extends MivorioActivity
{
    /**
     * Assigned in onCreate and set back to null by onDestroy or onRenderProcessGone.
     */
    WebView webView;
    int     menuIndex       = -1;
    private int savedIndex = -1;
    /**
     * When true, handleUrl hands non-local URLs to outside apps, and sms/smsto links skip their
     * own branch and go through that external path instead.
     */
    private boolean useExternalHandler = false;
    /**
     * The last URL, other than about:blank, that began loading. handleErrorPage compares failing
     * URLs against it, and the Retry and refresh actions load it again.
     */
    private String  lastPageUrl;
    /**
     * True between onResume and onPause; while false, handleErrorPage skips its dialog.
     */
    private boolean resumed;
    /**
     * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can restart the
     * refresh animation if the menu is built while a page is loading.
     */
    private boolean loading = false;
    /**
     * While false, every geolocation prompt is refused at once and onCreate leaves the WebView
     * geolocation setting unchanged.
     */
    private boolean geolocationEnabled = false;
    /**
     * Controls the zoom, overview-mode and wide-viewport settings applied in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Holds a pending geolocation prompt while the permission request is open;
     * onRequestPermissionsResult answers it and then clears both fields.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Stays null until onCreateOptionsMenu runs, so every use is guarded.
     */
    MenuItem refreshItem;

    /**
     * Expands the refresh item's action view while a page loads; onPageFinished collapses it
     * again.
     */
    protected final void animateRefreshItem()
    {
        if (refreshItem != null)
        {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }

    final class ChromeClient extends WebChromeClient
    {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants double the estimated size and ignores the current and total quotas. For
            // example, an estimate of 5 MB yields a quota of 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
        {
            // The last argument is false, so the WebView does not remember the refusal and asks
            // again on the next request.
            if (!geolocationEnabled)
            {
                callback.invoke(origin, false, false);
                return;
            }

            // Both location permissions must be granted. If only one is held, the code falls
            // through and requests both.
            if ((android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1603813544_18d3733dac.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && android.support.v4.content.ContextCompat.checkSelfPermission(Custompage_1603813544_18d3733dac.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                callback.invoke(origin, true, false);
                return;
            }
            else
            {
                // Stored so the dialog handlers or onRequestPermissionsResult can answer later. A
                // new prompt replaces one that was never answered.
                geoCallback = callback;
                geoOrigin = origin;
            }

            // If neither permission needs a rationale, the request is made at once; otherwise the
            // explanation dialog comes first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1603813544_18d3733dac.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1603813544_18d3733dac.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION))
            {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(Custompage_1603813544_18d3733dac.this, locationPermissions, 1);
            }
            else
            {

                String requestSummary = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener onRequestSelection = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // OK asks for the permissions and Cancel refuses. Any other button value
                        // does nothing and leaves the callback pending.
                        switch (which)
                        {
                            case DialogInterface.BUTTON_NEGATIVE:
                                geoCallback.invoke(geoOrigin, false, false);
                                return;
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Custompage_1603813544_18d3733dac.this, locationPermissions, 1);
                                break;
                        }

                    }
                };

                // Dismissing the dialog without a button press still refuses, so the page's
                // request does not stay pending.
                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        geoCallback.invoke(geoOrigin, false, false);
                    }

                };

                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1603813544_18d3733dac.this);
                builder.setMessage(requestSummary).setPositiveButton(android.R.string.ok, onRequestSelection).setNegativeButton(android.R.string.cancel, onRequestSelection)
                        .setOnCancelListener(onCancelListener).create().show();
            }

        }

    }

    /**
     * Requested together under request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION };

    final class PageNavigationClient extends WebViewClient
    {
        /**
         * Starts empty. It is updated for nearly every URL seen, including those passed to other
         * apps, so the about:blank branch can replay or reload it.
         */
        String currentUrl = "";

        /**
         * Returns true when the URL has been consumed (an app started or a message shown) and
         * false when the WebView should load it itself. App links are checked first, then the
         * fixed schemes, then the external-handler mode, and last the asset and blank-page special
         * cases, so a mailto link is handled as mail even when useExternalHandler is true.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @SuppressWarnings("deprecation")
        private boolean handleUrl(WebView view, Uri targetUri)
        {

            String scheme = targetUri.getScheme();
            String targetUrl = targetUri.toString();

            if (UriUtils.isAppLink(targetUri))
            {
                // The toast appears only if the app link could not be opened; currentUrl is
                // recorded either way.
                if (!IntentHelper.openAppLink(Custompage_1603813544_18d3733dac.this, targetUri))
                {
                    Toast.makeText(Custompage_1603813544_18d3733dac.this.getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(targetUri)),
                            Toast.LENGTH_SHORT).show();
                }
                currentUrl = targetUri.toString();
                return true;
            }
            else if ("tel".equals(scheme))
            {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                startIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriUtils.toDialUri(targetUri), 5432), R.string.dialer_not_available);
                return true;
            }
            else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                Uri intentUri = IntentFactory.prepareUri(targetUri, 5432);
                launchExternalIntent(intentUri, scheme);
                return true;
            }
            else if ("mailto".equals(scheme))
            {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(targetUri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme))
            {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(targetUri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme))
            {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(targetUri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if ("vnd.youtube".equals(scheme))
            {
                startIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(targetUri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            else if (useExternalHandler)
            {
                Uri intentUri = null;
                try
                {
                    // Local URIs stay inside the WebView even in external-handler mode.
                    if (UriUtils.isLocalUri(targetUri))
                    {
                        currentUrl = targetUrl;
                        return false;
                    }

                    intentUri = IntentFactory.toExternalUri(targetUri);
                    targetUrl = intentUri.toString();
                    // A missing target app only shows a toast. Other exceptions reach the outer
                    // catch, which chooses its message by how far the conversion got.
                    try
                    {
                        IntentHelper.openUrl(view.getContext(), targetUrl);
                    }
                    catch (ActivityNotFoundException ex)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    currentUrl = targetUrl;
                    return true;
                }
                catch (Exception ex)
                {
                    // The toast names the best URL known when the failure happened: the original
                    // local one, the converted one if conversion succeeded, and otherwise the
                    // original.
                    if (UriUtils.isLocalUri(targetUri))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(targetUri))), Toast.LENGTH_SHORT)
                                .show();
                        currentUrl = targetUri.toString();
                        return true;
                    }
                    else if (intentUri != null)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
                        currentUrl = targetUrl;
                        return true;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(targetUri)), Toast.LENGTH_SHORT).show();
                        currentUrl = targetUrl;
                        return true;
                    }
                }
            }
            else if ("file:///android_asset/webkit/".equals(targetUrl))
            {
                return false;
            }
            else if ("about:blank".equalsIgnoreCase(targetUrl))
            {
                // about:blank is what handleErrorPage loads after a failure. If the URL handled
                // just before it uses one of the listed schemes, handleUrl is called again so that
                // handling is repeated, for example dialing again for a currentUrl of tel:123;
                // otherwise that page is loaded once more.
                Uri redirectUri = Uri.parse(currentUrl);
                boolean redirect = false;
                if (redirectUri != null)
                {
                    scheme = redirectUri.getScheme();
                    redirect = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme)
                            || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
                }
                if (redirect)
                {
                    handleUrl(view, redirectUri);
                }
                else
                {
                    // We've loaded a white page, reload page we saved
                    view.loadUrl(currentUrl);
                }

                return true;
            }
            else
            {
                // Any other URL is recorded and left to the WebView to load.
                currentUrl = targetUrl;
                return false;
            }
        }

        /**
         * Only a failure of the URL that last began loading counts, so errors for images or
         * scripts with other URLs are ignored. The error page is replaced by a blank page, and the
         * dialog appears only while the activity is resumed and not finishing.
         */
        private void handleErrorPage(final WebView view, String url)
        {
            final String siteUrl = lastPageUrl;
            if ((siteUrl != null) && (siteUrl.equals(url)))
            {
                // When this blank page finishes, onPageFinished clears the back history.
                view.loadUrl("about:blank");
                if (resumed && (!isFinishing()))
                {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage_1603813544_18d3733dac.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Reads lastPageUrl when the button is pressed. Because onPageStarted
                            // skips about:blank, it still holds the page that failed.
                            if (lastPageUrl != null)
                            {
                                view.loadUrl(lastPageUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }

        }

        /**
         * Records the URI in currentUrl before launching so a later about:blank can replay it. Any
         * launch failure is caught, a toastId of 0 suppresses the message, and the return value
         * reports whether the activity started.
         */
        private boolean startIntentWithFallback(String action, Uri targetUri, int toastId)
        {
            currentUrl = targetUri.toString();
            boolean intentStarted = false;
            try
            {
                Intent intent = new Intent(action, targetUri);
                startActivity(intent);
                intentStarted = true;
            }
            catch (Exception ex)
            {
                if (toastId != 0)
                    Toast.makeText(getApplicationContext(), toastId, Toast.LENGTH_SHORT).show();
            }
            return intentStarted;

        }

        /**
         * Same pattern as startIntentWithFallback, with the intent built by IntentHelper from the
         * URI and scheme, and a fixed failure message.
         */
        private boolean launchExternalIntent(Uri intentUri, String scheme)
        {
            currentUrl = intentUri.toString();
            try
            {
                Intent intent = IntentHelper.createSmsIntent(intentUri, scheme);
                startActivity(intent);
                return true;
            }
            catch (Exception ex)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * The request-based overload is used on API 24 and later; older devices call the string
         * overload below.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            return handleUrl(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // A null or empty URL is consumed without loading anything.
            if (url == null || url.equals(""))
            {
                currentUrl = url;
                return true;
            }

            return handleUrl(view, Uri.parse(url));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            // Adds no interception; every request goes to the default handling.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            loading = false;
            if (refreshItem != null)
            {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
            }

            // Pushes the cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();
            // Clearing history after the blank error page means Back cannot return to it.
            if (url.equals("about:blank"))
            {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Skipping about:blank keeps lastPageUrl pointing at the page to retry after an error.
            if (!url.equals("about:blank"))
            {
                lastPageUrl = url;
            }
            loading = true;
            animateRefreshItem();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Both error overloads pass only the failing URL to handleErrorPage.
            handleErrorPage(view, failingUrl);
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // This overload also reports sub-resource failures; the URL match in handleErrorPage
            // filters them out.
            handleErrorPage(view, request.getUrl().toString());
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            // After the renderer dies this WebView can no longer be used; it is destroyed and the
            // field nulled, and returning true keeps the app process from being killed too. Code
            // that uses webView later must allow for null.
            if (webView != null)
            {
                webView.destroy();
                webView = null;
            }
            return true;
        }

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    // Calls a no-argument WebView method by name via reflection
    private void invokeWebViewMethod(String methodName)
    {
        // All three reflection failures are swallowed, so a missing method turns the call into a
        // no-op.
        if (webView != null)
        {
            try
            {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            }
            catch (NoSuchMethodException e)
            {
            }
            catch (IllegalAccessException e)
            {
            }
            catch (InvocationTargetException e)
            {
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Custompage_1603813544_18d3733dac_activity_title);

        // Must run before the CookieSyncManager.getInstance calls in onResume, onPause and
        // onPageFinished.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());
        // The WebView setting is turned on only when the flag allows it, which matches the early
        // refusal in ChromeClient.
        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageNavigationClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database path is built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // On API 21 and later this sets the mixed-content mode to compatibility and allows
        // third-party cookies for this WebView.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (android.os.Build.VERSION.SDK_INT > 7)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Pinch zoom follows zoomEnabled, while the on-screen zoom buttons stay hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        webView.setDownloadListener(new DownloadListener() {

            @Override
            @SuppressWarnings("deprecation")
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                // First tries an app that can view the URL with the server's MIME type, then
                // opening the URL through IntentHelper, and shows a toast only if both fail.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);

                try
                {
                    startActivity(i);
                }
                catch (ActivityNotFoundException e)
                {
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

        String navigationPage = "";

        Intent intent = getIntent();
        if (intent != null)
        {
            navigationPage = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }

        if ((navigationPage != null) && (!navigationPage.equals("")))
        {
            String pageToLoad = "file:///android_asset/Custompage_1603813544_18d3733dac" + navigationPage;
            webView.loadUrl(pageToLoad);
        }
        else
        {
            // restoreState returns null when nothing was restored; in that case, or on a fresh
            // start, the configured start URL is loaded.
            if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null)
            {
                // fresh, or nothing was restored
                webView.loadUrl(getString(R.string.Custompage_1603813544_18d3733dac_webview_content));
            }
        }

        // Load ads into the content ad layout
        LinearLayout adHolder = (LinearLayout) findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad fills the same holder again later.
        AdLoader.loadAd(this, adHolder, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // If onPageStarted ran before the menu existed, its animation call found no item, so the
        // animation is started here.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading)
        {
            animateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        LinearLayout adHolder = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adHolder, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        if (webView != null)
        {
            // Destroyed before super.onDestroy, and the field is nulled so later callbacks see no
            // WebView.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
        {
            // Steps back within the WebView's own history instead of leaving the activity.
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.refresh:
                // Reload current URL
                if (webView != null)
                {
                    // Loading lastPageUrl instead of calling reload retries the real page after an
                    // error, when the WebView is showing about:blank. reload is used only before
                    // any page has started.
                    if (lastPageUrl != null)
                    {
                        webView.loadUrl(lastPageUrl);
                    }
                    else
                    {
                        webView.reload();
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Passes the pause to the WebView through reflection.
        invokeWebViewMethod("onPause");

        // Matches the startSync call in onResume.
        CookieSyncManager.getInstance().stopSync();

        resumed = false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // Code 1 is the geolocation request made by ChromeClient.
            case 1:
                if ((geoCallback != null) && (geoOrigin != null))
                {

                    // An empty result array is treated as a refusal.
                    if (grantResults.length > 0)
                    {
                        boolean permissionGranted = true;
                        // Every requested permission must be granted; a single refusal makes the
                        // result false.
                        for (int grantResult : grantResults)
                        {
                            if (grantResult != PackageManager.PERMISSION_GRANTED)
                            {
                                permissionGranted = false;
                                break;
                            }
                        }
                        // The last argument is false, so the WebView does not remember the
                        // decision.
                        geoCallback.invoke(geoOrigin, permissionGranted, false);
                    }
                    else
                    {
                        geoCallback.invoke(geoOrigin, false, false);

                    }

                    // Clear the callback
                    geoCallback = null;
                    geoOrigin = null;
                    return;
                }
            // A code-1 result with no pending callback falls through to here as well.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        invokeWebViewMethod("onResume");

        // Cookie syncing runs only while the activity is resumed.
        CookieSyncManager.getInstance().startSync();

        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (null != webView)
        {
            // Writes the WebView state into the same bundle that onCreate restores when no
            // navigation page is given.
            webView.saveState(outState);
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
    protected String getActivityTitleForAnalytics()
    {
        // Uses the same string resource as the toolbar title set in onCreate.
        return getString(R.string.Custompage_1603813544_18d3733dac_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Custom Page";
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    /**
     * One static checker shared by all instances.
     */
    private static ThemeChecker parentHelper = new ThemeChecker();

    @Override
    protected boolean isParentReachable()
    {
        // Returns whatever the shared ThemeChecker reports for this activity and the given string.
        return parentHelper.check(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // The names come from the activity_000_classes string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected void setContentView()
    {
        // Inflates webview_main, which contains the webView1 and contentAdLayout views looked up
        // in onCreate.
        setContentView(R.layout.webview_main);
    }
}
