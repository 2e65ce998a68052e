/*
 * Shows a web page in a WebView inside a toolbar activity. It loads a bundled asset page named by
 * an intent extra, or restores saved WebView state, or falls back to a default page from
 * resources. A custom WebViewClient routes each navigation: special schemes go to other apps
 * through intents, and other links either load in the WebView or, when the external-handler flag
 * is set, open outside it. A failed load of the current page is replaced by a blank page and a
 * retry dialog. A custom WebChromeClient answers geolocation prompts, parking the WebView callback
 * in fields that onRequestPermissionsResult completes. Lifecycle methods pause and resume the
 * WebView and cookie syncing, and the refresh item's action view stays expanded while a page
 * loads.
 */
package com.mivorio.dev859449.app1007337;

import android.Manifest;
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
import java.lang.reflect.Method;

public class Custompage_1591214640_0633ca3b9c extends MivorioActivity {
  /**
   * Both location permissions are requested together under request code 1, the same code
   * onRequestPermissionsResult checks before answering a pending geolocation prompt.
   */
  private static String[] locationPermissions = new String[] {
          "android.permission.ACCESS_FINE_LOCATION",
          "android.permission.ACCESS_COARSE_LOCATION"
  };
  WebView webView;
  /**
   * Starts at -1 so onCreate knows it still has to be resolved.
   */
  int dashboardIndex = -1;
  /**
   * Set in onCreateOptionsMenu and null until the menu exists, which is why startRefreshing and
   * onPageFinished check it first.
   */
  MenuItem refreshItem;
  private static MivorioActivity.ThemeChecker parentChecker = new MivorioActivity.ThemeChecker();
  
  /**
   * Last non-blank URL whose load started. Refresh, Retry and the no-connection check use it to
   * mean the page the user is on.
   */
  private String currentUrl;

  /**
   * True only between onResume and onPause, and gates showing the no-connection dialog.
   */
  private boolean resumed;
  
  private int pendingId = -1;
  
  /**
   * When true, links that match none of the special schemes open outside the WebView. Sms links
   * then skip openExternalUri and take that generic external path instead.
   */
  private boolean useExternalHandler = false;
  private boolean pageLoading = false;
  /**
   * With this false, onCreate leaves WebView geolocation off and the chrome client denies every
   * prompt.
   */
  private boolean geolocationEnabled = false;
  private boolean zoomEnabled = true;

  /**
   * Hold the WebView's pending geolocation request while the rationale dialog or the system
   * permission request is open.
   */
  private GeolocationPermissions.Callback geoCallback = null;
  private String geoOrigin = null;

