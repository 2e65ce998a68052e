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
  private void invokeWebViewMethod(String paramString)
  {
    // The guard matters because onRenderProcessGone sets webView to null.
    if (webView != null) {
      try
      {
        // getMethod finds only public methods, and this call passes no arguments; onPause and
        // onResume below use it.
        WebView.class.getMethod(paramString).invoke(webView);
      }
      catch (NoSuchMethodException localNoSuchMethodException) {}
      catch (IllegalAccessException localIllegalAccessException) {}
      catch (InvocationTargetException localInvocationTargetException) {}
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
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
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
    CookieManager.getInstance();
    // setAcceptFileSchemeCookies is a static method, so it is called on the class rather than on
    // the instance fetched above.
    CookieManager.setAcceptFileSchemeCookies(true);
    // Mixed content mode and third-party cookie settings exist only from API 21.
    if (Build.VERSION.SDK_INT >= 21)
    {
      webView.getSettings().setMixedContentMode(2);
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
      public final void onDownloadStart(String paramAnonymousString1, String paramAnonymousString2, String paramAnonymousString3, String paramAnonymousString4, long paramAnonymousLong)
      {
        Intent localIntent = new Intent("android.intent.action.VIEW");
        Uri localUri = Uri.parse(paramAnonymousString1);
        localIntent.setDataAndType(localUri, paramAnonymousString4);
        try
        {
          startActivity(localIntent);
          return;
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
          // When no app accepts that URL and type together, the bare URL goes to
          // IntentHelper.openUrl, and a toast says so when no app takes that either.
          try
          {
            IntentHelper.openUrl(webView.getContext(), paramAnonymousString1);
          }
          catch (ActivityNotFoundException e2)
          {
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
    String str1 = "";
    Intent localIntent = getIntent();
    if (localIntent != null) {
      // getStringExtra can return null, which the next check treats like an empty string.
      str1 = localIntent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
    }
    if ((str1 != null) && (!str1.equals(""))) {
      webView.loadUrl("file:///android_asset/Website_1631467977_b9951263a3" + str1);
    } else if (paramBundle == null || webView.restoreState(paramBundle) == null) {
      webView.loadUrl(getString(R.string.Website_1631467977_b9951263a3_webview_content));
    }
    // The same banner load runs again in onDelayedAdLoad.
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
  }
  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(R.menu.webview_options_menu, paramMenu);
    refreshItem = paramMenu.findItem(R.id.refresh);
    if (pageLoading) {
      updateRefreshItem();
    }
    return super.onCreateOptionsMenu(paramMenu);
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
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is the back key: it walks the WebView history first and leaves the activity only
    // when there is no earlier page.
    if ((paramInt == 4) && (webView != null) && (webView.canGoBack()))
    {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem.getItemId() == R.id.refresh)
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
    return super.onOptionsItemSelected(paramMenuItem);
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
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    // Code 1 matches the geolocation request; both pending fields must still be set, otherwise the
    // result goes to the superclass.
    if ((paramInt == 1) && (pendingGeoCallback != null) && (pendingGeoOrigin != null))
    {
      // Granted only when there are results and every one of them is granted.
      boolean granted = paramArrayOfInt.length > 0;
      int i = paramArrayOfInt.length;
      for (int j = 0; j < i; j++) {
        if (paramArrayOfInt[j] != 0)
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
    super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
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
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    if (webView != null) {
      // This saved state is what onCreate restores when no NAVIGATION_PAGE extra arrives.
      webView.saveState(paramBundle);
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
    public final void onExceededDatabaseQuota(String paramString1, String paramString2, long paramLong1, long paramLong2, long paramLong3, WebStorage.QuotaUpdater paramQuotaUpdater)
    {
      // The fifth parameter is the estimated database size, and the new quota is twice that; for
      // an estimate of 3 MB the quota becomes 6 MB.
      paramQuotaUpdater.updateQuota(paramLong2 * 2L);
    }
    @Override
    public final void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback)
    {
      if (geolocationEnabled)
      {
        // Location is allowed at once only when both fine and coarse permissions are already
        // granted (0 is the granted value).
        if ((ContextCompat.checkSelfPermission(Website_1631467977_b9951263a3.this, "android.permission.ACCESS_FINE_LOCATION") == 0) && (ContextCompat.checkSelfPermission(Website_1631467977_b9951263a3.this, "android.permission.ACCESS_COARSE_LOCATION") == 0))
        {
          paramCallback.invoke(paramString, true, false);
          return;
        }
        // Stored before asking, so the permission result or the dialog can answer the WebView
        // later.
        pendingGeoCallback = paramCallback;
        pendingGeoOrigin = paramString;
        // If neither permission needs a rationale, the system request goes out directly; otherwise
        // the explanation dialog is shown first.
        if ((!ActivityCompat.shouldShowRequestPermissionRationale(Website_1631467977_b9951263a3.this, "android.permission.ACCESS_FINE_LOCATION")) && (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1631467977_b9951263a3.this, "android.permission.ACCESS_COARSE_LOCATION")))
        {
          ActivityCompat.requestPermissions(Website_1631467977_b9951263a3.this, locationPermissions, 1);
          return;
        }
        String str = getString(R.string.location_permission_request);
        DialogInterface.OnClickListener local3 = new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
          {
            // -2 is the negative (Cancel) button and denies location; -1 is the positive (OK)
            // button and starts the system request, answered in onRequestPermissionsResult.
            switch (paramAnonymousInt)
            {
            case -2: 
              pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
              break;
            case -1: 
              ActivityCompat.requestPermissions(Website_1631467977_b9951263a3.this, locationPermissions, 1);
              return;
            default: 
              break;
            }
          }
        };
        DialogInterface.OnCancelListener local4 = new DialogInterface.OnCancelListener()
        {
          @Override
          public final void onCancel(DialogInterface paramAnonymousDialogInterface)
          {
            // Dismissing the dialog without pressing a button also denies location.
            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
          }
        };
        new AlertDialog.Builder(Website_1631467977_b9951263a3.this).setMessage(str).setPositiveButton(android.R.string.ok, local3).setNegativeButton(android.R.string.cancel, local3).setOnCancelListener(local4).create().show();
        return;
      }
      // With geolocation switched off every prompt is denied and the denial is not remembered.
      paramCallback.invoke(paramString, false, false);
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
    private void handleOfflineError(final WebView paramWebView, String paramString)
    {
      // Only errors for the page in currentUrl react; a failed resource with a different URL is
      // ignored.
      if ((currentUrl != null) && (currentUrl.equals(paramString)))
      {
        // Replacing the error page with about:blank leads onPageFinished to clear the history,
        // while currentUrl keeps the failed URL for Retry.
        paramWebView.loadUrl("about:blank");
        // The dialog is built only while the activity is resumed and not finishing.
        if ((resumed) && (!isFinishing()))
        {
          AlertDialog.Builder localBuilder = new AlertDialog.Builder(Website_1631467977_b9951263a3.this);
          localBuilder.setTitle("No Internet connection");
          localBuilder.setMessage("Please check your connection and try again.");
          localBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
          {
            @Override
            public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            {
              if (currentUrl != null) {
                // Retry reloads currentUrl as it stands when the button is pressed, not when the
                // dialog was built.
                paramWebView.loadUrl(currentUrl);
              }
            }
          });
          localBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
          {
            @Override
            public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            {
              paramAnonymousDialogInterface.dismiss();
            }
          });
          AlertDialog localAlertDialog = localBuilder.create();
          localAlertDialog.show();
        }
      }
    }
    private boolean launchUriIntent(Uri paramUri, String paramString)
    {
      // Recorded before the launch, so even a failed launch becomes the retry target for
      // about:blank.
      lastUrl = paramUri.toString();
      try
      {
        Intent localIntent = IntentHelper.createSmsIntent(paramUri, paramString);
        startActivity(localIntent);
        return true;
      }
      catch (Exception localException)
      {
        // Any exception from building or starting the intent ends in this toast and a false
        // result.
        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, 0).show();
      }
      return false;
    }
    /**
     * Returns true when the link is dealt with here, by another app or a toast, and false to let
     * the WebView load it. Checks run in order: app links, tel, sms and smsto, mailto, geo,
     * market, vnd.youtube, the external branch, the WebKit asset page, about:blank, then ordinary
     * URLs.
     */
    private boolean handleUrl(WebView paramWebView, Uri paramUri)
    {
      String str1 = paramUri.getScheme();
      String str2 = paramUri.toString();
      if (UriUtils.isAppLink(paramUri))
      {
        if (!IntentHelper.openAppLink(Website_1631467977_b9951263a3.this, paramUri)) {
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, new Object[] { UriUtils.getDisplayUrl(paramUri) }), 0).show();
        }
        lastUrl = paramUri.toString();
        return true;
      }
      if ("tel".equals(str1))
      {
        // A tel link only opens the dialer with the number; it never places the call.
        startIntent("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.toDialUri(paramUri), 5432), R.string.dialer_not_available);
        return true;
      }
      // With externalHandling true, sms and smsto skip this step and reach the external branch
      // instead.
      if ((!externalHandling) && (("sms".equals(str1)) || ("smsto".equals(str1))))
      {
        launchUriIntent(IntentFactory.prepareUri(paramUri, 5432), str1);
        return true;
      }
      if ("mailto".equals(str1))
      {
        startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(paramUri, 5418), R.string.no_email_clients_configured);
        return true;
      }
      if ("geo".equals(str1))
      {
        startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(paramUri, 5418), R.string.no_app_found_to_open_map_location);
        return true;
      }
      if ("market".equals(str1))
      {
        startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(paramUri, 5432), R.string.no_app_found_to_open_market_link);
        return true;
      }
      if ("vnd.youtube".equals(str1))
      {
        startIntent("android.intent.action.VIEW", IntentFactory.prepareUri(paramUri, 5383), R.string.no_app_found_to_open_url);
        return true;
      }
      // In external mode, web links still load in the WebView; any other link is turned into an
      // external URI and opened by another app.
      if (externalHandling)
      {
        String str3 = null;
        Uri localUri = null;
        try
        {
          if (UriUtils.isLocalUri(paramUri))
          {
            lastUrl = str2;
            return false;
          }
          // This conversion or the web-link test can throw; the empty catch below then falls
          // through to the failure toasts.
          localUri = IntentFactory.toExternalUri(paramUri);
          str3 = localUri.toString();
          try
          {
            IntentHelper.openUrl(paramWebView.getContext(), str3);
          }
          catch (ActivityNotFoundException localActivityNotFoundException)
          {
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, 0).show();
          }
          lastUrl = str3;
          return true;
        }
        catch (Exception localException) {}
        // Opening externally failed: report it and keep the URL.
        if (UriUtils.isLocalUri(paramUri))
        {
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, new Object[] { UriUtils.formatForDisplay(UriUtils.getDisplayUrl(paramUri)) }), 0).show();
        }
        else
        {
          if (localUri != null)
          {
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, new Object[] { UriUtils.getDisplayUrl(localUri) }), 0).show();
            lastUrl = str3;
            return true;
          }
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, new Object[] { UriUtils.getDisplayUrl(paramUri) }), 0).show();
        }
        lastUrl = str2;
        return true;
      }
      // This internal WebKit asset page is always left for the WebView to load.
      if ("file:///android_asset/webkit/".equals(str2)) {
        return false;
      }
      if ("about:blank".equalsIgnoreCase(str2))
      {
        // A blank page after an intent link: retry that link, otherwise reload the last URL.
        Uri localUri = Uri.parse(lastUrl);
        boolean bool2 = false;
        if (localUri != null)
        {
          String str4 = localUri.getScheme();
          // For example, a lastUrl of tel:123 has a listed scheme and goes back through handleUrl
          // to the dialer, while an https lastUrl is reloaded in the WebView.
          if (("mivorio".equals(str4)) || ("tel".equals(str4)) || ("mailto".equals(str4)) || ("geo".equals(str4)) || ("market".equals(str4)) || ("vnd.youtube".equals(str4)) || ("sms".equals(str4)) || ("smsto".equals(str4))) {
            bool2 = true;
          }
        }
        if (bool2) {
          handleUrl(paramWebView, localUri);
        } else {
          paramWebView.loadUrl(lastUrl);
        }
        return true;
      }
      // Ordinary URL: it is recorded and the WebView loads it itself.
      lastUrl = str2;
      return false;
    }
    /**
     * Returns whether the activity started; a message id of 0 turns off the failure toast.
     */
    private boolean startIntent(String paramString1, Uri paramUri, int paramInt)
    {
      lastUrl = paramUri.toString();
      try
      {
        Intent localIntent = new Intent(paramString1, paramUri);
        startActivity(localIntent);
        return true;
      }
      catch (Exception localException)
      {
        if (paramInt != 0) {
          Toast.makeText(getApplicationContext(), paramInt, 0).show();
        }
      }
      return false;
    }
    @Override
    public final void onLoadResource(WebView paramWebView, String paramString) {}
    @Override
    public final void onPageFinished(WebView paramWebView, String paramString)
    {
      pageLoading = false;
      if (refreshItem != null) {
        android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
      }
      // Cookies are written to storage after every finished page.
      CookieSyncManager.getInstance().sync();
      if (paramString.equals("about:blank")) {
        // Clearing all history means the back key leaves the activity instead of stepping back
        // into the failed load.
        paramWebView.clearHistory();
      }
    }
    @Override
    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
      if (!paramString.equals("about:blank")) {
        currentUrl = paramString;
      }
      pageLoading = true;
      // Load start is tracked here, and load end in onPageFinished.
      updateRefreshItem();
    }
    @Override
    public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
      handleOfflineError(paramWebView, paramString2);
    }
    @Override
    @TargetApi(24)
    public final void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError)
    {
      // The error code is read but not used; every error kind takes the same path as the older
      // callback.
      paramWebResourceError.getErrorCode();
      handleOfflineError(paramWebView, paramWebResourceRequest.getUrl().toString());
    }
    @Override
    public final boolean onRenderProcessGone(WebView paramWebView, RenderProcessGoneDetail paramRenderProcessGoneDetail)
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
    public final WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString)
    {
      return super.shouldInterceptRequest(paramWebView, paramString);
    }
    @Override
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, WebResourceRequest paramWebResourceRequest)
    {
      // API 24 and later call this overload; older versions call the string overload below, and
      // both go through handleUrl.
      return handleUrl(paramWebView, paramWebResourceRequest.getUrl());
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
      // A null or empty URL is blocked, and lastUrl takes that value.
      if ((paramString == null) || (paramString.equals("")))
      {
        lastUrl = paramString;
        return true;
      }
      Uri localUri = Uri.parse(paramString);
      return handleUrl(paramWebView, localUri);
    }
  }
}
