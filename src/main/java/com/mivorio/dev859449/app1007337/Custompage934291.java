/*
 * An activity that shows a page in an embedded WebView and follows its loading through a nested
 * WebViewClient. The client writes into the activity's fields: it keeps pageUrl on the current
 * real address, toggles pageLoading, and collapses the refresh menu item when a page finishes. It
 * also syncs cookies after each load and drops the WebView if its render process dies.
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
import android.support.v4.view.MenuItemCompat;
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

// activity with in-app web view (for custom page)
public class Custompage934291 extends MivorioActivity {
    
    private static String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    
    int dashboardIndex = -1;
    
    private int pendingIndex = -1;
    
    private boolean
            externalMode = false,
            pageLoading = false,
            geolocationEnabled = false,
            zoomEnabled = true;
    
    MenuItem refreshMenuItem;
    WebView webView;
    /**
     * Holds the last URL whose load began, except about:blank, so handleLoadError can tell which
     * failure belongs to the page itself.
     */
    private String pageUrl;
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    private boolean resumed;
    
    /**
     * Reports WebView events back to the activity, sharing its pageLoading, pageUrl,
     * refreshMenuItem and webView fields.
     */
    final class PageWebViewClient extends WebViewClient
    {
        String lastUrl = "";
    
        @Override
        public final void onLoadResource(WebView view, String url)
        {
        }
    
        @Override
        public final void onPageFinished(WebView view, String url)
        {
            // clear loading icon
            pageLoading = false;
            // The menu item field can be null, so it is checked before collapsing its action view
            // to end the loading indicator.
            if (refreshMenuItem != null)
            {
                MenuItemCompat.collapseActionView(refreshMenuItem);
            }
        
            // Pushes cookies to persistent storage after every finished load.
            CookieSyncManager.getInstance().sync();
        
            // Once the blank page is showing, history is wiped so back navigation has no earlier
            // pages to return to.
            if (url.equals("about:blank"))
            {
                view.clearHistory();
            }
        }
    
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // set loading icon
            if (!url.equals("about:blank"))
            {
                pageUrl = url;
            }
            pageLoading = true;
            refreshMenuItemState();
        }
    
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, final String failingUrl)
        {
            handleLoadError(view, failingUrl);
        }
    
        @TargetApi(24)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // The request-based overload turns the URL into a String so both error callbacks reach
            // the same check.
            handleLoadError(view, request.getUrl().toString());
        }
    
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail)
        {
            // The null check keeps a repeated callback from destroying the same view twice.
            if (webView != null)
            {
                webView.destroy();
                webView = null;
            }
            
            // Returning true tells the system the crash was handled, so the app process is not
            // killed.
            return true;
        }
    
        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {
            return super.shouldInterceptRequest(view, url);
        }
    
        private void handleLoadError(final WebView view, final String failingUrl)
        {
            // Only a failure of the page's own URL matches here; failing subresources such as
            // images do not.
            if (pageUrl != null && pageUrl.equals(failingUrl))
            {
            }
        }
    }
}
