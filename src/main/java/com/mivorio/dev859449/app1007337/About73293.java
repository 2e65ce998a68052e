/*
 * Builds an about screen from string resources. The name, title and description views and up to
 * five link buttons are shown only when their string is not empty; each button's click handler
 * passes its URL to openUrl. openUrl sends app links to IntentHelper.openAppLink and any other URL
 * to IntentHelper.openUrl, and shows a toast when neither can open it. onCreate calls super first,
 * then applies the theme, resolves dashboardIndex once, fills the views, and ends by loading a
 * content ad, which onDelayedAdLoad repeats into the same container. The other lifecycle and menu
 * overrides only call the superclass.
 */
package com.mivorio.dev859449.app1007337;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class About73293 extends MivorioActivity {
    /**
     * Static, so one checker is shared by every instance of this activity; isParentReachable is
     * its only user here.
     */
    private static MivorioActivity.ThemeChecker parentHelper = new MivorioActivity.ThemeChecker();
    /**
     * -1 means not yet resolved; onCreate replaces it only while it still holds -1.
     */
    int dashboardIndex = -1;
    private int pendingIndex = -1;

    /**
     * The URL string is parsed into a Uri twice, once for the app-link test and again for
     * openAppLink; plain URLs stay as strings for IntentHelper.openUrl.
     */
    public final void openUrl(String url) {
        if(!UriUtils.isAppLink(Uri.parse(url))) {
            try {
                IntentHelper.openUrl(this, url);
            } catch (ActivityNotFoundException e) {
                // Raised when no installed activity can handle the URL; a fixed toast replaces the
                // crash.
                Toast.makeText(this, com.mivorio.dev859449.app1007337.R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
        } else {
            // openAppLink reports failure by its return value rather than by throwing, so the two
            // branches detect errors in different ways.
            boolean success = IntentHelper.openAppLink(this, Uri.parse(url));
            if(!success) {
                // The failed URL is passed as a format argument, so the message names the link
                // that could not be opened.
                Toast.makeText(this, getString(com.mivorio.dev859449.app1007337.R.string.failed_to_open_url, url), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(com.mivorio.dev859449.app1007337.R.string.About73293_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed label sent as the screen type, while the title comes from the same string resource
        // as the toolbar title.
        return "About";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        // False keeps the base activity from applying its own window color handling.
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a string-array resource, so the list can change
        // without code changes.
        return this.getResources().getStringArray(com.mivorio.dev859449.app1007337.R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared checker using the "material" key; the result decides whether the parent
        // screen is reachable.
        return parentHelper.check(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before any view lookup.
        ThemeApplier.apply(this);
        // dashboardIndex starts at -1, so it is resolved only once per instance; a non-default value is
        // kept as is.
        if(this.dashboardIndex == -1) {
            this.dashboardIndex = DashboardIndex.resolve(this);
        }

        // Lookups that fail stay null, and every use below is guarded by a null check, so a layout
        // without some of these ids still loads.
        TextView nameTextView = null;
        TextView titleTextView = null;
        TextView descriptionTextView = null;
        ImageView mFacebook = null;
        ImageView mTwitter = null;
        ImageView mLinkedIn = null;
        ImageView mGooglePlus = null;
        ImageView mMainWebsite = null;
        RelativeLayout mButtonLayout = null;
        this.setToolbarTitle(com.mivorio.dev859449.app1007337.R.string.About73293_activity_title);
        nameTextView = (TextView)this.findViewById(com.mivorio.dev859449.app1007337.R.id.name);
        if(nameTextView != null) {
            String name = this.getString(com.mivorio.dev859449.app1007337.R.string.About73293_name);
            // With an empty string the view is left with the visibility the layout gives it; only
            // a non-empty value sets the text and makes it visible.
            if(!name.equals("")) {
                nameTextView.setText(name);
                nameTextView.setVisibility(View.VISIBLE);
            }
        }
        titleTextView = (TextView)this.findViewById(com.mivorio.dev859449.app1007337.R.id.title);
        if(titleTextView != null) {
            String title = this.getString(com.mivorio.dev859449.app1007337.R.string.About73293_title);
            if(!title.equals("")) {
                titleTextView.setText(title);
                titleTextView.setVisibility(View.VISIBLE);
            }
        }
        descriptionTextView = (TextView)this.findViewById(com.mivorio.dev859449.app1007337.R.id.description);
        if(descriptionTextView != null) {
            String title = this.getString(com.mivorio.dev859449.app1007337.R.string.About73293_description);
            if(!title.equals("")) {
                // The description is treated as HTML, so markup such as "<b>Hi</b>" appears as
                // bold text instead of literal tags.
                descriptionTextView.setText(Html.fromHtml(title));
                descriptionTextView.setVisibility(View.VISIBLE);
            }
        }

        mButtonLayout = (RelativeLayout)this.findViewById(com.mivorio.dev859449.app1007337.R.id.buttonLayout);
        // The button row becomes visible as soon as any one link is set; if all five strings are
        // empty it keeps its layout visibility.
        if(mButtonLayout != null) {
            // Facebook Button
            mFacebook = (ImageView) this.findViewById(com.mivorio.dev859449.app1007337.R.id.aboutUsFacebook);
            if (mFacebook != null) {
                // Final so the anonymous click listener can capture it; each button captures its
                // own URL.
                final String url = this.getString(com.mivorio.dev859449.app1007337.R.string.About73293_facebook);
                if(!url.equals("")) {
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mFacebook.setVisibility(View.VISIBLE);
                    mFacebook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The app-link or browser choice happens at click time inside openUrl,
                            // not when the listener is set.
                            openUrl(url);
                        }
                    });
                }
            }

            // Twitter Button
            mTwitter = (ImageView) this.findViewById(com.mivorio.dev859449.app1007337.R.id.aboutUsTwitter);
            if (mTwitter != null) {
                final String url = this.getString(com.mivorio.dev859449.app1007337.R.string.About73293_twitter);
                if(!url.equals("")) {
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mTwitter.setVisibility(View.VISIBLE);
                    mTwitter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(url);
                        }
                    });
                }
            }

            // LinkedIn Button
            mLinkedIn = (ImageView) this.findViewById(com.mivorio.dev859449.app1007337.R.id.aboutUsLinkedIn);
            if (mLinkedIn != null) {
                final String url = this.getString(com.mivorio.dev859449.app1007337.R.string.About73293_linkedin);
                if(!url.equals("")) {
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mLinkedIn.setVisibility(View.VISIBLE);
                    mLinkedIn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(url);
                        }
                    });
                }
            }

            // GooglePlus Button
            mGooglePlus = (ImageView) this.findViewById(com.mivorio.dev859449.app1007337.R.id.aboutUsGooglePlus);
            if (mGooglePlus != null) {
                final String url = this.getString(com.mivorio.dev859449.app1007337.R.string.About73293_googleplus);
                if(!url.equals("")) {
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mGooglePlus.setVisibility(View.VISIBLE);
                    mGooglePlus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(url);
                        }
                    });
                }
            }

            // Website Button
            mMainWebsite = (ImageView) this.findViewById(com.mivorio.dev859449.app1007337.R.id.aboutUsWebsite);
            if (mMainWebsite != null) {
                final String url = this.getString(com.mivorio.dev859449.app1007337.R.string.About73293_website);
                if(!url.equals("")) {
                    mButtonLayout.setVisibility(View.VISIBLE);
                    mMainWebsite.setVisibility(View.VISIBLE);
                    mMainWebsite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openUrl(url);
                        }
                    });
                }
            }
        }

        // The ad is loaded last, after the text and buttons are filled, into the contentAdLayout
        // container.
        LinearLayout adLayout = (LinearLayout)this.findViewById(com.mivorio.dev859449.app1007337.R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        // The superclass hook runs first, then the same CONTENT placement as in onCreate is loaded
        // into the same container.
        super.onDelayedAdLoad();
        LinearLayout adLayout = (LinearLayout)this.findViewById(com.mivorio.dev859449.app1007337.R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdConfig.AdPlacement.CONTENT);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    protected void setContentView() {
        // Supplies about_us_main as the content; every id that onCreate looks up is searched for
        // in this layout.
        this.setContentView(com.mivorio.dev859449.app1007337.R.layout.about_us_main);
    }
}
