/*
 * Shows a web page in a WebView inside the app's toolbar-and-banner activity, and sends links,
 * downloads, location prompts and load errors where they belong. onCreate configures the WebView
 * and attaches a ChromeClient, which handles database quota and geolocation prompts, and a
 * PageWebViewClient, which handles navigation. It then loads a bundled asset page, the saved
 * WebView state, or the configured start URL. Both clients share activity state: currentUrl and
 * pageLoading drive the refresh item and the offline retry dialog, while pendingGeoCallback and
 * pendingGeoOrigin carry a location prompt through the runtime permission round trip to
 * onRequestPermissionsResult.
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

public class Website_1631467977_b9951263a3
  extends MivorioActivity
{
  /**
   * Requested together under request code 1, which is the only code onRequestPermissionsResult
   * answers itself.
   */
  private static String[] locationPermissions = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
  /**
   * Static, so it is shared by every instance; only isParentReachable uses it.
   */
  private static ThemeChecker navigationHelper = new ThemeChecker();
  WebView webView;
  /**
   * True between onResume and onPause; handleOfflineError builds its dialog only while this is
   * true.
   */
  private boolean resumed;
  MenuItem refreshItem;
  /**
   * Last URL whose load started, skipping about:blank, so blanking the page after an error still
   * leaves the failed URL for refresh and retry to reload.
   */
  private String currentUrl;
  /**
   * -1 means not yet resolved; onCreate fills it from DashboardIndex only while it still holds -1.
   */
  int dashboardIndex = -1;
  private int selectedIndex = -1;
  /**
   * When true, handleUrl sends every non-web link, sms included, to another app through the
   * external branch; it is private and starts false.
   */
  private boolean externalHandling = false;
  /**
   * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it so a menu built
   * mid-load still gets updateRefreshItem.
   */
  private boolean pageLoading = false;
  /**
   * Gates both the WebView setting in onCreate and the ChromeClient prompt; while false every
   * origin is denied location.
   */
  private boolean geolocationEnabled = false;
  private boolean zoomEnabled = true;
  /**
   * Set only while a permission request or rationale dialog is waiting, so the answer can reach
   * the WebView's callback later; the grant path clears both fields after invoking.
   */
  private GeolocationPermissions.Callback pendingGeoCallback = null;
  private String pendingGeoOrigin = null;
  // Calls a no-argument WebView method by name; failures are ignored.
  private void invokeWebViewMethod(String methodName)
  {
    // The guard matters because onRenderProcessGone sets webView to null.
    if (webView != null) {
      try
      {
        // getMethod finds only public methods, and this call passes no arguments; onPause and
        // onResume below use it.
        WebView.class.getMethod(methodName).invoke(webView);
      }
      catch (NoSuchMethodException e) {}
      catch (IllegalAccessException e) {}
      catch (InvocationTargetException e) {}
    }
  }
  protected final void updateRefreshItem()
  {
    // refreshItem stays null until onCreateOptionsMenu has run, so calls made during an early page
    // load do nothing.
    if (refreshItem != null) {
      android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
    }
  }
  @Override
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Website_1631467977_b9951263a3_activity_title);
  }
  @Override
  protected String getActivityTypeForAnalytics()
  {
    return "Website";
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
    return navigationHelper.check(this, "material");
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
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (dashboardIndex == -1) {
      dashboardIndex = DashboardIndex.resolve(this);
    }
    setToolbarTitle(R.string.Website_1631467977_b9951263a3_activity_title);
    // The instance created here is the one onPause, onResume and onPageFinished fetch with
    // getInstance.
    CookieSyncManager.createInstance(this);
    webView = ((WebView)findViewById(R.id.webView1));
    webView.setWebChromeClient(new ChromeClient());
    if (geolocationEnabled)
    {
      webView.getSettings().setGeolocationEnabled(true);
    }
    webView.setWebViewClient(new PageWebViewClient());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    // Database files go under the app's own data directory, built from the package name.
    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    webView.getSettings().setDomStorageEnabled(true);
    CookieManager.getInstance().setAcceptCookie(true);
    // setAcceptFileSchemeCookies is a static method, so it is called on the class rather than on
    // the instance fetched above.
    CookieManager.setAcceptFileSchemeCookies(true);
    // Mixed content mode and third-party cookie settings exist only from API 21.
    if (Build.VERSION.SDK_INT >= 21)
    {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
    if (Build.VERSION.SDK_INT > 7) {
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }
    // All five zoom and viewport settings follow zoomEnabled, while the on-screen zoom buttons are
    // always hidden, leaving pinch zoom.
    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    webView.getSettings().setDisplayZoomControls(false);
    webView.getSettings().setSupportZoom(zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);
    // Downloads are not saved by the WebView; the URL and its MIME type go out as a VIEW intent to
    // any app that handles them.
    webView.setDownloadListener(new DownloadListener()
    {
      @Override
      public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
      {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setDataAndType(uri, mimetype);
        try
        {
          startActivity(intent);
          return;
        }
        catch (ActivityNotFoundException e)
        {
          // When no app accepts that URL and type together, the bare URL goes to
          // IntentHelper.openUrl, and a toast says so when no app takes that either.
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
    String page = "";
    Intent intent = getIntent();
    if (intent != null) {
      // getStringExtra can return null, which the next check treats like an empty string.
      page = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
    }
    if ((page != null) && (!page.equals(""))) {
      webView.loadUrl("file:///android_asset/Website_1631467977_b9951263a3" + page);
    } else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
      webView.loadUrl(getString(R.string.Website_1631467977_b9951263a3_webview_content));
    }
    // The same banner load runs again in onDelayedAdLoad.
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.webview_options_menu, menu);
    refreshItem = menu.findItem(R.id.refresh);
    if (pageLoading) {
      updateRefreshItem();
    }
    return super.onCreateOptionsMenu(menu);
  }
  @Override
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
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
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The back key walks the WebView history first and leaves the activity only when there is no
    // earlier page.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && (webView.canGoBack()))
    {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == R.id.refresh)
    {
      if (webView != null)
      {
        // Loading currentUrl instead of calling reload retries the last real page even while the
        // WebView shows about:blank after an offline error.
        if (currentUrl != null) {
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
  public void onPause()
  {
    super.onPause();
    invokeWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();
    resumed = false;
  }
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // Code 1 matches the geolocation request; both pending fields must still be set, otherwise the
    // result goes to the superclass.
    if ((requestCode == 1) && (pendingGeoCallback != null) && (pendingGeoOrigin != null))
    {
      // Granted only when there are results and every one of them is granted.
      boolean granted = grantResults.length > 0;
      int i = grantResults.length;
      for (int j = 0; j < i; j++) {
        if (grantResults[j] != PackageManager.PERMISSION_GRANTED)
        {
          granted = false;
          break;
        }
      }
      // The third argument false means the WebView does not remember the decision, so the origin
      // is asked again next time.
      pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
      pendingGeoCallback = null;
      pendingGeoOrigin = null;
      return;
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (webView != null) {
      // This saved state is what onCreate restores when no NAVIGATION_PAGE extra arrives.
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
    setContentView(R.layout.webview_main);
  }
  final class ChromeClient
    extends WebChromeClient
  {
    private ChromeClient() {}
    @Override
    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater)
    {
      // The new quota is twice the estimated database size; for
      // an estimate of 3 MB the quota becomes 6 MB.
      quotaUpdater.updateQuota(estimatedDatabaseSize * 2L);
    }
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
    {
      if (geolocationEnabled)
      {
        // Location is allowed at once only when both fine and coarse permissions are already
        // granted.
        if ((ContextCompat.checkSelfPermission(Website_1631467977_b9951263a3.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(Website_1631467977_b9951263a3.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))
        {
          callback.invoke(origin, true, false);
          return;
        }
        // Stored before asking, so the permission result or the dialog can answer the WebView
        // later.
        pendingGeoCallback = callback;
        pendingGeoOrigin = origin;
        // If neither permission needs a rationale, the system request goes out directly; otherwise
        // the explanation dialog is shown first.
        if ((!ActivityCompat.shouldShowRequestPermissionRationale(Website_1631467977_b9951263a3.this, "android.permission.ACCESS_FINE_LOCATION")) && (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1631467977_b9951263a3.this, "android.permission.ACCESS_COARSE_LOCATION")))
        {
          ActivityCompat.requestPermissions(Website_1631467977_b9951263a3.this, locationPermissions, 1);
          return;
        }
        String message = getString(R.string.location_permission_request);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface dialog, int which)
          {
            // The negative (Cancel) button denies location; the positive (OK)
            // button starts the system request, answered in onRequestPermissionsResult.
            switch (which)
            {
            case DialogInterface.BUTTON_NEGATIVE: 
              pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
              break;
            case DialogInterface.BUTTON_POSITIVE: 
              ActivityCompat.requestPermissions(Website_1631467977_b9951263a3.this, locationPermissions, 1);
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
            // Dismissing the dialog without pressing a button also denies location.
            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
          }
        };
        new AlertDialog.Builder(Website_1631467977_b9951263a3.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).setOnCancelListener(cancelListener).create().show();
        return;
      }
      // With geolocation switched off every prompt is denied and the denial is not remembered.
      callback.invoke(origin, false, false);
    }
  }
  final class PageWebViewClient
    extends WebViewClient
  {
    /**
     * Last URL that handleUrl, launchUriIntent or startIntent dealt with; handleUrl uses it to
     * recover when the WebView is sent to about:blank. Starts empty.
     */
    String lastUrl = "";
    private PageWebViewClient() {}
    private void handleOfflineError(final WebView view, String failingUrl)
    {
      // Only errors for the page in currentUrl react; a failed resource with a different URL is
      // ignored.
      if ((currentUrl != null) && (currentUrl.equals(failingUrl)))
      {
        // Replacing the error page with about:blank leads onPageFinished to clear the history,
        // while currentUrl keeps the failed URL for Retry.
        view.loadUrl("about:blank");
        // The dialog is built only while the activity is resumed and not finishing.
        if ((resumed) && (!isFinishing()))
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(Website_1631467977_b9951263a3.this);
          builder.setTitle("No Internet connection");
          builder.setMessage("Please check your connection and try again.");
          builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
          {
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
              if (currentUrl != null) {
                // Retry reloads currentUrl as it stands when the button is pressed, not when the
                // dialog was built.
                view.loadUrl(currentUrl);
              }
            }
          });
          builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
          {
            @Override
            public final void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
            }
          });
          AlertDialog dialog = builder.create();
          dialog.show();
        }
      }
    }
    private boolean launchUriIntent(Uri uri, String scheme)
    {
      // Recorded before the launch, so even a failed launch becomes the retry target for
      // about:blank.
      lastUrl = uri.toString();
      try
      {
        Intent intent = IntentHelper.createSmsIntent(uri, scheme);
        startActivity(intent);
        return true;
      }
      catch (Exception e)
      {
        // Any exception from building or starting the intent ends in this toast and a false
        // result.
        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
      }
      return false;
    }
    /**
     * Returns true when the link is dealt with here, by another app or a toast, and false to let
     * the WebView load it. Checks run in order: app links, tel, sms and smsto, mailto, geo,
     * market, vnd.youtube, the external branch, the WebKit asset page, about:blank, then ordinary
     * URLs.
     */
    private boolean handleUrl(WebView view, Uri uri)
    {
      String scheme = uri.getScheme();
      String url = uri.toString();
      if (UriUtils.isAppLink(uri))
      {
        if (!IntentHelper.openAppLink(Website_1631467977_b9951263a3.this, uri)) {
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
        }
        lastUrl = uri.toString();
        return true;
      }
      if ("tel".equals(scheme))
      {
        // A tel link only opens the dialer with the number; it never places the call.
        startIntent("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
        return true;
      }
      // With externalHandling true, sms and smsto skip this step and reach the external branch
      // instead.
      if ((!externalHandling) && (("sms".equals(scheme)) || ("smsto".equals(scheme))))
      {
        launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);
        return true;
      }
      if ("mailto".equals(scheme))
      {
        startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
        return true;
      }
      if ("geo".equals(scheme))
      {
        startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
        return true;
      }
      if ("market".equals(scheme))
      {
        startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
        return true;
      }
      if ("vnd.youtube".equals(scheme))
      {
        startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
        return true;
      }
      // In external mode, web links still load in the WebView; any other link is turned into an
      // external URI and opened by another app.
      if (externalHandling)
      {
        String externalUrl = null;
        Uri externalUri = null;
        try
        {
          if (UriUtils.isLocalUri(uri))
          {
            lastUrl = url;
            return false;
          }
          // This conversion or the web-link test can throw; the empty catch below then falls
          // through to the failure toasts.
          externalUri = IntentFactory.toExternalUri(uri);
          externalUrl = externalUri.toString();
          try
          {
            IntentHelper.openUrl(view.getContext(), externalUrl);
          }
          catch (ActivityNotFoundException e)
          {
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
          }
          lastUrl = externalUrl;
          return true;
        }
        catch (Exception e) {}
        // Opening externally failed: report it and keep the URL.
        if (UriUtils.isLocalUri(uri))
        {
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
        }
        else
        {
          if (externalUri != null)
          {
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
            lastUrl = externalUrl;
            return true;
          }
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
        }
        lastUrl = url;
        return true;
      }
      // This internal WebKit asset page is always left for the WebView to load.
      if ("file:///android_asset/webkit/".equals(url)) {
        return false;
      }
      if ("about:blank".equalsIgnoreCase(url))
      {
        // A blank page after an intent link: retry that link, otherwise reload the last URL.
        Uri lastUri = Uri.parse(lastUrl);
        boolean isIntentLink = false;
        if (lastUri != null)
        {
          String lastScheme = lastUri.getScheme();
          // For example, a lastUrl of tel:123 has a listed scheme and goes back through handleUrl
          // to the dialer, while an https lastUrl is reloaded in the WebView.
          if (("mivorio".equals(lastScheme)) || ("tel".equals(lastScheme)) || ("mailto".equals(lastScheme)) || ("geo".equals(lastScheme)) || ("market".equals(lastScheme)) || ("vnd.youtube".equals(lastScheme)) || ("sms".equals(lastScheme)) || ("smsto".equals(lastScheme))) {
            isIntentLink = true;
          }
        }
        if (isIntentLink) {
          handleUrl(view, lastUri);
        } else {
          view.loadUrl(lastUrl);
        }
        return true;
      }
      // Ordinary URL: it is recorded and the WebView loads it itself.
      lastUrl = url;
      return false;
    }
    /**
     * Returns whether the activity started; a message id of 0 turns off the failure toast.
     */
    private boolean startIntent(String action, Uri uri, int errId)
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
        if (errId != 0) {
          Toast.makeText(getApplicationContext(), errId, Toast.LENGTH_SHORT).show();
        }
      }
      return false;
    }
    @Override
    public final void onLoadResource(WebView view, String url) {}
    @Override
    public final void onPageFinished(WebView view, String url)
    {
      pageLoading = false;
      if (refreshItem != null) {
        android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
      }
      // Cookies are written to storage after every finished page.
      CookieSyncManager.getInstance().sync();
      if (url.equals("about:blank")) {
        // Clearing all history means the back key leaves the activity instead of stepping back
        // into the failed load.
        view.clearHistory();
      }
    }
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      if (!url.equals("about:blank")) {
        currentUrl = url;
      }
      pageLoading = true;
      // Load start is tracked here, and load end in onPageFinished.
      updateRefreshItem();
    }
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      handleOfflineError(view, failingUrl);
    }
    @Override
    @TargetApi(24)
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
      // Every error kind takes the same path as the older
      // callback.
      handleOfflineError(view, request.getUrl().toString());
    }
    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
    {
      // The dead WebView is destroyed and the field cleared, and returning true tells the WebView
      // the crash was handled, so the app process is not killed.
      if (webView != null)
      {
        webView.destroy();
        webView = null;
      }
      return true;
    }
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
      return super.shouldInterceptRequest(view, url);
    }
    @Override
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
      // API 24 and later call this overload; older versions call the string overload below, and
      // both go through handleUrl.
      return handleUrl(view, request.getUrl());
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      // A null or empty URL is blocked, and lastUrl takes that value.
      if ((url == null) || (url.equals("")))
      {
        lastUrl = url;
        return true;
      }
      Uri uri = Uri.parse(url);
      return handleUrl(view, uri);
    }
  }
}
