/*
 * Hosts one WebView screen that loads either a bundled asset page named by an intent extra or a
 * configured start address, with JavaScript, DOM storage, databases, cookies and zoom set up in
 * onCreate. PageViewClient sends each navigation through handleUrl, which hands phone, SMS, mail,
 * map, market, video and app links to other apps by intent, lets ordinary pages load in place, and
 * records the last handled address in lastOpenedUrl so a later about:blank navigation can replay
 * it. PageChromeClient answers geolocation prompts, parking the callback and origin in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult completes them under
 * request code 1. Page load callbacks keep currentUrl and pageLoading, which drive the refresh
 * menu item and the connection-error dialog, while resumed decides whether that dialog may appear.
 * Lifecycle methods pause, resume, save and destroy the WebView, and onRenderProcessGone nulls the
 * webView field that other methods check before use.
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

public class Custompage925575 extends MivorioActivity
{
  /**
   * Shared by every instance; isParentReachable asks it whether this activity's theme check for
   * "material" passes.
   */
  private static MivorioActivity.ThemeChecker themeChecker;
  /**
   * Both location permissions, requested together with request code 1 from the chrome client and
   * its rationale dialog.
   */
  private static String[] locationPermissions;
  /**
   * When true, handleUrl sends sms and smsto links down the external branch and opens every
   * non-local address outside the WebView.
   */
  private boolean openExternally = false;
  /**
   * Set in onResume and cleared in onPause; the connection-error dialog is shown only while it is
   * true.
   */
  private boolean resumed;
  WebView webView;
  /**
   * Address of the last page that started loading other than about:blank; refresh and Retry reload
   * it, and showConnectionError compares failing URLs against it.
   */
  private String currentUrl;
  /**
   * True from onPageStarted to onPageFinished, so a menu created mid-load still starts in the
   * loading state.
   */
  private boolean pageLoading = false;
  /**
   * While false, onCreate leaves WebView geolocation off and every geolocation prompt is denied at
   * once.
   */
  private boolean geolocationEnabled = false;
  /**
   * Feeds the built-in zoom, zoom support, overview mode and wide viewport settings in onCreate.
   */
  private boolean zoomEnabled = true;
  /**
   * -1 means not yet resolved; onCreate fills it on first creation.
   */
  int dashboardIndex = -1;
  private int lastId = -1;
  MenuItem refreshItem;
  /**
   * Geolocation answer still owed to the page while a permission decision is pending;
   * onRequestPermissionsResult answers it and then clears it with the origin.
   */
  private GeolocationPermissions.Callback pendingGeoCallback = null;
  private String pendingGeoOrigin = null;

  static
  {
    themeChecker = new MivorioActivity.ThemeChecker();
    
    locationPermissions = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
  }

  public Custompage925575()
  {
  }
  
  /**
   * Handles browser-level callbacks: storage quota growth and geolocation permission prompts.
   */
  final class PageChromeClient extends WebChromeClient
  {
    private PageChromeClient()
    {
    }

    public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
    {
      // Grants twice the page's estimated size: an estimate of 5 MB yields a 10 MB quota.
      quotaUpdater.updateQuota(2L * estimatedSize);
    }

    public final void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback)
    {
      if (Custompage925575.this.geolocationEnabled)
      {
        // Both permissions must already be held to allow at once; the false third argument tells
        // WebView not to retain the grant for later prompts.
        if ((android.support.v4.content.ContextCompat.checkSelfPermission(Custompage925575.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) && (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage925575.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))
        {
          callback.invoke(origin, true, false);
          return;
        }
        // Kept so that the dialog buttons, the cancel listener or onRequestPermissionsResult can
        // answer the page later.
        Custompage925575.this.pendingGeoCallback = callback;
        Custompage925575.this.pendingGeoOrigin = origin;
        // If the system suggests a rationale for either permission, a dialog explains first;
        // otherwise the request goes straight out below.
        if ((ActivityCompat.shouldShowRequestPermissionRationale(Custompage925575.this, "android.permission.ACCESS_FINE_LOCATION")) || (ActivityCompat.shouldShowRequestPermissionRationale(Custompage925575.this, "android.permission.ACCESS_COARSE_LOCATION")))
        {
          String message = getString(R.string.location_permission_request);
          DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
          {
            public final void onClick(DialogInterface dialog, int which)
            {
              switch (which)
              {
                default:
                  return;
                // The positive button: the actual permission request is made with request
                // code 1, which onRequestPermissionsResult matches.
                case DialogInterface.BUTTON_POSITIVE:
                  ActivityCompat.requestPermissions(Custompage925575.this, Custompage925575.locationPermissions, 1);
                  return;
                // The negative button: the page is told the location is denied.
                case DialogInterface.BUTTON_NEGATIVE:
                  pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                  return;
              }
            }
          };
          // Dismissing the dialog without a button also denies, so the page's request still gets
          // an answer.
          new android.support.v7.app.AlertDialog.Builder(Custompage925575.this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).setOnCancelListener(new DialogInterface.OnCancelListener()
          {
            public final void onCancel(DialogInterface dialog)
            {
              Custompage925575.this.pendingGeoCallback.invoke(Custompage925575.this.pendingGeoOrigin, false, false);
            }
          }).create().show();
          return;
        }
        ActivityCompat.requestPermissions(Custompage925575.this, locationPermissions, 1);
        return;
      }
      // Location is off for this screen, so the page is denied without any prompt.
      callback.invoke(origin, false, false);
    }  }
  
  // Calls a no-argument WebView method by reflection, ignoring any failure.
  private void invokeWebViewMethod(String methodName) {
	  // Does nothing once the WebView has been destroyed and the field nulled.
	  if (webView != null) {
		  try {
			  // getMethod finds only public methods; a name the platform WebView lacks throws
			  // NoSuchMethodException, which is ignored.
			  Method method = WebView.class.getMethod(methodName);
			  method.invoke(webView);
		  } catch (NoSuchMethodException e) {
			  // Ignore
		  } catch (IllegalAccessException e) {
			  // Ignore
		  } catch (InvocationTargetException e) {
			  // Ignore
		  }
	  }
  }
  
  /**
   * Expands the refresh item's action view as the loading indicator; onPageFinished collapses it,
   * and nothing happens before the menu exists.
   */
  protected final void setRefreshLoading()
  {
    if (refreshItem != null) {
      android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
    }
  }
  
  @Override
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Custompage925575_activity_title);
  }
  
  @Override
  protected String getActivityTypeForAnalytics()
  {
    return "Custom Page";
  }
  
  protected boolean getHandleCustomWindowColor()
  {
    return false;
  }
  
  public String[] getParentClassNamesArray()
  {
    return getResources().getStringArray(R.array.activity_000_classes);
  }
  

  
  @Override
  protected boolean isDetailActivity()
  {
    return false;
  }
  
  protected boolean isParentReachable()
  {
    return themeChecker.check(this, "material");
  }
  
  protected boolean isToolbarEnabled()
  {
    return true;
  }
    
  public void onBackPressed()
  {
    super.onBackPressed();
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (dashboardIndex == -1) {
      dashboardIndex = DashboardIndex.resolve(this);
    }
    setToolbarTitle(R.string.Custompage925575_activity_title);
    // Creates the cookie sync singleton that onResume, onPause and onPageFinished reach through
    // getInstance, so it must run before them.
    CookieSyncManager.createInstance(this);
    webView = ((WebView)findViewById(R.id.webView1));
    webView.setWebChromeClient(new PageChromeClient());
    if (geolocationEnabled) {
      webView.getSettings().setGeolocationEnabled(true);
    }
    webView.setWebViewClient(new PageViewClient());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    // Keeps WebView databases in this app's own databases directory, built from the package name.
    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
    webView.getSettings().setDomStorageEnabled(true);
    CookieManager.getInstance().setAcceptCookie(true);
    CookieManager.setAcceptFileSchemeCookies(true);
    // API 21 and above: allow mixed secure and insecure content in compatibility mode and accept
    // third-party cookies in this WebView.
    if (Build.VERSION.SDK_INT >= 21)
    {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }
    if (Build.VERSION.SDK_INT > 7) {
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }
    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    // Pinch zoom follows zoomEnabled, but the on-screen zoom buttons stay hidden.
    webView.getSettings().setDisplayZoomControls(false);
    webView.getSettings().setSupportZoom(zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);
    webView.setDownloadListener(new DownloadListener()
    {
      // Offers the download to any app that views its URL and MIME type; if none exists it falls
      // back to IntentHelper.openUrl, and only if that fails too does it show a toast.
      public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
      {
        Intent i = new Intent("android.intent.action.VIEW");
        i.setDataAndType(Uri.parse(url), mimeType);
        try
        {
          Custompage925575.this.startActivity(i);
          return;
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
    // getStringExtra returns null when the extra is absent, so the check below covers both null
    // and empty.
    String navigation_page = "";
    Intent intent = getIntent();
    if (intent != null) {
      navigation_page = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
    }
    if ((navigation_page != null) && (!navigation_page.equals("")))
    {
      String navigation_url = "file:///android_asset/Custompage925575" + navigation_page;
      webView.loadUrl(navigation_url);
    }
    else if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null)
    {
      // Reached with no page extra when there is no saved state or restoreState returns null,
      // meaning nothing could be restored.
      webView.loadUrl(getString(R.string.Custompage925575_webview_content));
    }
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
  }
  
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.webview_options_menu, menu);
    // Kept so the page callbacks can expand and collapse the loading indicator.
    refreshItem = menu.findItem(R.id.refresh);
    if (pageLoading) {
      setRefreshLoading();
    }
    return super.onCreateOptionsMenu(menu);
  }
  
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
  }
  
  public void onDestroy()
  {
    if (webView != null)
    {
      // Destroyed before super.onDestroy; nulling the field makes invokeWebViewMethod and the
      // other null checks skip it.
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back moves back through page history first and leaves the activity
    // only when there is no history left.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null) && (webView.canGoBack()))
    {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

     public boolean onOptionsItemSelected(MenuItem menuItem)
  {
    switch (menuItem.getItemId())
    {
    default:
      return super.onOptionsItemSelected(menuItem);
    // Reloading currentUrl instead of calling reload() returns to the real page after
    // showConnectionError has swapped in about:blank; reload() is used only before any page has
    // started.
    case R.id.refresh: 
      if (webView != null)
        if (currentUrl != null) {
          webView.loadUrl(currentUrl);
        } else {
          webView.reload();
        }
      break;
    }
    return true;
  }
  
  @Override
public void onPause()
  {
    super.onPause();
    // Forwards the pause to the WebView by reflection, then stops cookie syncing while the screen
    // is hidden.
    invokeWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();
    resumed = false;
  }

  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
  {
    // Other request codes, or no pending geolocation callback, go to the superclass.
    if ((requestCode != 1) || (pendingGeoCallback == null) || (pendingGeoOrigin == null))
    {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
    // An empty result array counts as denied; otherwise every entry must be granted, so {GRANTED,
    // DENIED} gives false.
    boolean allGranted = grantResults.length > 0;
    int i = 0;
    int count = grantResults.length;
    while (i < count)
    {
      if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
      {
        allGranted = false;
        break;
      }
      i++;
    }
    // Answers the page, then clears both fields so later results cannot reuse the callback.
    pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
    pendingGeoCallback = null;
    pendingGeoOrigin = null;
  }
  
  public void onResume()
  {
    super.onResume();
    // Resumes the WebView and cookie syncing, then marks the screen as able to show dialogs.
    invokeWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    resumed = true;
  }
  
  /**
   * Saves the activity's state and, while a WebView exists, the WebView state.
   */
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    if (webView != null) {
      webView.saveState(outState);
    }
  }

  
  public void onStart()
  {
    super.onStart();
  }
  
  public void onStop()
  {
    super.onStop();
  }
  
  protected void setContentView()
  {
    setContentView(R.layout.webview_main);
  }
  
  /**
   * Routes navigations through handleUrl and turns load events into refresh state, error dialogs
   * and cookie syncs.
   */
  final class PageViewClient extends WebViewClient
  {
    /**
     * Last address handleUrl handled or handed to another app; an about:blank navigation replays
     * it.
     */
    String lastOpenedUrl = "";
    
    private PageViewClient()
    {
    }
    
    private void showConnectionError(final WebView view, String failingUrl)
    {
      // Only a failure on the current page replaces the content; failing sub-resources are
      // ignored.
      if ((currentUrl != null) && (currentUrl.equals(failingUrl)))
      {
        // Replaces the WebView's own error content; onPageStarted does not store about:blank, so
        // currentUrl still names the failed page.
        view.loadUrl("about:blank");
        // The dialog appears only while the activity is resumed and not finishing.
        if ((resumed) && (!isFinishing()))
        {
          final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage925575.this);
          builder.setTitle("No Internet connection");
          builder.setMessage("Please check your connection and try again.");
          builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
          {
            public final void onClick(DialogInterface dialog, int which)
            {
              if (Custompage925575.this.currentUrl != null) {
                // Retry reads currentUrl when clicked, so it reloads whatever page last started.
                view.loadUrl(currentUrl);
              }
            }
          });
          builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
          {
            public final void onClick(DialogInterface dialog, int which)
            {
              dialog.dismiss();
            }
          });
          builder.create().show();
        }
      }
    }
    
    private boolean launchIntent(Uri uri, String scheme)
    {
      // Recorded before the launch, so a failed hand-off still sets lastOpenedUrl.
      lastOpenedUrl = uri.toString();
      try
      {
        Intent intent = IntentHelper.createSmsIntent(uri, scheme);
        startActivity(intent);
        return true;
      }
      catch (Exception e)
      {
        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
      }
      return false;
    }
    
    private boolean handleUrl(WebView view, Uri uri)
    {
      String scheme = uri.getScheme();
      String urlString = uri.toString();
      if (UriUtils.isAppLink(uri))
      {
        if (!IntentHelper.openAppLink(Custompage925575.this, uri)) {
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
        }
        lastOpenedUrl = uri.toString();
        return true;
      }
      if ("tel".equals(scheme))
      {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        launchActionView("android.intent.action.DIAL", IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
        return true;
      }
      if ((!openExternally) && (("sms".equals(scheme)) || ("smsto".equals(scheme))))
      {
        launchIntent(IntentFactory.prepareUri(uri, 5432), scheme);
        return true;
      }
      if ("mailto".equals(scheme))
      {
        launchActionView("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
        return true;
      }
      if ("geo".equals(scheme))
      {
        launchActionView("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
        return true;
      }
      if ("market".equals(scheme))
      {
        launchActionView("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
        return true;
      }
      if ("vnd.youtube".equals(scheme))
      {
        launchActionView("android.intent.action.VIEW", IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
        return true;
      }
      // External mode: every remaining non-local address leaves the WebView.
      if (openExternally)
      {
        String intentStr = null;
        Uri intentUri = null;
        try
        {
          // Local addresses still load inside the WebView.
          if (UriUtils.isLocalUri(uri))
          {
            lastOpenedUrl = urlString;
            return false;
          }
          intentUri = IntentFactory.toExternalUri(uri);
          intentStr = intentUri.toString();
          try
          {
            IntentHelper.openUrl(view.getContext(), intentStr);
          }
          catch (ActivityNotFoundException e)
          {
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
          }
          lastOpenedUrl = intentStr;
          return true;
        }
        catch (Exception e)
        {
          // Any other failure while converting or opening: the toast names the local address, the
          // converted one if it exists, or else the original, and the WebView still does not load
          // it.
          if (UriUtils.isLocalUri(uri))
          {
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
            lastOpenedUrl = urlString;
            return true;
          }
          if (intentUri != null)
          {
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(intentUri)), Toast.LENGTH_SHORT).show();
            lastOpenedUrl = intentStr;
            return true;
          }
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
          lastOpenedUrl = urlString;
          return true;
        }
      }
      // This exact asset path loads in place without changing lastOpenedUrl.
      if ("file:///android_asset/webkit/".equals(urlString))
      {
        return false;
      }
      // A navigation to about:blank replays lastOpenedUrl instead: a handed-off scheme goes back
      // through handleUrl, so "tel:123" reopens the dialer, while an ordinary address is loaded
      // into the WebView.
      if ("about:blank".equalsIgnoreCase(urlString))
      {
        boolean openUrlAppropriately = false;
        Uri lastUri = Uri.parse(lastOpenedUrl);
        if (lastUri != null)
        {
          String lastScheme = lastUri.getScheme();
          boolean isMivorio = "mivorio".equals(lastScheme);
          boolean isTel = "tel".equals(lastScheme);
          boolean isMailto = "mailto".equals(lastScheme);
          boolean isGeo = "geo".equals(lastScheme);
          boolean isMarket = "market".equals(lastScheme);
          boolean isYoutube = "vnd.youtube".equals(lastScheme);
          boolean isSms = "sms".equals(lastScheme);
          boolean isSmsto = "smsto".equals(lastScheme);
          if ((isMivorio) || (isTel) || (isMailto) || (isGeo) || (isMarket) || (isYoutube) || (isSms) || (isSmsto)) {
            openUrlAppropriately = true;
          }
        }
        if (openUrlAppropriately) {
          handleUrl(view, lastUri);
        } else {
          view.loadUrl(lastOpenedUrl);
        }
        return true;
      }
      // Ordinary addresses are recorded and left to the WebView to load.
      lastOpenedUrl = urlString;
      return false;
    }
    
    
    /**
     * Starts an intent for the action and address; on failure it shows messageResId unless that is
     * 0, and it returns whether the launch succeeded.
     */
    private boolean launchActionView(String action, Uri uri, int messageResId)
    {
      lastOpenedUrl = uri.toString();
      try
      {
        Intent intent = new Intent(action, uri);
        startActivity(intent);
        return true;
      }
      catch (Exception e)
      {
        if (messageResId != 0) {
          Toast.makeText(getApplicationContext(), messageResId, Toast.LENGTH_SHORT).show();
        }
      }
      return false;
    }
    
    public final void onLoadResource(WebView view, String url) {}
    
    public final void onPageFinished(WebView view, String url)
    {
      // Load finished: clear the flag and collapse the refresh indicator.
      pageLoading = false;
      if (refreshItem != null) {
        android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
      }
      // Flushes cookies set during the load to storage.
      CookieSyncManager.getInstance().sync();
      // Clearing history after the blank page means Back leaves the screen instead of stepping
      // into the failed page.
      if (url.equals("about:blank")) {
        view.clearHistory();
      }
    }
    
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      // about:blank is never stored as the current URL, so Retry and refresh target the real page.
      if (!url.equals("about:blank")) {
        currentUrl = url;
      }
      pageLoading = true;
      setRefreshLoading();
    }
    
    @SuppressWarnings("deprecation")
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      // Older error callback; both variants go to showConnectionError, which ignores any URL other
      // than currentUrl.
      showConnectionError(view, failingUrl);
    }
    
    @TargetApi(24)
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
      // This callback also fires for sub-resources, which the currentUrl check keeps from blanking
      // the page.
      showConnectionError(view, request.getUrl().toString());
    }
    
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
    {
      // The dead renderer's WebView is destroyed and the field set to null. Later code such as
      // onKeyDown checks the field for null. Returning true keeps the app process alive.
      if (Custompage925575.this.webView != null)
      {
        // The WebView of the dead renderer can't be reused, so it is destroyed; returning true
        // keeps the app process running.
        Custompage925575.this.webView.destroy();
        Custompage925575.this.webView = null;
      }
      return true;
    }
    
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
      // Passes every request through unchanged.
      return super.shouldInterceptRequest(view, url);
    }
    
    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
      // Same routing as the String variant, for API 24 and above.
      return handleUrl(view, request.getUrl());
    }
    
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      // A null or empty address is recorded and consumed without loading anything.
      if ((url == null) || (url.equals("")))
      {
        lastOpenedUrl = url;
        return true;
      }
      return handleUrl(view, Uri.parse(url));
    }
  }
}