  final class CustomChromeClient  extends WebChromeClient  {
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)  {
        // Grants double the page's estimate each time the quota is exceeded; for example, an
        // estimate of 5 MB sets the quota to 10 MB.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissions.Callback callback) {

      // With the flag off, every prompt is denied at once in the else branch below.
      if (geolocationEnabled) {
        if (ContextCompat.checkSelfPermission(
                Custompage_1591214640_0633ca3b9c.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                    Custompage_1591214640_0633ca3b9c.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
          // Both permissions are already held, so the origin is allowed without asking; the last
          // argument false means the answer is not retained.
          callback.invoke(origin, true, false);
        } else {
          // Stored so the dialog listeners and onRequestPermissionsResult can answer this prompt
          // after it returns.
          geoCallback = callback;
          geoOrigin = origin;

          // The system reports that a rationale should be shown for either permission, so the
          // explanation dialog comes before the request.
          if (ActivityCompat.shouldShowRequestPermissionRationale(
              Custompage_1591214640_0633ca3b9c.this,
              Manifest.permission.ACCESS_FINE_LOCATION)
              || ActivityCompat.shouldShowRequestPermissionRationale(
                      Custompage_1591214640_0633ca3b9c.this,
                      Manifest.permission.ACCESS_COARSE_LOCATION)) {

            String message = getString(R.string.location_permission_request);

            DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                  ActivityCompat.requestPermissions(
                      Custompage_1591214640_0633ca3b9c.this,
                      locationPermissions,
                      1);
                  break;
                case DialogInterface.BUTTON_NEGATIVE:
                  // Declining answers the stored prompt with a denial instead of requesting the
                  // permissions.
                  geoCallback.invoke(geoOrigin, false, false);
                  break;
                default:
                  break;
                }
              }
            };

            // Dismissing the dialog by Back or an outside touch also denies, so the page still
            // gets an answer.
            DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
              @Override
              public void onCancel(DialogInterface dialog) {
                geoCallback.invoke(geoOrigin, false, false);
              }
            };

            AlertDialog dialog = new AlertDialog.Builder(Custompage_1591214640_0633ca3b9c.this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, dialogListener)
                .setNegativeButton(android.R.string.cancel, dialogListener)
                .setOnCancelListener(onCancelListener)
                .create();

            dialog.show();

          } else {
            // No rationale is needed, so the permissions are requested directly; the result
            // arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    Custompage_1591214640_0633ca3b9c.this,
                    locationPermissions,
                    1);
          }
        }
      } else {
        callback.invoke(origin, false, false);
      }
    }
  }
  
  final class CustomWebViewClient extends WebViewClient {
    
    /**
     * Last URL this client loaded or handed to another app. It starts empty, and an about:blank
     * navigation reloads or re-dispatches it.
     */
    String lastUrl = "";

    private void showNoConnectionDialog(final WebView view, String url) {

      // Only a failure of the page in currentUrl is reported; failing subresources or other URLs
      // pass silently. Loading about:blank leaves currentUrl unchanged, because onPageStarted
      // skips blank pages, so Retry reloads the failed page.
      if (currentUrl != null && currentUrl.equals(url)) {
        view.loadUrl("about:blank");
        // The dialog is skipped while the activity is paused or finishing. The blank page still
        // replaces the failed one.
        if (resumed && !isFinishing()) {
          AlertDialog alertDialog = new AlertDialog.Builder(Custompage_1591214640_0633ca3b9c.this).setTitle(
                  "No Internet connection")
                  .setMessage("Please check your connection and try again.")
                  .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                      if (currentUrl != null) {
                        view.loadUrl(currentUrl);
                      }
                    }
                  }).setNegativeButton("Cancel",
                          new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                            }
                          }).create();

          alertDialog.show();
        }
      }
    }

    /**
     * Returns true when the navigation is handled here and the WebView must not load it, or false
     * to let the WebView load it. Checks run in order: app links, tel, sms and smsto (only without
     * the external handler), mailto, geo, market, vnd.youtube, the external-handler path, then the
     * asset and blank special cases.
     */
    private boolean handleUrl(WebView view, Uri uri) {
      String scheme = uri.getScheme();
      String url = uri.toString();

      // App links are always consumed; if IntentHelper cannot open one, a toast names the link.
      if (UriUtils.isAppLink(uri)) {
        if (!IntentHelper.openAppLink(Custompage_1591214640_0633ca3b9c.this, uri)) {
          Toast.makeText(
                  getApplicationContext(),
                  getString(R.string.failed_to_open_url,
                          UriUtils.getDisplayUrl(uri)),
                  Toast.LENGTH_SHORT).show();
        }
        lastUrl = uri.toString();
        return true;
      }

      // Phone links open the dialer with ACTION_DIAL rather than placing a call.
      if ("tel".equals(scheme)) {
        startIntentWithFallback(
            Intent.ACTION_DIAL,
            IntentFactory.prepareUri(UriUtils.toDialUri(uri), 0x1538),
            R.string.dialer_not_available);
        return true;
      }

      if (!useExternalHandler
          && ("sms".equals(scheme) || "smsto".equals(scheme))) {
        openExternalUri(IntentFactory.prepareUri(uri, 0x1538), scheme);
        return true;
      }

      if ("mailto".equals(scheme)) {
        startIntentWithFallback(
            Intent.ACTION_VIEW,
            IntentFactory.prepareUri(uri, 0x152a),
            R.string.no_email_clients_configured);
        return true;
      }

      if ("geo".equals(scheme)) {
        startIntentWithFallback(
            Intent.ACTION_VIEW,
            IntentFactory.prepareUri(uri, 0x152a),
            R.string.no_app_found_to_open_map_location);
        return true;
      }

      if ("market".equals(scheme)) {
        startIntentWithFallback(
            Intent.ACTION_VIEW,
            IntentFactory.prepareUri(uri, 0x1538),
            R.string.no_app_found_to_open_market_link);
        return true;
      }

      if ("vnd.youtube".equals(scheme)) {
        startIntentWithFallback(
            Intent.ACTION_VIEW,
            IntentFactory.prepareUri(uri, 0x1507),
            R.string.no_app_found_to_open_url);
        return true;
      }

      // In external-handler mode, local URIs still load in the WebView; anything else is converted
      // and opened outside. If no app can take it, a toast is shown but the link still counts as
      // handled.
      if (useExternalHandler) {
        Uri intentUri = null;
        String intentUrl = null;

        try {
          // A local URI falls back to loading inside the WebView rather than being handed to
          // another app.
          if (UriUtils.isLocalUri(uri)) {
            // Force it to load in webview
            lastUrl = url;
            return false;
          }

          intentUri = IntentFactory.toExternalUri(uri);
          intentUrl = intentUri.toString();
          
          try
          {
            IntentHelper.openUrl(view.getContext(), intentUrl);
          }
          catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
                .show();
          }
          
          lastUrl = intentUrl;
          return true;

        } catch (Exception ex) {
        }
        
        // Reached only if checking, converting or opening threw something other than
        // ActivityNotFoundException. The toast shows the converted URI if conversion succeeded,
        // otherwise the original.
        if (UriUtils.isLocalUri(uri)) {
          Toast.makeText(
              getApplicationContext(),
              getString(
                  R.string.failed_to_open_url,
                  UriUtils.formatForDisplay(UriUtils.getDisplayUrl(uri))),
              Toast.LENGTH_SHORT).show();
        } else if (intentUri != null) {
          Toast.makeText(
              getApplicationContext(),
              getString(R.string.failed_to_open_url,
                  UriUtils.getDisplayUrl(intentUri)),
              Toast.LENGTH_SHORT).show();
          lastUrl = intentUrl;
          return true;
        } else {
          Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                  UriUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
        }

        lastUrl = url;
        return true;
      }

      // This exact asset URL is always left for the WebView to load.
      if ("file:///android_asset/webkit/".equals(url)) {
        return false;
      } else if ("about:blank".equalsIgnoreCase(url)) {
        Uri lastUri = Uri.parse(lastUrl);
        boolean isExternalScheme = false;
        if (lastUri != null) {
          String lastScheme = lastUri.getScheme();
          isExternalScheme = "mivorio".equals(lastScheme) || "tel".equals(lastScheme) || "mailto".equals(lastScheme) || "geo".equals(lastScheme) || "market".equals(lastScheme) || "vnd.youtube".equals(lastScheme) || "sms".equals(lastScheme) || "smsto".equals(lastScheme);
        }
        
        if (isExternalScheme) {
          this.handleUrl(view, lastUri);
        } else {
          view.loadUrl(lastUrl);
        }
        return true;
      }
      
      // Ordinary URLs are recorded and left to the WebView.
      lastUrl = url;
      return false;
    }

    /**
     * Sends sms and smsto links through IntentHelper. If building or starting the intent throws,
     * it shows a toast and returns false.
     */
    private boolean openExternalUri(Uri uri, String scheme) {
      lastUrl = uri.toString();
      try {
        Intent i = IntentHelper.createSmsIntent(uri, scheme);
        startActivity(i);
        return true;
      } catch (Exception e) {
        Toast.makeText(getApplicationContext(),
            R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
      }
      return false;
    }
    
    /**
     * Starts an activity for the action and URI. A fallbackId of 0 means a failure shows no toast.
     */
    private boolean startIntentWithFallback(String action, Uri uri, int fallbackId) {
      lastUrl = uri.toString();
      try {
        Intent i = new Intent(action, uri);
        startActivity(i);
        return true;
      } catch (Exception e) {
        if (fallbackId != 0) {
          Toast.makeText(getApplicationContext(), fallbackId,
              Toast.LENGTH_SHORT).show();
        }
      }
      return false;
    }

    public void onLoadResource(WebView view, String url) {

    }

    /**
     * Stops the loading indicator and flushes cookies. After the blank placeholder finishes, all
     * back history is cleared, so Back then leaves the activity instead of stepping through
     * earlier pages.
     */
    public void onPageFinished(WebView view, String url) {
      pageLoading = false;
      if (refreshItem != null) {
        android.support.v4.view.MenuItemCompat.collapseActionView(refreshItem);
      }
      
      CookieSyncManager.getInstance().sync();
      if (url.equals("about:blank")) {
        view.clearHistory();
      }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // about:blank is skipped so that, after a failure, currentUrl still names the page that
      // failed.
      if (!url.equals("about:blank")) {
        currentUrl = url;
      }
      
      pageLoading = true;
      startRefreshing();
    }

    /**
     * Both error callbacks feed the same dialog; which one the WebView calls depends on the
     * platform version.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      showNoConnectionDialog(view, failingUrl);
    }

    @TargetApi(24)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      showNoConnectionDialog(view, request.getUrl().toString());
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
      // The crashed WebView is destroyed and the field is cleared; the later null checks on
      // webView rely on this. Returning true tells the system the loss was handled, so the app
      // process is not killed.
      if (webView != null) {
        webView.destroy();
        webView = null;
      }

      return true;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(24)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return handleUrl(view, request.getUrl());
    }

    /**
     * A null or empty URL is recorded and swallowed without loading anything.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (url == null || url.equals("")) {
        lastUrl = url;
        return true;
      }

      Uri uri = Uri.parse(url);
      return handleUrl(view, uri);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // dashboardIndex of -1 means the index has not been resolved yet.
    if (dashboardIndex == -1) {
      dashboardIndex = DashboardIndex.resolve(this);
    }

    setToolbarTitle(R.string.Custompage_1591214640_0633ca3b9c_activity_title);
    
    // Creates the sync manager that onPause, onResume and onPageFinished later fetch with
    // getInstance.
    CookieSyncManager.createInstance(this);

    webView = (WebView) findViewById(R.id.webView1);

    webView.setWebChromeClient(new CustomChromeClient());
    if (geolocationEnabled) {
      webView.getSettings().setGeolocationEnabled(true);
    }
    webView.setWebViewClient(new CustomWebViewClient());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);
    webView.getSettings().setDatabaseEnabled(true);

    // Web SQL databases are kept under the app's own data directory.
    webView.getSettings().setDatabasePath("/data/data/" + getPackageName()
        + "/databases/");
    
    webView.getSettings().setDomStorageEnabled(true);

    CookieManager.getInstance().setAcceptCookie(true);
    
    CookieManager.setAcceptFileSchemeCookies(true);
    
    // Mixed-content mode and third-party cookie settings are only available from Lollipop on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    if (Build.VERSION.SDK_INT > 7) {
      webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    // One flag drives pinch zoom, zoom support, overview mode and the wide viewport together; the
    // on-screen zoom buttons are hidden either way.
    webView.getSettings().setBuiltInZoomControls(zoomEnabled);
    webView.getSettings().setDisplayZoomControls(false);
    webView.getSettings().setSupportZoom(zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
    webView.getSettings().setUseWideViewPort(zoomEnabled);

    // A download is first offered to any app that can view its URL and MIME type, then to
    // IntentHelper.openUrl, and only if both fail is a toast shown.
    webView.setDownloadListener(new DownloadListener() {
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
          Intent i = new Intent(Intent.ACTION_VIEW);
          i.setDataAndType(Uri.parse(url), mimetype);
          try {
              startActivity(i);
          } catch (ActivityNotFoundException e) {
              Context context = webView.getContext();
              try {
                  IntentHelper.openUrl(context, url);
              } catch (ActivityNotFoundException e2) {
                  Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
              }
          }
      }
    });
    
    String pageName = "";
    
    Intent intent = getIntent();
    if (intent != null) {
      pageName = intent.getStringExtra("com.mivorio.dev859449.app1007337.NAVIGATION_PAGE");
    }
    
    String pageUrl = null;
    if (! (pageName == null || pageName.equals(""))) {
      String url = "file:///android_asset/Custompage_1591214640_0633ca3b9c" + pageName;
      if (isAssetPagePath(url)) {
        pageUrl = url;
      }
    }
    
    if (pageUrl != null) {
      webView.loadUrl(pageUrl);
    } else {
      // Saved state is restored only when no asset page was requested; if it is missing or
      // restoreState returns null, the default content from resources loads.
      if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
        webView.loadUrl(getString(R.string.Custompage_1591214640_0633ca3b9c_webview_content));
      }
    }
    
    LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, contentLayout, AdConfig.AdPlacement.DEFAULT);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.webview_options_menu, menu);
    
    // If a load started before the menu existed, the indicator is expanded now so it still shows.
    refreshItem = menu.findItem(R.id.refresh);
    if (pageLoading) {
      startRefreshing();
    }
    
    return super.onCreateOptionsMenu(menu);
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, contentLayout, AdConfig.AdPlacement.DEFAULT);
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
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first walks the WebView's own history; only when it cannot go back does the activity
    // handle the key.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }

      return super.onKeyDown(keyCode, event);
  }

  // Returns true if the decoded path of the given URL has no parent-directory segment.
  private static boolean isAssetPagePath(String url) {
    String path = Uri.parse(url).getPath();
    if (path == null) {
      return false;
    }
    // Backslashes count as separators and each segment is trimmed, so paths such as "a\..\b" or
    // "a/ .. /b" are also rejected.
    for (String segment : path.replace('\\', '/').split("/")) {
      if ("..".equals(segment.trim())) {
        return false;
      }
    }
    return true;
  }

  // Calls a no-argument WebView method by name, ignoring any failure.
  private void invokeWebViewMethod(String name) {
    if (webView != null) {
      try {
        Method method = WebView.class.getMethod(name);
        method.invoke(webView);
      } catch (NoSuchMethodException e) {
      } catch (IllegalAccessException e) {
      } catch (InvocationTargetException e) {
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    
    // Refresh reloads currentUrl rather than calling reload(), so after a failure left about:blank
    // showing, it requests the failed page again.
    if (id == R.id.refresh) {
      if (webView != null) {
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

  @SuppressWarnings("deprecation")
  @Override
  public void onPause() {
    super.onPause();
    
    invokeWebViewMethod("onPause");
    CookieSyncManager.getInstance().stopSync();
    resumed = false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions,
                                         int[] grantResults) {
    // Only request code 1 with a pending prompt is handled here. An empty result array, as from an
    // interrupted request, counts as a denial, and the stored prompt is cleared once answered.
    if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
      boolean allGranted = true;
      if (grantResults.length > 0) {
        for (int result : grantResults) {
          if (result != PackageManager.PERMISSION_GRANTED) {
            allGranted = false;
            break;
          }
        }
      } else {
        allGranted = false;
      }
      geoCallback.invoke(geoOrigin, allGranted, false);
      geoCallback = null;
      geoOrigin = null;
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onResume() {
    super.onResume();
    
    // The WebView and cookie syncing restart before resumed is set, matching the reverse order in
    // onPause.
    invokeWebViewMethod("onResume");
    CookieSyncManager.getInstance().startSync();
    
    resumed = true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (webView != null) {
      // The WebView state is saved, which onCreate restores when no page is requested.
      webView.saveState(outState);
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
  public String[] getParentClassNamesArray() {
    // The parent activity classes come from a string array resource rather than from code.
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  protected boolean isParentReachable() {
    // Uses one checker instance shared by every instance of this activity, asking it about the
    // "material" theme.
    return parentChecker.check(this, "material");
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  /**
   * Expands the refresh item's action view as the loading indicator; before the menu exists this
   * does nothing, and onCreateOptionsMenu catches up.
   */
  protected final void startRefreshing() {
    if (refreshItem != null) {
      android.support.v4.view.MenuItemCompat.expandActionView(refreshItem);
    }
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.webview_main);
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Custompage_1591214640_0633ca3b9c_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    // Fixed label reported to analytics for every page of this type.
    return "Custom Page";
  }
}
