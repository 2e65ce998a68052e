/*
 * Shows one WebView screen that loads a bundled asset page named by an intent extra, a saved
 * WebView state, or a default page from resources. Each navigation passes through
 * CustomWebViewClient.handleUrl. It sends app links and dial, SMS, mail, map, market and video
 * links to other apps, and records the last handled URL so a later about:blank load can replay it.
 * A failed main-page load swaps in about:blank and, while the activity is resumed, offers a retry
 * dialog. Page location prompts park their callback and origin in shared fields until
 * onRequestPermissionsResult answers them under request code 1.
 */
package com.mivorio.dev859449.app1007337;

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

public class Custompage_1581203470_418fe5d314 extends MivorioActivity
{
    /**
     * Both permissions are requested together under request code 1, the only code that
     * onRequestPermissionsResult routes to the parked location callback.
     */
    private static String[] LOCATION_PERMISSIONS = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
    /**
     * One checker shared by all instances; isParentReachable asks it about this activity with the
     * "material" key.
     */
    private static MivorioActivity.ThemeChecker PARENT_CHECKER = new ThemeChecker();

    // Invokes a no-argument WebView method by name, ignoring failures on platforms that lack it.
    private void callWebViewMethod(String methodName)
    {
        // webView is null after onRenderProcessGone or onDestroy, so the pause and resume
        // forwarding then does nothing.
        if (this.webView != null)
        {
            try
            {
                // Looks up a public method with no parameters. Because InvocationTargetException
                // is caught too, an exception thrown inside the WebView method itself is also
                // dropped silently.
                WebView.class.getMethod(methodName).invoke(this.webView);
            }
            catch (NoSuchMethodException e)
                {
                return;
            }
            catch (IllegalAccessException e)
                {
                return;
            }
            catch (InvocationTargetException e)
                {
                return;
            }
        }
    }

    // Reports whether a page URL keeps to its asset folder, with no ".." path segment.
    private static boolean isWithinAssetFolder(String pageUrl)
    {
        String path = Uri.parse(pageUrl).getPath();
        if (path == null)
        {
            return false;
        }
        // Backslashes become slashes first, so "a\..\b" is also caught, and trim catches " .. ".
        // The empty first segment from the leading slash never equals "..".
        for (String segment : path.replace('\\', '/').split("/"))
        {
            if ("..".equals(segment.trim()))
            {
                return false;
            }
        }
        return true;
    }

    final class CustomWebViewClient extends WebViewClient
    {
        /**
         * Last URL this client handled or let through. An about:blank request reads it to decide
         * between sending it to another app again and reloading it in the WebView.
         */
        String lastUrl = "";

