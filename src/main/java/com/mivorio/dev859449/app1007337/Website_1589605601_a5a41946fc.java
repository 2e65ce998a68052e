/*
 * Shows a web page in a WebView, keeps normal links inside it and hands special schemes to other
 * apps. onCreate configures the WebView and attaches ChromeClient, which handles database quota
 * and geolocation prompts, and UrlWebViewClient, which routes navigation, tracks loading and shows
 * the error dialog. It then picks the start page from an intent extra, saved state or a string
 * resource. A geolocation prompt that needs a runtime permission stores its callback and origin in
 * fields, which onRequestPermissionsResult answers and clears. currentUrl and loading are written
 * by the page callbacks and read by refresh, retry and the options menu, and resumed decides
 * whether an error dialog may appear.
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

public class Website_1589605601_a5a41946fc extends MivorioActivity {
    /**
     * Both permissions are requested together under request code 1, and onRequestPermissionsResult
     * counts the request as granted only if every entry was granted.
     */
    private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    private static MivorioActivity.ThemeChecker themeHelper = new MivorioActivity.ThemeChecker();
    /**
     * -1 means not yet resolved, and onCreate replaces it with DashboardIndex.resolve only while it
     * still holds -1.
     */
    int dashboardIndex = -1;
    private int pendingId = -1;
    /**
     * When true, handleUrl sends non-local links to an outside app instead of loading them here,
     * and sms links fall through to that path; nothing shown here sets it to true.
     */
    private boolean openExternally = false;
    /**
     * Set true in onPageStarted and false in onPageFinished; onCreateOptionsMenu reads it in case
     * the menu is built while a page is still loading.
     */
    private boolean loading = false;
    /**
     * Controls both the WebView geolocation setting in onCreate and whether prompts are denied at
     * once.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Pending geolocation request, kept between the prompt and its asynchronous answer from the
     * dialog or the permission result; only onRequestPermissionsResult sets these back to null.
     */
    private GeolocationPermissions.Callback geolocationCallback = null;
    private String geolocationOrigin = null;
    /**
     * Last non-blank URL that started loading; refresh and retry reload it, and showErrorDialog
     * uses it to ignore errors from other resources.
     */
    private String currentUrl;
    WebView webView;
    MenuItem refreshMenuItem;
    /**
     * True between onResume and onPause, and an error dialog is only shown while it is true.
     */
    private boolean resumed;

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Website";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Website_1589605601_a5a41946fc_activity_title);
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
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    final class ChromeClient extends WebChromeClient {
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the site's estimate, e.g. an estimate of 5 MB gives a quota
            // of 10 MB, whatever the current quota is.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation disabled the origin is denied straight away, and the false retain
            // flag keeps WebView from remembering that decision.
            if (geolocationEnabled) {
                // Location is allowed without asking only when fine and coarse location are both
                // already granted.
                if(ContextCompat.checkSelfPermission(Website_1589605601_a5a41946fc.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Website_1589605601_a5a41946fc.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    // Stored so the later answer, from the dialog or from
                    // onRequestPermissionsResult, can reach the WebView.
                    geolocationCallback = callback;
                    geolocationOrigin = origin;
                    // An explanation dialog comes first when the system suggests a rationale for
                    // either permission; otherwise the system request is made directly.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Website_1589605601_a5a41946fc.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Website_1589605601_a5a41946fc.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        final String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // OK leads to the system permission request, whose answer arrives
                                // in onRequestPermissionsResult; Cancel denies the origin at once.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1589605601_a5a41946fc.this, locationPermissions, 1);
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // User pressed Cancel
                                        geolocationCallback.invoke(geolocationOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        // Dismissing the dialog with Back or a touch outside it is treated the
                        // same as pressing Cancel.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                // Dialog cancelled
                                geolocationCallback.invoke(geolocationOrigin, false, false);
                            }
                        };

                        new AlertDialog.Builder(Website_1589605601_a5a41946fc.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    } else {
                        // Request the permission. The result will be received in onRequestPermissionsResult().
                        ActivityCompat.requestPermissions(
                                Website_1589605601_a5a41946fc.this,
                                locationPermissions,
                                1);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    final class UrlWebViewClient extends WebViewClient {
        /**
         * Last URL this client handled, whether loaded here or handed to another app; an
         * about:blank navigation replays it. It starts empty.
         */
        String lastUrl = "";

        /**
         * Records the URI as lastUrl before trying, so a later about:blank replay sees it even if
         * the launch fails. Any exception while building or starting the intent gives a toast and
         * returns false.
         */
        private boolean launchIntent(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent smsIntent = IntentHelper.createSmsIntent(uri, scheme);
                startActivity(smsIntent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        /**
         * Returns true when the WebView must not load the URI itself, because it was handled here
         * or redirected, and false to let it load. Checks run in order: app URIs, special schemes,
         * external mode, the asset folder URL, about:blank replay, then a normal load.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            Uri target;

            String scheme = uri.getScheme();
            String url = uri.toString();
            // App URIs are always consumed, even when opening fails, in which case a toast shows
            // their display text.
            if (UriUtils.isAppLink(uri)) {
                if (!IntentHelper.openAppLink(Website_1589605601_a5a41946fc.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                }

                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // tel links are normalized before preparation and opened with ACTION_DIAL, so the
                // dialer shows the number without calling it.
                target = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432);
                launchActionIntent(Intent.ACTION_DIAL, target, R.string.dialer_not_available);
                return true;
            } else if ("sms".equals(scheme) || "smsto".equals(scheme)) {
                // sms and smsto are handled here only outside external mode; otherwise they fall
                // through to the external block below.
                if (!openExternally) {
                    target = IntentFactory.prepareUri(uri, 5432);
                    launchIntent(target, scheme);
                    return true;
                }
            } else if ("mailto".equals(scheme)) {
                target = IntentFactory.prepareUri(uri, 5418);
                launchActionIntent(Intent.ACTION_VIEW, target, R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                target = IntentFactory.prepareUri(uri, 5418);
                launchActionIntent(Intent.ACTION_VIEW, target, R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                target = IntentFactory.prepareUri(uri, 5432);
                launchActionIntent(Intent.ACTION_VIEW, target, R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                target = IntentFactory.prepareUri(uri, 5383);
                launchActionIntent(Intent.ACTION_VIEW, target, R.string.no_app_found_to_open_url);
                return true;
            }

            // In external mode local URIs still load in the WebView, and anything else is
            // converted by toExternalUri and opened in another app.
            if (openExternally) {
                Uri externalUri = null;
                String externalUrl = null;

                try {
                    if (UriUtils.isLocalUri(uri)) {
                        lastUrl = url;
                        return false;
                    }

                    externalUri = IntentFactory.toExternalUri(uri);
                    externalUrl = externalUri.toString();

                    // A missing handler only produces a toast; the navigation is still consumed,
                    // and lastUrl points to the converted URL.
                    try {
                        IntentHelper.openUrl(view.getContext(), externalUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    lastUrl = externalUrl;
                    return true;
                } catch (Exception e) {
                }

                // Reached only when the try block threw something other than the caught
                // ActivityNotFoundException. A null externalUri means conversion failed, so the
                // original URI is reported; a set one means the failure came later, so the
                // converted URL is reported and recorded.
                if (UriUtils.isLocalUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
                } else if (externalUri == null){
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = externalUrl;
                    return true;
                }

                lastUrl = url;
                return true;
            }

            // This exact asset folder URL is left to the WebView to load.
            if ("file:///android_asset/webkit/".equals(url)) {
                /* return false to let the webview continue loading content
                within assets folder rather than show it in native app */
                return false;
            }

            // showErrorDialog swaps a failed page for about:blank. Instead of staying blank, this
            // replays lastUrl: a special scheme is dispatched again, and anything else is
            // reloaded. For example, a lastUrl with the mailto scheme reopens the mail app, while
            // an https lastUrl goes through loadUrl.
            if ("about:blank".equalsIgnoreCase(url)) {
                uri = Uri.parse(lastUrl);
                boolean specialHandling = false;

                if (uri != null) {
                    scheme = uri.getScheme();
                    specialHandling = "mivorio".equals(scheme)
                            || "tel".equals(scheme)
                            || "mailto".equals(scheme)
                            || "geo".equals(scheme)
                            || "market".equals(scheme)
                            || "vnd.youtube".equals(scheme)
                            || "sms".equals(scheme)
                            || "smsto".equals(scheme);
                }

                if (specialHandling) {
                    handleUrl(view, uri);
                } else {
                    // load the last URL again
                    view.loadUrl(lastUrl);
                }

                return true;
            }

            // Default case: record the URL and let the WebView load it normally.
            lastUrl = url;
            return false;
        }

        /**
         * Works like launchIntent but builds a plain Intent with the given action; a message id of
         * 0 suppresses the toast.
         */
        private boolean launchActionIntent(String action, Uri uri, int noAppFoundMessage) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (noAppFoundMessage != 0) {
                    Toast.makeText(getApplicationContext(), noAppFoundMessage, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are swallowed: true is returned so nothing loads, and lastUrl
            // takes that value.
            if (url != null && !url.equals("")) {
                return handleUrl(view, Uri.parse(url));
            }
            lastUrl = url;
            return true;
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // Same routing as the string version, using the URL from the request.
            return handleUrl(webView, request.getUrl());
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // about:blank is skipped so currentUrl still names the failed page for retry and
            // refresh after the error swap.
            if (!url.equals("about:blank")) {
                currentUrl = url;
            }
            // updateRefreshMenuItem does nothing until the options menu has been created.
            loading = true;
            updateRefreshMenuItem();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            loading = false;
            if (refreshMenuItem != null) {
                android.support.v4.view.MenuItemCompat.collapseActionView(refreshMenuItem);
            }

            // Cookies are flushed after each page so they are kept.
            CookieSyncManager.getInstance().sync();

            // Clearing history at the blank placeholder leaves canGoBack false, so Back in
            // onKeyDown falls through to the activity rather than stepping back through it.
            if (url.equals("about:blank")) {
                webView.clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Both error callbacks pass the failing URL to showErrorDialog.
            showErrorDialog(webView, failingUrl);
        }

        @TargetApi(24)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // As in the older callback, only the request URL is passed on.
            showErrorDialog(webView, request.getUrl().toString());
        }

        private void showErrorDialog(final WebView webView, String failingUrl) {
            // Only failures of the page currently started are handled; errors for sub-resources
            // with other URLs return here.
            if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                return;
            }

            // The broken page is replaced with a blank one; onPageStarted keeps currentUrl because
            // blank is excluded, and onPageFinished clears history.
            webView.loadUrl("about:blank");
            
            // The dialog is built only while the activity is resumed and not finishing; otherwise
            // the blank page remains with no prompt.
            if (resumed && !isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Website_1589605601_a5a41946fc.this);

                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");

                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry reloads currentUrl, which still holds the page that failed.
                        if (currentUrl != null) {
                            webView.loadUrl(currentUrl);
                        }
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // This uses the activity's webView field, not the view argument; after it is destroyed
            // the field is null, which refresh and onSaveInstanceState check for.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            // Returning true indicates that the application will handle the crash.
            return true;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolved once, so a value already set is kept.
        if (dashboardIndex == -1) {
            dashboardIndex = DashboardIndex.resolve(this);
        }
        setToolbarTitle(R.string.Website_1589605601_a5a41946fc_activity_title);

        // Created here before the getInstance calls in onPageFinished, onPause and onResume use
        // it.
        CookieSyncManager.createInstance(this);

        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        // WebView geolocation is switched on only when the flag is set.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new UrlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The database folder is built from the package name.
        String databasePath = "/data/data/" + this.getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);

        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // From Lollipop onward, mixed content runs in compatibility mode and this WebView accepts
        // third-party cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled drives pinch zoom, overview mode and wide viewport together, while the
        // on-screen zoom buttons are always hidden.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);

        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download is handed to an app that can view its URL and MIME type; if none is found,
        // IntentHelper.openUrl opens the URL instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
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

        String page = "";
        Intent intent = getIntent();
        if (intent != null) {
            page = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
        }

        if (page != null && !page.equals("")) {
            String url = "file:///android_asset/" + "Website_1589605601_a5a41946fc" + page;
            webView.loadUrl(url);
        } else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            webView.loadUrl(getString(R.string.Website_1589605601_a5a41946fc_webview_content));
        }

        // A content ad goes into the layout here, and onDelayedAdLoad repeats the same call.
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    /**
     * Calls a public no-argument WebView method by name through reflection; a null webView is
     * skipped, and a missing method or a failure is ignored.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the refresh item.
     */
    protected final void updateRefreshMenuItem() {
        if (refreshMenuItem != null) {
            android.support.v4.view.MenuItemCompat.expandActionView(refreshMenuItem);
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
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the WebView and stops cookie sync; clearing resumed keeps error dialogs from
        // showing while in the background.
        invokeWebViewMethod("onPause");

        // Stops the WebView cookie sync
        CookieSyncManager.getInstance().stopSync();

        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView and cookie sync, mirroring onPause, and allows error dialogs again.
        invokeWebViewMethod("onResume");

        // Resumes the WebView cookie sync
        CookieSyncManager.getInstance().startSync();

        this.resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first, and only when none is left does the activity
        // handle the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state feeds restoreState in onCreate when no page extra is given.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending geolocation request is handled here; anything else
        // goes to the superclass.
        if (requestCode == 1 && geolocationCallback != null && geolocationOrigin != null) {
            boolean granted = false;

            // An empty result array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0) {
                // granted only when every requested permission was granted
                granted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            // The callback is answered once and then cleared so a later result cannot reuse it.
            geolocationCallback.invoke(geolocationOrigin, granted, false);
            geolocationCallback = null;
            geolocationOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // The stored item serves the loading indicator; if a page is already loading when the menu
        // is built, it is updated now.
        refreshMenuItem = menu.findItem(R.id.refresh);
        if (loading) {
            updateRefreshMenuItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean isParentReachable() {
        // The parent is reachable only when the "material" theme is in use.
        return themeHelper.check(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView == null) {
                    return true;
                }

                // Loading currentUrl rather than reloading means that after an error swap to
                // about:blank, the failed page itself is requested again.
                if (currentUrl != null) {
                    webView.loadUrl(currentUrl);
                } else {
                    webView.reload();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
