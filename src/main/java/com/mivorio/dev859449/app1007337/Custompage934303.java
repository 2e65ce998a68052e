package com.mivorio.dev859449.app1007337;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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

public class Custompage934303 extends MivorioActivity
{
  private static final int                    GEOLOCATION_PERMISSION_REQUEST_CODE = 1;
  private static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

  private static ThemeChecker                parentChecker                       = new ThemeChecker();

  /**
   *  The WebView currently in use.
   */
  WebView webView;
  /**
   * Main menu item used to trigger refreshes.
   */
  MenuItem                                    refreshItem;
  private String currentUrl;
  private boolean                             resumed;
  int dashboardIndex = -1;
  private int                                 lastState                           = -1;
  private boolean openExternally              = false;
  private boolean                             isLoading                           = false;
  private boolean geolocationEnabled          = false;
  private boolean						zoomEnabled					= true;
  private GeolocationPermissions.Callback     geolocationCallback                 = null;
  private String                              geolocationOrigin                   = null;

  /**
   * Calls a WebView method by name using reflection.
   * @param methodName The name of the method being called.
   */
  private void invokeWebViewMethod(String methodName)
  {
    // Reflection lets one call run across platform levels. A missing method, denied access or an
    // exception thrown inside the method is ignored.
    if (webView != null)
    {
      try
      {
        WebView.class.getMethod(methodName).invoke(webView);
      }
      catch (NoSuchMethodException ignored)
      {
      }
      catch (IllegalAccessException ignored)
      {
      }
      catch (InvocationTargetException ignored)
      {
      }
    }
  }

  /**
   * Starts the refresh animation on the refresh menu item.
   */
  protected final void startRefreshAnimation()
  {
    if (refreshItem != null)
    {
      /* Start the refresh animation if the menu item is set. */
      android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
    }
  }

  /**
   * Gets the activity title shown in analytics.
   * @return The title of the activity.
   */
  @Override
  protected String getActivityTitleForAnalytics()
  {
    return getString(R.string.Custompage934303_activity_title);
  }

  /**
   * Gets the activity type shown in analytics.
   * @return The type of the activity.
   */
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

  /**
   * Gets the class names of the parent activities for the current activity read from the arrays resource file.
   * @return An array of parent class names.
   */
  @Override
  public String[] getParentClassNamesArray()
  {
    final Resources resources = getResources();
    return resources.getStringArray(R.array.activity_000_classes);
  }

  /**
   * Gets a value indicating whether this is a detail activity.
   * @return <code>true</code> if this is a detail activity; <code>false</code> otherwise.
   */
  @Override
  protected boolean isDetailActivity()
  {
    return false;
  }

  /**
   * Gets a value indicating whether the parent activity can be reached.
   * @return <code>true</code> if the parent can be reached; <code>false</code> otherwise.
   */
  @Override
  protected boolean isParentReachable()
  {
    return parentChecker.check(this, "material");
  }

  /**
   * Gets a value indicating whether the toolbar should be used.
   * @return <code>true</code> if the toolbar should be used; <code>false</code> otherwise.
   */
  @Override
  protected boolean isToolbarEnabled()
  {
    return true;
  }

  /**
   * Called when the user uses the back button.
   */
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The theme is resolved only once; a value other than -1 set before onCreate is kept.
    if (dashboardIndex == -1)
	{
		dashboardIndex = DashboardIndex.resolve(this);
	}
    setToolbarTitle(R.string.Custompage934303_activity_title);

    // The sync manager must exist before onPause and onResume call getInstance on it.
    CookieSyncManager.createInstance(this);
    webView = (WebView)findViewById(R.id.webView1);
    webView.setWebChromeClient(new ChromeClient());

    if (geolocationEnabled)
    {
      webView.getSettings().setGeolocationEnabled(true);
    }


