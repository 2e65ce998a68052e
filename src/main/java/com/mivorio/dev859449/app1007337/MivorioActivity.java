package com.mivorio.dev859449.app1007337;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of every screen: lays out the screen through the no-argument setContentView() hook, sets
 * the toolbar as action bar, offers Up to the dashboard and reports the screen to Analytics.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /** The theme family this app is built with. */
    static final String APP_THEME = "material";

    public static class ThemeChecker {

        /** True when the app's theme is the named one. */
        public boolean check(final Activity activity, final String themeName) {
            return APP_THEME.equals(themeName);
        }
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /** Called once, after the screen is up, so the screen can load its ads. */
    public void onDelayedAdLoad() {
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Called with the toolbar colours taken from a palette swatch; -1 means no swatch. */
    protected void onToolbarSwatchReady(int bgColor, int textColor) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onDelayedAdLoad();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.setScreen(this, getActivityTypeForAnalytics() + " (" + getActivityTitleForAnalytics() + ")");
    }

    protected void setToolbarTitle(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        } else {
            setTitle(resId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // A screen listed on the dashboard goes up to it; any other screen goes back to the
            // one that opened it.
            if (Arrays.asList(getParentClassNamesArray()).contains(getClass().getSimpleName())) {
                startActivity(new Intent(this, Dashboard000.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