        /**
         * Returns true when the WebView must not load the URI itself, because another app got it,
         * a toast was shown or the about:blank case took over. Returns false to let the WebView
         * load it. The checks run in a fixed order, and the first scheme that matches wins.
         */
        private boolean handleUrl(WebView view, Uri uri)
        {
            String scheme = uri.getScheme();
            String url = uri.toString();

            // App links are consumed whether or not they open; on failure a toast names the
            // display form of the URI.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Custompage_1581203470_418fe5d314.this, uri))
                    Toast.makeText(Custompage_1581203470_418fe5d314.this.getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();

                lastUrl = uri.toString();
                return true;
            }
            if ("tel".equals(scheme))
            {
                // ACTION_DIAL with the converted URI opens the dialer with the number filled in
                // but does not place the call.
                startIntentOrToast("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            // While handleSpecialLinks is true, SMS links skip this branch and fall into the
            // handleSpecialLinks block below instead.
            if(!handleSpecialLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                openExternalUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }

            if ("mailto".equals(scheme)) {
                startIntentOrToast("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            }
            if ("geo".equals(scheme)) {
                startIntentOrToast("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            }
            if ("market".equals(scheme)) {
                startIntentOrToast("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            }
            if ("vnd.youtube".equals(scheme)) {
                startIntentOrToast("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            }
            // In this mode local URIs load in the WebView and every other URI is converted to an
            // external URI and opened outside. A failure in either step ends in a toast, and the
            // link is never loaded inside.
            if (handleSpecialLinks) {
                String externalUrl = null;
                Uri externalUri = null;
                // A labeled block: break openExternal jumps straight to the toast code after it,
                // past the attempt to open the URL.
                openExternal:
                {
                    try
                    {
                        // Returning here from inside the try means a local URI never reaches the
                        // toast code.
                        if (UriUtils.isLocalUri(uri)) {
                            lastUrl = url;
                            return false;
                        }
                        externalUri = IntentFactory.toExternalUri(uri);
                        externalUrl = externalUri.toString();
                    }
                    catch (Exception e)
                    {
                        break openExternal;
                    }

                    try
                    {
                        try
                        {
                            IntentHelper.openUrl(view.getContext(), externalUrl);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            Toast.makeText(Custompage_1581203470_418fe5d314.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        // lastUrl is recorded even when no app was found and only the toast
                        // appeared.
                        lastUrl = externalUrl;
                        return true;
                    }
                    catch (Exception e)
                    {
                        // falls through to the error toast below
                    }
                }

                Context context;
                Object[] formatArgs;

                // Reached only when conversion or opening failed. A local URI gets its display URL
                // reformatted for the toast.
                if (UriUtils.isLocalUri(uri)) {
                    context = Custompage_1581203470_418fe5d314.this.getApplicationContext();
                    formatArgs = new Object[] { UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri)) };
                }
                else {
                    // A non-null externalUri means conversion succeeded and only the opening
                    // failed, so the toast names the external form instead of the original.
                    if (externalUri != null) {
                        Toast.makeText(Custompage_1581203470_418fe5d314.this.getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = externalUrl;
                        return true;
                    }
                    context = Custompage_1581203470_418fe5d314.this.getApplicationContext();
                    formatArgs = new Object[] { UriUtils.getDisplayUrl(uri) };
                }
                Toast.makeText(context, getString(R.string.failed_to_open_url, formatArgs), Toast.LENGTH_SHORT).show();
                lastUrl = url;
                return true;
            }
            // The asset webkit folder URL is always let through to load.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            }
            // about:blank replays lastUrl. If its scheme is "mivorio" or one of the external
            // schemes above, handleUrl runs on it again. For example, "mailto:a@b" goes back
            // through startIntentOrToast. Any other URL is reloaded in the WebView, and the blank
            // load itself is consumed.
            if ("about:blank".equalsIgnoreCase(url)) {
                Uri previousUri = Uri.parse(this.lastUrl);
                boolean isExternalScheme;

                if (previousUri != null) {
                    String previousScheme = previousUri.getScheme();

                    if (!"mivorio".equals(previousScheme))
                    {
                        if (!("tel".equals(previousScheme) || "mailto".equals(previousScheme) || "geo".equals(previousScheme)|| "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme) || "sms".equals(previousScheme) || "smsto".equals(previousScheme))) {
                            isExternalScheme = false;
                        }
                        else {
                            isExternalScheme = true;
                        }
                    }
                    else {
                        isExternalScheme = true;
                    }
                }
                else {
                    isExternalScheme = false;
                }

                if (isExternalScheme) {
                    handleUrl(view, previousUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                return true;
            }

            // Ordinary URLs are remembered and loaded by the WebView.
            this.lastUrl = url;
            return false;
        }

        /**
         * Acts only when the failing URL is currentUrl, so failed subresources and other frames
         * are ignored. The WebView is blanked, and onPageFinished then clears its history. The
         * dialog is shown only while the activity is resumed and not finishing.
         */
        private void showOfflineDialog(final WebView view, String failingUrl)
        {
            if (Custompage_1581203470_418fe5d314.this.currentUrl != null && Custompage_1581203470_418fe5d314.this.currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");

                if (Custompage_1581203470_418fe5d314.this.resumed && !Custompage_1581203470_418fe5d314.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage_1581203470_418fe5d314.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which)
                        {
                            if (Custompage_1581203470_418fe5d314.this.currentUrl != null)
                            {
                                // Retry works because onPageStarted never sets currentUrl to
                                // about:blank, so it still holds the failed page.
                                view.loadUrl(Custompage_1581203470_418fe5d314.this.currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        }

        /**
         * Records lastUrl before trying, so a later about:blank can replay it. The false result on
         * failure is ignored by the caller, which still consumes the link.
         */
        private boolean openExternalUri(Uri uri, String scheme)
        {
            this.lastUrl = uri.toString();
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
         * Records lastUrl before trying. An errorMessageId of 0 suppresses the toast, and the
         * result tells whether an activity was started.
         */
        private boolean startIntentOrToast(String action, Uri uri, int errorMessageId)
        {
            this.lastUrl = uri.toString();

            try
            {
                Intent intent = new Intent(action, uri);
                Custompage_1581203470_418fe5d314.this.startActivity(intent);
            }
            catch (Exception e)
            {
                if (errorMessageId != 0)
                {
                    Toast.makeText(Custompage_1581203470_418fe5d314.this.getApplicationContext(), errorMessageId, Toast.LENGTH_SHORT).show();
                }

                return false;
            }

            return true;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {}

        @Override
        public final void onPageFinished(WebView view, String url)
        {
            // Clears the loading flag and collapses the refresh action view that updateRefreshItem
            // expanded when the page started.
            Custompage_1581203470_418fe5d314.this.pageLoading = false;
            if (Custompage_1581203470_418fe5d314.this.refreshItem != null)
            {
                android.support.v4.view.MenuItemCompat.collapseActionView(Custompage_1581203470_418fe5d314.this.refreshItem);
            }
            // Flushes cookies to storage after each finished page.
            CookieSyncManager.getInstance().sync();
            // Once the blank error page finishes, history is cleared so Back does not step onto
            // the blank page or the failed page behind it.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // about:blank is skipped so currentUrl keeps the last real page for Retry and the
            // refresh menu item.
            if (!url.equals("about:blank")) {
                Custompage_1581203470_418fe5d314.this.currentUrl = url;
            }

            Custompage_1581203470_418fe5d314.this.pageLoading = true;
            // Expands the refresh action view as the loading indicator; the menu may not exist
            // yet, which onCreateOptionsMenu catches up on.
            Custompage_1581203470_418fe5d314.this.updateRefreshItem();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older callback that supplies the failing URL directly; both overloads funnel into
            // the same dialog logic.
            this.showOfflineDialog(view, failingUrl);
        }

        @TargetApi(24)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // Every error code leads to the same offline dialog.
            this.showOfflineDialog(view, request.getUrl().toString());
        }

        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            // Destroys the dead WebView and nulls the field, which the onPause, onResume, refresh
            // and Back handlers check for.
            if (Custompage_1581203470_418fe5d314.this.webView != null)
            {
                Custompage_1581203470_418fe5d314.this.webView.destroy();
                Custompage_1581203470_418fe5d314.this.webView = null;
            }

            // Returning true reports the crash as handled, so the system does not kill the app
            // process.
            return true;
        }

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            // Leaves requests to the default handling, which loads them normally.
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(24)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // Used on API 24 and above.
            return this.handleUrl(view, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Only a non-empty URL goes through handleUrl. A null or empty URL is stored in
            // lastUrl and consumed without loading.
            if (url != null)
            {
                if (!url.equals(""))
                {
                    return this.handleUrl(view, Uri.parse(url));
                }
            }
            else
            {
                this.lastUrl = url;
                return true;
            }

            this.lastUrl = url;
            return true;
        }
    }

    final class CustomWebChromeClient extends WebChromeClient
    {
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
            // Grants twice the estimated size; for example, an estimate of 5 MB is granted 10 MB.
            quotaUpdater.updateQuota(2L * estimatedDatabaseSize);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
            // geolocationEnabled starts false, so unless it is set the else branch denies every
            // page request.
            if (Custompage_1581203470_418fe5d314.this.geolocationEnabled)
            {
                // Both fine and coarse grants are required.
                if (ContextCompat.checkSelfPermission(Custompage_1581203470_418fe5d314.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage_1581203470_418fe5d314.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
                {
                    // The final false asks the WebView not to remember the grant for this origin.
                    callback.invoke(origin, true, false);
                }
                else
                {
                    // Parked until the permission result or the dialog answers it. A second prompt
                    // arriving first overwrites the first prompt's callback and origin.
                    Custompage_1581203470_418fe5d314.this.pendingGeoCallback = callback;
                    Custompage_1581203470_418fe5d314.this.pendingGeoOrigin = origin;
                    // When no rationale is needed, the system request goes out at once. Otherwise
                    // a dialog explains the request before it is made.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1581203470_418fe5d314.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage_1581203470_418fe5d314.this, "android.permission.ACCESS_COARSE_LOCATION"))
                    {
                        ActivityCompat.requestPermissions(Custompage_1581203470_418fe5d314.this, Custompage_1581203470_418fe5d314.LOCATION_PERMISSIONS, 1);
                    }
                    else
                    {
                        String message = Custompage_1581203470_418fe5d314.this.getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public final void onClick(DialogInterface dialog, int which)
                            {
                                switch(which)
                                {
                                    // Denying answers the page at once. Accepting
                                    // defers the answer to the permission result.
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        Custompage_1581203470_418fe5d314.this.pendingGeoCallback.invoke(Custompage_1581203470_418fe5d314.this.pendingGeoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Custompage_1581203470_418fe5d314.this, Custompage_1581203470_418fe5d314.LOCATION_PERMISSIONS, 1);
                                        return;
                                    default:
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
                        {
                            @Override
                            public final void onCancel(DialogInterface dialog)
                            {
                                // Dismissing the dialog with Back or an outside touch counts as a
                                // denial, so the page still gets an answer.
                                Custompage_1581203470_418fe5d314.this.pendingGeoCallback.invoke(Custompage_1581203470_418fe5d314.this.pendingGeoOrigin, false, false);
                            }
                        };
                        (new AlertDialog.Builder(Custompage_1581203470_418fe5d314.this)).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
                    }
                }
            }
            else
            {
                // Location turned off for this screen: the page is refused without asking the
                // user.
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Null until onCreate and again after renderer loss or onDestroy; several handlers check it
     * before use.
     */
    WebView webView;
    MenuItem refreshItem;

    private int position = -1;
    /**
     * Chooses which branch of handleUrl handles links that are neither app links nor the fixed
     * schemes.
     */
    private boolean handleSpecialLinks = false;
    private boolean pageLoading = false;
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings set in
     * onCreate.
     */
    private boolean zoomSupported = true;

    /**
     * URL of the last main page that started loading, excluding about:blank; used by retry,
     * refresh and the offline check.
     */
    private String currentUrl;
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * -1 means not yet resolved; onCreate resolves it once through DashboardIndex.
     */
    int dashboardIndex = -1;

    @Override protected boolean isParentReachable()
    {
        return Custompage_1581203470_418fe5d314.PARENT_CHECKER.check(this, "material");
    }

    @Override public String[] getParentClassNamesArray()
    {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView()
    {
        super.setContentView(R.layout.webview_main);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Custom Page";
    }

    @Override public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Resolves the index only when it is still -1, so a value set earlier is not overwritten.
        if (this.dashboardIndex == -1)
        {
            this.dashboardIndex = DashboardIndex.resolve(this);
        }
        super.setToolbarTitle(R.string.Custompage_1581203470_418fe5d314_activity_title);
        String navigationPage = "";

        // Creates the sync manager that onPageFinished, onPause and onResume later reach through
        // getInstance.
        CookieSyncManager.createInstance(this);

        this.webView = (WebView) this.findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new Custompage_1581203470_418fe5d314.CustomWebChromeClient());
        if(geolocationEnabled) this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.setWebViewClient(new Custompage_1581203470_418fe5d314.CustomWebViewClient());

        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Points web databases into the app's own data directory, built from the package name.
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // On API 21 and above, mixed HTTP and HTTPS content is loaded in compatibility mode and
        // third-party cookies are accepted.
        if(Build.VERSION.SDK_INT >= 21) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }

        if(Build.VERSION.SDK_INT > 7) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        this.webView.getSettings().setBuiltInZoomControls(zoomSupported);
        // Pinch zoom follows zoomSupported, while the on-screen zoom buttons are always hidden.
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(zoomSupported);
        this.webView.getSettings().setLoadWithOverviewMode(zoomSupported);
        this.webView.getSettings().setUseWideViewPort(zoomSupported);
        // Downloads are offered first to any app that views this URL and MIME type. If none
        // exists, the URL is opened through IntentHelper, and only when that also fails does a
        // toast appear.
        this.webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
            {
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                viewIntent.setDataAndType(Uri.parse(url), mimeType);

                try
                {
                    Custompage_1581203470_418fe5d314.this.startActivity(viewIntent);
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

        Intent intent = this.getIntent();
        if (intent != null)
        {
            // The extra may be absent, which leaves navigationPage null and falls to the
            // restore-or-default branch.
            navigationPage = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }

        if (navigationPage != null && !navigationPage.equals(""))
        {
            String pageUrl = "file:///android_asset/Custompage_1581203470_418fe5d314" + navigationPage;

            if (isWithinAssetFolder(pageUrl))
            {
                this.webView.loadUrl(pageUrl);
            }
            else
            {
                // A page that climbs out of the asset folder is replaced by the default content.
                this.webView.loadUrl(this.getString(R.string.Custompage_1581203470_418fe5d314_webview_content));
            }
        }
        else if (bundle == null || this.webView.restoreState(bundle) == null)
        {
            // Loads the default content when there is no saved bundle or restoreState returns
            // null. A navigation extra takes priority over any saved state.
            this.webView.loadUrl(this.getString(R.string.Custompage_1581203470_418fe5d314_webview_content));
        }

        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        // Loads the content ad again into the same layout after a delayed ad load.
        AdLoader.loadAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so page callbacks can expand or collapse the refresh action view later.
        this.refreshItem = menu.findItem(R.id.refresh);

        // The menu can be built after a page has already started loading, so the loading indicator
        // is applied here to catch up.
        if(this.pageLoading) this.updateRefreshItem();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * An expanded action view marks loading; onPageFinished collapses it again.
     */
    protected final void updateRefreshItem()
    {
        if(this.refreshItem != null) android.support.v4.view.MenuItemCompat.expandActionView(this.refreshItem);
    }

    @Override public void onDestroy()
    {
        if (this.webView != null)
        {
            // Destroyed and nulled before super.onDestroy so later callbacks see no WebView.
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.refresh) {
            if(webView != null) {
                // Loading currentUrl instead of reload() fetches the real page again when the
                // blank error page is showing.
                if(currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and leaves the activity only when there is
        // none, or when webView is null after the renderer is gone.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override public void onPause()
    {
        super.onPause();

        // Forwarded by reflection through callWebViewMethod, which does nothing when the WebView
        // is gone.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();

        // Cleared so showOfflineDialog does not show dialogs while the activity is in the
        // background.
        this.resumed = false;
    }

    private boolean resumed;

    @Override public void onResume()
    {
        super.onResume();

        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();

        this.resumed = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        boolean granted = true;
        // Answers the parked location prompt only for request code 1 with a callback and origin
        // waiting. Every other result goes to the superclass.
        if (requestCode == 1 && this.pendingGeoCallback != null && this.pendingGeoOrigin != null)
        {
            // An empty result array, which happens when the request is interrupted, is treated as
            // a denial. A single denied entry also denies.
            if (grantResults.length > 0)
            {
                for (int result : grantResults)
                {
                    if (result != PackageManager.PERMISSION_GRANTED)
                    {
                        granted = false;
                        break;
                    }
                }
            }
            else
            {
                granted = false;
            }

            // Both fields are cleared after answering, so a later result cannot invoke the same
            // callback twice.
            this.pendingGeoCallback.invoke(this.pendingGeoOrigin, granted, false);
            this.pendingGeoCallback = null;
            this.pendingGeoOrigin = null;
        }
        else
        {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The WebView state is written to the bundle that onCreate restores.
        if (this.webView != null)
        {
            this.webView.saveState(outState);
        }
    }

    @Override public void onStart()
    {
        super.onStart();
    }

    @Override public void onStop()
    {
        super.onStop();
    }

    @Override protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Custompage_1581203470_418fe5d314_activity_title);
    }

    @Override protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    /**
     * Marks this screen as not being a detail activity for the base class.
     */
    @Override protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }
}