    webView.setWebViewClient(new UrlLoadingClient());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);
    webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
    webView.getSettings().setDomStorageEnabled(true);
    CookieManager.getInstance().setAcceptCookie(true);
    CookieManager.getInstance().setAcceptFileSchemeCookies(true);

    // Mixed content mode and third-party cookies exist only from Lollipop on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
    {
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

	webView.getSettings().setBuiltInZoomControls(zoomEnabled);
	webView.getSettings().setDisplayZoomControls(false);
	webView.getSettings().setSupportZoom(zoomEnabled);
	webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
	webView.getSettings().setUseWideViewPort(zoomEnabled);

    webView.setDownloadListener(new DownloadListener()
    {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
      {
        // Downloads are handed to an app that can view the type. If none exists, the url is opened
        // through IntentHelper instead.
        final Intent handleDownloadIntent = new Intent(Intent.ACTION_VIEW);
        final Uri data = Uri.parse(url);
        handleDownloadIntent.setDataAndType(data, mimetype);
        try
        {
          startActivity(handleDownloadIntent);
        }
        catch (ActivityNotFoundException ex)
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
    final Intent intentUsed = getIntent();
    if (intentUsed != null)
    {
      navigationPage = intentUsed.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
    }
    if (navigationPage != null && !navigationPage.equals(""))
    {
      final String fullPath = "file:///android_asset/Custompage934303".concat(navigationPage);
      webView.loadUrl(fullPath);
    }
    else
    {
      //If there is a Bundle restore the state from the Bundle.
      if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null)
      {
        webView.loadUrl(getString(R.string.Custompage934303_webview_content));
      }
    }
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
  }

  /**
   * Called to populate the main menu for the activity.
   * @param menu the main menu of the activity.
   * @return <code>true</code>.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    final MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.webview_options_menu, menu);
    refreshItem = menu.findItem(R.id.refresh);
    // The menu can be created after a load has already started, so the animation is started here
    // to catch up.
    if (isLoading)
    {
      startRefreshAnimation();
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad()
  {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
  }

  /**
   * Called when the activity is about to be destroyed.
   */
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
    // Back steps through WebView history first and leaves the activity only when there is none.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      // Check to see if the web view can go back, preventing the activity from
      //  finishing.
      if (webView != null && webView.canGoBack())
      {
        webView.goBack();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Called when one of the main menu items is selected.
   * @param item The item from the main menu that has been selected.
   * @return A value indicating whether an item was handled.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.refresh:

        //Refresh the web page.
        if (webView != null)
        {
          // If we have a current url, then we reload that url, otherwise
          //  the page itself is reloaded.
          if (currentUrl != null)
          {
            webView.loadUrl(currentUrl);
          }
          else
          {
            webView.reload();
          }
        }
        break;

      default:
        return super.onOptionsItemSelected(item);
    }

    return true;
  }

  @Override
  public void onPause()
  {
    super.onPause();

    // Pausing the WebView through reflection stops its timers and scripts while the activity is
    // hidden; the flag change lets handleLoadError skip its dialog.
    invokeWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();
    resumed = false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
      case GEOLOCATION_PERMISSION_REQUEST_CODE:
        // Without a pending callback, the result is not ours and goes to the superclass.
        if (geolocationCallback != null && geolocationOrigin != null)
        {
          boolean userAllowedLocationAccess = false;
          // An empty result array, which happens when the request is interrupted, counts as
          // denied. Access is granted only if every requested permission was granted.
          if (grantResults.length > 0)
          {
            userAllowedLocationAccess = true;
            for (int result : grantResults)
            {
              if (result != PackageManager.PERMISSION_GRANTED)
              {
                userAllowedLocationAccess = false;
                break;
              }
            }
          }
          // The last argument false means the decision is not retained. The callback and origin
          // are cleared so a stale prompt cannot be answered twice.
          geolocationCallback.invoke(geolocationOrigin, userAllowedLocationAccess, false);
          geolocationCallback = null;
          geolocationOrigin = null;
        }
        else
        {
          super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        break;

      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();

    invokeWebViewMethod("onResume");
    // Clears the paused flag set in onPause; handleLoadError only shows its retry dialog while
    // this flag is true.
    CookieSyncManager.getInstance().startSync();
    resumed = true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Saves the history so onCreate can restore it when no navigation extra is given.
    if(webView != null)
    {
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

  /**
   * Sets the main content view of the activity.
   */
  @Override
  protected void setContentView()
  {
    setContentView(R.layout.webview_main);
  }

  final class UrlLoadingClient extends WebViewClient
  {
    String lastUrl = "";

    private void handleLoadError(final WebView view, String failingUrl)
    {
      // Errors for subresources or earlier pages are ignored; only a failure of the url last
      // recorded by onPageStarted blanks the page and offers a retry.
      if (currentUrl != null)
      {
        /* Only respond to errors if this error is for the current url displaying. */
        if (currentUrl.equals(failingUrl))
        {
          //Show an alert dialog that gives the user the option to retry or cancel.
          // Prevent things from going any further by leaving the current url.
          view.loadUrl("about:blank");
          // The dialog is shown only while the activity is resumed and not finishing, so an error
          // that arrives in the background does not try to show a window on a stopped activity.
          // The page is still blanked either way.
          if (resumed && !isFinishing())
          {
            final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage934303.this);
            builder.setTitle("No Internet connection");
            builder.setMessage("Please check your connection and try again.");
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener()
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
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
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
      }
    }

    /**
     * Any failure to start the activity is caught. A message id of 0 means fail silently;
     * otherwise that string is shown as a toast.
     */
    private boolean launchIntent(String action, Uri uri, int message)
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
        if (message != 0)
        {
          Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
        return false;
      }
    }

    private boolean launchUriIntent(Uri uri, String scheme)
    {
      lastUrl = uri.toString();
      try
      {
        Intent intent = IntentHelper.createSmsIntent(uri, scheme);
        startActivity(intent);
        return true;
      }
      catch (Exception e)
      {
        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
        return false;
      }
    }

    /**
     * Returns true when the url was handled here (or blocked) and false when the WebView should
     * load it itself. Most branches also record lastUrl so a later about:blank can replay it.
     */
    private boolean handleUrl(WebView view, Uri uri)
    {
      final String scheme = uri.getScheme();
      final String urlString = uri.toString();

      // App uris are always consumed, even when opening fails, so the WebView never tries to load
      // them.
      if (UriUtils.isAppLink(uri))
      {
        if (!IntentHelper.openAppLink(Custompage934303.this, uri))
        {
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
        }
        lastUrl = uri.toString();
        return true;
      }

      if ("tel".equals(scheme))
      {
        Uri uriToUse = IntentFactory.prepareUri(UriUtils.toDialUri(uri), 5432);
        launchIntent(Intent.ACTION_DIAL, uriToUse, R.string.dialer_not_available);
        return true;
      }

      // With openExternally on, sms and smsto fall through to the generic external
      // branch below instead of this dedicated intent.
      if (!openExternally)
      {
        // First check to see if this is an sms url.
        if ("sms".equals(scheme) || "smsto".equals(scheme))
        {
          launchUriIntent(IntentFactory.prepareUri(uri, 5432), scheme);
          return true;
        }
      }

      if ("mailto".equals(scheme))
      {
        Uri uriToUse = IntentFactory.prepareUri(uri, 5418);
        launchIntent(Intent.ACTION_VIEW, uriToUse, R.string.no_email_clients_configured);
        return true;
      }

      if ("geo".equals(scheme))
      {
        Uri uriToUse = IntentFactory.prepareUri(uri, 5418);
        launchIntent(Intent.ACTION_VIEW, uriToUse, R.string.no_app_found_to_open_map_location);
        return true;
      }

      if ("market".equals(scheme))
      {
        Uri uriToUse = IntentFactory.prepareUri(uri, 5432);
        launchIntent(Intent.ACTION_VIEW, uriToUse, R.string.no_app_found_to_open_market_link);
        return true;
      }

      if ("vnd.youtube".equals(scheme))
      {
        Uri uriToUse = IntentFactory.prepareUri(uri, 5383);
        launchIntent(Intent.ACTION_VIEW, uriToUse, R.string.no_app_found_to_open_url);
        return true;
      }

      // In this mode every url that reaches this point is consumed except those the WebView can
      // load, so the generic fallbacks below are never reached.
      if (openExternally)
      {
        Uri uriToUse = null;
        try
        {
          // Let the WebView load this url itself.
          if (UriUtils.isLocalUri(uri))
          {
            lastUrl = urlString;
            return false;
          }
          else
          {
            //Allow open using an intent.
            uriToUse = IntentFactory.toExternalUri(uri);
            String modifiedUrl = uriToUse.toString();
            try
            {
              IntentHelper.openUrl(view.getContext(), modifiedUrl);
            }
            catch (ActivityNotFoundException anfe)
            {
              Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            lastUrl = modifiedUrl;
            return true;
          }
        }
        catch (Exception e)
        {
          //If none of the conversions work, then we just show a toast with an error to provide some feedback.
          if (UriUtils.isLocalUri(uri))
          {
            Toast.makeText(getApplicationContext(),
				getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT)
				.show();
          }
          else
          {
            if (uriToUse != null)
            {
              Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.getDisplayUrl(uriToUse)),
                Toast.LENGTH_SHORT).show();
              lastUrl = uriToUse.toString();
              return true;
            }
            else
            {
              final String finalUrl = UriUtils.getDisplayUrl(uri);
              Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, finalUrl), Toast.LENGTH_SHORT).show();
            }
          }
        }
        lastUrl = urlString;
        return true;
      }

      // Ignore the WebView's own asset url.
      if ("file:///android_asset/webkit/".equals(urlString))
      {
        return false;
      }

      /* Check for blank url. If this is the case we check to see if the last url was an mivorio url, telephone number,
         mailto link, map link, market link, youtube link or sms link. If it was we handle it again, otherwise the last
         url is loaded.

         For any other links just let it continue as if we used the default handler for the link.
      */
      if ("about:blank".equalsIgnoreCase(urlString))
      {
        // lastUrl is the last url handled here. If it was an external scheme, a blank navigation
        // re-launches that intent; otherwise the last page is reloaded into the WebView.
        Uri oldUri = Uri.parse(lastUrl);
        boolean launchable = false;
        if (oldUri != null)
        {
          String oldScheme = oldUri.getScheme();
          if ("mivorio".equals(oldScheme)
              || "tel".equals(oldScheme)
              || "mailto".equals(oldScheme)
              || "geo".equals(oldScheme)
              || "market".equals(oldScheme)
              || "vnd.youtube".equals(oldScheme)
              || "sms".equals(oldScheme) || "smsto".equals(oldScheme))
          {
            launchable = true;
          }
        }
        if (launchable)
        {
          handleUrl(view, oldUri);
        }
        else
        {
          view.loadUrl(lastUrl);
        }
        return true;
      }
      else
      {
        lastUrl = urlString;
        return false;
      }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
	  return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url)
    {
      // A null or empty url is swallowed and recorded as the last url, so the WebView does not try
      // to load it.
      if (url == null || url.equals(""))
      {
        lastUrl = url;
        return true;
      }
      else
      {
        return handleUrl(view, Uri.parse(url));
      }
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request)
    {
      return handleUrl(webView, request.getUrl());
    }

    @Override
    public void onLoadResource(WebView view, String url)
    {
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
      isLoading = false;
      if (refreshItem != null)
      {
        android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
      }

      CookieSyncManager.getInstance().sync();
      // Clearing history after a blank page means the back key cannot return to the blank
      // placeholder left by handleLoadError.
      if (url.equals("about:blank"))
      {
        view.clearHistory();
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      // currentUrl never becomes about:blank, so refresh and retry always target the last real
      // page.
      if (!url.equals("about:blank"))
      {
        currentUrl = url;
      }

      isLoading = true;
      startRefreshAnimation();
    }

    @Override
    public void onReceivedError(WebView view, final int errorCode, String description, String failingUrl)
    {
      handleLoadError(view, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    {
      handleLoadError(view, request.getUrl().toString());
    }

    /**
     * Returning true tells the WebView the crash was handled, so the app keeps running. Afterwards
     * the webView field is null, and the callers here check for null before use.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
    {
      // Tear down the WebView whose render process has gone and report the event as handled.
      if (webView != null)
      {
        webView.destroy();
        webView = null;
      }
      return true;
    }
  }

  final class ChromeClient extends WebChromeClient
  {
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, GeolocationPermissions.Callback callback)
    {
      if (geolocationEnabled)
      {
        // Both fine and coarse location must already be held to answer immediately; otherwise the
        // system permission flow is started.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(Custompage934303.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
          && android.support.v4.content.ContextCompat.checkSelfPermission(Custompage934303.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
          callback.invoke(origin, true, false);
        }
        else
        {
          //  Set the temporary callback so we can use it after we get a response from the user (assuming they confirm
          //   operation). The invocation is passed on to this callback and we forget about it (so that it can be called
          //   properly.
          geolocationCallback = callback;
          geolocationOrigin = origin;

          // The request goes straight to the system unless rationale should be shown for either
          // permission; in that case an explanation dialog comes first.
          if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage934303.this, Manifest.permission.ACCESS_FINE_LOCATION)
            && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage934303.this, Manifest.permission.ACCESS_COARSE_LOCATION))
          {
            ActivityCompat.requestPermissions(Custompage934303.this, LOCATION_PERMISSIONS, GEOLOCATION_PERMISSION_REQUEST_CODE);
          }
          else
          {
            //  Explain to the user why we need the relevant permissions and, if accepted, then request them.
            final String message = getString(R.string.location_permission_request);
            android.content.DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
            {
              @Override
              public void onClick(DialogInterface dialog, int which)
              {
                switch (which)
                {
                  case DialogInterface.BUTTON_POSITIVE: //Yes button clicked
                    ActivityCompat.requestPermissions(Custompage934303.this, LOCATION_PERMISSIONS, GEOLOCATION_PERMISSION_REQUEST_CODE);
                    break;
                  case DialogInterface.BUTTON_NEGATIVE: //No button clicked
                    // The negative button and cancel both deny access, but the pending callback
                    // fields are not cleared on these paths.
                    geolocationCallback.invoke(geolocationOrigin, false, false);
                    break;
                }
              }
            };
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
            {
              @Override
              public void onCancel(DialogInterface dialog)
              {
                geolocationCallback.invoke(geolocationOrigin, false, false);
              }
            };
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Custompage934303.this);
            builder.setMessage(message)
                   .setPositiveButton(android.R.string.ok, clickListener)
                   .setNegativeButton(android.R.string.cancel, clickListener)
                   .setOnCancelListener(cancelListener).create().show();
          }
        }
      }
      else
      {
        // With geolocation disabled every origin is refused, and the refusal is not retained.
        callback.invoke(origin, false, false);
      }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
    {
      // Set the new quota to be twice the estimated size.
      quotaUpdater.updateQuota(estimatedSize * 2);
    }
  }
}
