/*
 * Hosts one WebView screen that opens an asset page named by an intent extra, a restored WebView
 * state, or a default URL from resources. PageChromeClient grants database quota and handles
 * geolocation prompts; it passes pending prompts to the runtime permission flow through
 * geoCallback and geoOrigin, which onRequestPermissionsResult consumes. PageWebViewClient routes
 * every link. App links and tel, sms, mailto, geo, market and vnd.youtube URLs go to other apps,
 * and about:blank is replaced by the last remembered URL. On a load error it blanks the page and
 * offers a retry dialog. The screen shares currentUrl, loading, refreshItem and resumed with both
 * clients, and the lifecycle methods pause and resume the WebView and cookie sync.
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

public class Custompage971028 extends MivorioActivity
{
    /**
     * The value -1 marks it as unresolved; onCreate resolves it once through DashboardIndex.
     */
    int dashboardIndex = -1;

    private int pendingCode = -1;
    /**
     * When true, handleUriNavigation sends non-local URLs to another app, and sms and smsto links
     * skip the SMS intent path and go through that external branch instead.
     */
    private boolean openExternally = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it so a menu
     * built mid-load still shows the spinner.
     */
    private boolean loading = false;
    /**
     * Gates both the WebView geolocation setting in onCreate and the prompt handler, which denies
     * at once while this is false.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives built-in zoom, zoom support, overview mode and wide viewport together in
     * onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * Stays null until onCreateOptionsMenu runs; its action view is expanded as the loading
     * indicator and collapsed when a page finishes.
     */
    MenuItem refreshItem;

    /**
     * Last URL other than about:blank that started loading; refresh and the error dialog's Retry
     * reload it, and showLoadErrorDialog ignores errors for any other URL.
     */
    private String currentUrl;
    WebView webView;
    /**
     * True only between onResume and onPause, so the load error dialog is never shown while the
     * screen is in the background.
     */
    private boolean resumed;

    /**
     * Holds a geolocation prompt that is waiting for the runtime permission answer; geoOrigin is
     * set and cleared together with it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Both permissions are requested together with request code 1, the code
     * onRequestPermissionsResult checks for.
     */
    private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Static, so one checker is shared by every instance of this screen; isParentReachable asks it
     * about the "material" case.
     */
    private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();



    /**
     * Looks up a public no-argument WebView method by name and calls it. Any lookup or invocation
     * failure is swallowed, so a missing method turns pause or resume into a no-op. A null
     * webView, after onDestroy or a render process crash, is skipped.
     */
    private void invokeWebViewMethod(String methodName)
    {
        if (webView != null)
        {
            try
            {
                Method meth = WebView.class.getMethod(methodName);
                meth.invoke(webView);
            }
            catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
            {
                // Method unavailable; ignore
            }
        }
    }


    /**
     * No-op before the menu exists; onPageStarted can run first, which is why onCreateOptionsMenu
     * checks loading again.
     */
    protected final void refreshMenuItem()
    {
        if (refreshItem != null)
        {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
        }
    }


    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Custompage971028_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Custom Page";
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isParentReachable()
    {
        return parentChecker.check(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Initialization of the screen
     */
    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Resolved only while still -1, so a value already set is kept.
        if (dashboardIndex == -1)
        {
            dashboardIndex = DashboardIndex.resolve(this);
        }

        // Setup the action bar
        setToolbarTitle(R.string.Custompage971028_activity_title);

        // Handle cookies
        CookieSyncManager.createInstance(this);

        // The view comes from the webview_main layout that setContentView() installs.
        webView = (WebView)findViewById(R.id.webView1);

        // Receives database quota requests and geolocation prompts.
        webView.setWebChromeClient(
            new PageChromeClient());

        // Without this setting the page gets no location, and the prompt handler denies as well.
        if (geolocationEnabled)
        {
            webView.getSettings().setGeolocationEnabled(true);
        }

        // Every link navigation passes through PageWebViewClient.handleUriNavigation.
        webView.setWebViewClient(
            new PageWebViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        // Places web databases under the app's own data directory, built from the package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);

        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed content mode and third-party cookies are set only on Lollipop and later, where
        // these APIs exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
        {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // With zoomEnabled true, pinch zoom works while the on-screen zoom buttons stay hidden,
        // because the next line turns them off unconditionally.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // First asks for an app that views the URL with its MIME type. If none exists, it opens
        // the URL through IntentHelper, and if that also fails, it shows a toast. The return after
        // a successful start prevents the second attempt.
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try
                {
                    startActivity(intent);
                    return;
                }
                catch (ActivityNotFoundException e)
                {
                    // We'll try again below
                }

                // No app handles the download type; fall back to opening the url directly
                try
                {
                    IntentHelper.openUrl(webView.getContext(), url);
                }
                catch (ActivityNotFoundException e2)
                {
                    Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Load the requested asset page, the saved state or the default content
        String pageUrl = "";
        // The extra is a path appended to this screen's asset folder prefix.
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null)
            navigationPage = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        // With no extra, saved state is restored when present; restoreState returns null when it
        // restores nothing. A fresh launch with a null bundle therefore loads the default content
        // string, while a recreation after saveState brings back the WebView history instead.
        if (navigationPage == null || navigationPage.equals(""))
        {
            if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null)
            {
                pageUrl = getString(R.string.Custompage971028_webview_content);
                webView.loadUrl(pageUrl);
            }
        }
        else
        {
            pageUrl = "file:///android_asset/Custompage971028" + navigationPage;
            webView.loadUrl(pageUrl);
        }

        // Loads the content ad into its layout slot; onDelayedAdLoad repeats this same call.
        LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.AdPlacement.CONTENT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Create the menu items
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // Cached so page callbacks can show and hide the loading spinner on it.
        refreshItem = menu.findItem(R.id.refresh);

        // Show loading spinner if page is loading
        if (loading)
            refreshMenuItem();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        // Repeats the content ad load after the superclass has handled the delayed load.
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        // Nulling the field after destroy makes later key, menu, pause and permission paths skip
        // the view.
        if (webView != null)
        {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first walks the WebView history; the default behaviour runs only when there is no
        // history or no view.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();

        // Prefers currentUrl over reload(). Because currentUrl never holds about:blank, refreshing
        // after an error blanked the page reloads the failed URL instead of the blank page.
        if (itemId == R.id.refresh)
        {
            if (webView != null)
            {
                if (currentUrl != null)
                {
                    webView.loadUrl(currentUrl);
                }
                else
                {
                    webView.reload();
                }
            }

            // The item is consumed even when there is no view to refresh.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pauses the WebView through reflection and stops cookie sync; clearing resumed suppresses
        // error dialogs while paused.
        invokeWebViewMethod("onPause");

        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Handles only request code 1 while a geolocation prompt is pending; everything else goes
        // to the superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null)
        {
            // Allowed only when every requested permission was granted
            boolean allow = grantResults.length > 0;

            // An empty result array, as from an interrupted request, leaves allow false; {GRANTED,
            // DENIED} sets it false at the second entry.
            for (int grantResult : grantResults)
            {
                if (grantResult != PackageManager.PERMISSION_GRANTED)
                {
                    allow = false;
                    break;
                }
            }

            // The final false tells the WebView not to retain the decision. Clearing both fields
            // afterwards keeps a stale callback from being invoked again.
            geoCallback.invoke(geoOrigin, allow, false);
            geoCallback = null;
            geoOrigin = null;
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Mirrors onPause: resumes the WebView, restarts cookie sync and re-enables error dialogs.
        invokeWebViewMethod("onResume");

        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (webView != null)
        {
            // Writes the WebView back/forward state into the bundle that onCreate later passes to
            // restoreState.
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
    protected void setContentView()
    {
        // The webview_main layout supplies both webView1 and contentAdLayout.
        setContentView(R.layout.webview_main);
    }


    /**
     * Handles the WebView's browser-level requests: storage quota growth and geolocation prompts.
     */
    private final class PageChromeClient extends WebChromeClient
    {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the estimated size; an estimate of 5 MB yields a 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }



        /**
         * Resolves a prompt in one of four ways: immediate denial when geolocation is off,
         * immediate grant when both permissions are held, a direct system request, or an
         * explanation dialog before the request.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
            // Deny when geolocation is disabled for this page
            if (!geolocationEnabled)
            {
                callback.invoke(origin, false, false);
                return;
            }

            // If we already have permission, return granted
            if (android.support.v4.content.ContextCompat
                    .checkSelfPermission(Custompage971028.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                android.support.v4.content.ContextCompat
                    .checkSelfPermission(Custompage971028.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
            {
                callback.invoke(origin, true, false);
                return;
            }

            // Save the properties that will be needed when we get the permission callback
            geoCallback = callback;
            // Stored because the answer arrives asynchronously in onRequestPermissionsResult.
            geoOrigin = origin;

            // If no rationale needs to be shown, just request the permission
            if (!(ActivityCompat
                .shouldShowRequestPermissionRationale(Custompage971028.this, "android.permission.ACCESS_FINE_LOCATION") ||
                ActivityCompat
                    .shouldShowRequestPermissionRationale(Custompage971028.this, "android.permission.ACCESS_COARSE_LOCATION")))
            {
                // Code 1 routes the system's answer back to onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Custompage971028.this, locationPermissions, 1);
                return;
            }

            // Otherwise show a dialog explaining that the WebView would like the location permission
            String message = getString(R.string.location_permission_request);

             // The positive button starts the system request; the negative button denies through
             // the stored callback.
             DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
             {
                 @Override
                 public void onClick(DialogInterface dialogInterface, int which)
                 {
                     switch (which)
                     {
                         case DialogInterface.BUTTON_POSITIVE:
                         {
                             // The result arrives in onRequestPermissionsResult
                             ActivityCompat.requestPermissions(Custompage971028.this, locationPermissions, 1);
                             break;
                         }

                         case DialogInterface.BUTTON_NEGATIVE:
                         {
                             geoCallback.invoke(geoOrigin, false, false);
                             break;
                         }
                     }
                 }
             };

            // Dismissing the dialog by back or an outside tap denies the same way as the negative
            // button.
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    geoCallback.invoke(geoOrigin, false, false);
                }
            };

            new android.support.v7.app.AlertDialog.Builder(Custompage971028.this).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .setOnCancelListener(cancelListener)
                .create().show();
        }
    }


    /**
     * Decides for each URL whether the WebView loads it or an intent takes it, tracks loading
     * state for the menu, and turns load failures into a blank page with a retry dialog.
     */
    final class PageWebViewClient extends WebViewClient
    {
        /**
         * Last URL the client handed off or let load; handleUriNavigation replays it when an
         * about:blank navigation arrives.
         */
        String lastUrl = "";

        /**
         * Errors for subresources or earlier pages do not match currentUrl and are ignored. The
         * dialog appears only when the screen is resumed and not finishing. Retry reloads
         * currentUrl, which still holds the failed URL because onPageStarted skips about:blank.
         */
        private void showLoadErrorDialog(final WebView view, final String failingUrl)
        {
            // Abort if this is not the current page
            if (currentUrl == null || !currentUrl.equals(failingUrl))
                return;

            // When this blank page finishes, onPageFinished clears the history, so back does not
            // return to the failed page.
            view.loadUrl("about:blank");

            // Only show the dialog while the activity is in the foreground
            if (resumed && !isFinishing())
            {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage971028.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (currentUrl != null)
                            {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                builder
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });

                builder.create().show();
            }
        }

        /**
         * Records the URI as lastUrl before trying, so an about:blank navigation can replay it.
         * Any exception shows errorMessage when it is non-zero and returns false; the callers
         * shown here ignore the result.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessage)
        {
            lastUrl = uri.toString();

            try
            {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            }
            catch (Exception e)
            {
                if (errorMessage != 0)
                {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        /**
         * Same pattern for an SMS intent built by IntentHelper from the URI and its scheme, with a
         * fixed "no app found" toast on failure.
         */
        private boolean launchUriIntent(Uri uri, String scheme)
        {
            lastUrl = uri.toString();

            try
            {
                Intent intent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(intent);
                return true;
            }
            catch(Exception e)
            {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        /**
         * Returns true when the URL was handled here and the WebView must not load it, false to
         * let the WebView load it. Checks run in order: app links, then fixed schemes, then the
         * openExternally branch, then the asset and about:blank cases, and finally normal loading.
         */
        private boolean handleUriNavigation(final WebView view, Uri uri)
        {
            String scheme = uri.getScheme();
            String urlString = uri.toString();

            if (UriUtils.isAppLink(uri))
            {
                if (!IntentHelper.openAppLink(Custompage971028.this, uri))
                {
                    String msg = getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri));

                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();

                return true;
            }

            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            if ("tel".equals(scheme))
            {
                Uri intentUri = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432);
                launchIntent(Intent.ACTION_DIAL, intentUri, R.string.dialer_not_available);
                return true;
            }

            // Taken only while openExternally is false; otherwise sms links reach the external
            // branch below.
            if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
            {
                Uri intentUri = IntentFactory.prepareUri(uri, 5432);
                launchUriIntent(intentUri, scheme);
                return true;
            }

            if ("mailto".equals(scheme))
            {
                Uri intentUri = IntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_email_clients_configured);
                return true;
            }

            if ("geo".equals(scheme))
            {
                Uri intentUri = IntentFactory.prepareUri(uri, 5418);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_map_location);
                return true;
            }

            if ("market".equals(scheme))
            {
                Uri intentUri = IntentFactory.prepareUri(uri, 5432);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_market_link);
                return true;
            }

            if ("vnd.youtube".equals(scheme))
            {
                Uri intentUri = IntentFactory.prepareUri(uri, 5383);
                launchIntent(Intent.ACTION_VIEW, intentUri, R.string.no_app_found_to_open_url);
                return true;
            }

            if (openExternally)
            {
                Uri externalUri = null;

                try
                {
                    // Internal urls stay in the WebView
                    if (!UriUtils.isLocalUri(uri))
                        externalUri = IntentFactory.toExternalUri(uri);
                    else
                    {
                        // Local URIs stay in the WebView: the URL is recorded and loading
                        // continues.
                        lastUrl = urlString;

                        return false;
                    }

                    // externalUri is non-null here, because the local case has already returned.
                    String url = externalUri.toString();

                    try
                    {
                        IntentHelper.openUrl(view.getContext(), url);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = url;

                    return true;
                }
                catch (Exception e)
                {
                    // The toast depends on how far the attempt got. Every path here returns true,
                    // so the WebView does not load the URL itself.
                    if (UriUtils.isLocalUri(uri))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                    }
                    else if (externalUri != null)
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();

                        lastUrl = externalUri.toString();

                        return true;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = urlString;

                    return true;
                }
            }

            // Let the WebView handle this url itself
            if ("file:///android_asset/webkit/".equals(urlString))
            {
                // This exact asset URL loads in place without being recorded in lastUrl.
                return false;
            }

            // Continue with the last url instead of the blank page
            if ("about:blank".equalsIgnoreCase(urlString))
            {
                // If lastUrl used a scheme handled by an intent, handleUriNavigation runs again on
                // it; otherwise lastUrl is loaded in the WebView. For example, "tel:123" reopens
                // the dialer, while an https page reloads in place.
                boolean isExternalScheme = false;
                Uri oldUri = Uri.parse(lastUrl);

                if (oldUri != null)
                {
                    String oldScheme = oldUri.getScheme();

                    isExternalScheme = "mivorio".equals(oldScheme) ||
                               "tel".equals(oldScheme) ||
                               "mailto".equals(oldScheme) ||
                               "geo".equals(oldScheme) ||
                               "market".equals(oldScheme) ||
                               "vnd.youtube".equals(oldScheme) ||
                               "sms".equals(oldScheme) ||
                               "smsto".equals(oldScheme);
                }

                if (isExternalScheme)
                {
                    // The recursive call's result is ignored; this branch returns true either way.
                    handleUriNavigation(view, oldUri);
                }
                else
                {
                    view.loadUrl(lastUrl);
                }

                return true;
            }

            // Ordinary URLs are recorded and then loaded by the WebView.
            lastUrl = urlString;

            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Clears the loading state so a menu built later shows no spinner; the next lines hide
            // the spinner and flush cookies.
            loading = false;

            if (refreshItem != null)
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);

            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank"))
            {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Skipping about:blank keeps refresh and Retry pointed at the real page.
            if (!url.equals("about:blank"))
                currentUrl = url;

            loading = true;
            refreshMenuItem();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Both error callbacks funnel into showLoadErrorDialog, which filters by currentUrl.
            showLoadErrorDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // This variant also reports subresource failures; their URLs differ from currentUrl,
            // so they are ignored.
            showLoadErrorDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            // The render process has crashed. Destroy the view and set reference to null
            if (webView != null)
            {
                // Nulling the field makes the activity's null checks skip the dead view. Returning
                // true reports the loss as handled, so the app keeps running without web content.
                webView.destroy();
                webView = null;
            }

            // Prevents app from crashing
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            // Delegates unchanged; no request is intercepted.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // The request-based variant shares the same routing as the string variant below.
            Uri uri = request.getUrl();

            return handleUriNavigation(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // A null or empty URL is recorded and blocked from loading.
            if (url == null || url.equals(""))
            {
                lastUrl = url;
                return true;
            }

            Uri uri = Uri.parse(url);

            return handleUriNavigation(view, uri);
        }
    }
}
