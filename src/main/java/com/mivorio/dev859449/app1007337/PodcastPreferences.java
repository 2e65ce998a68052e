/*
 * Hosts the podcast settings screen: it inflates a layout, places a PodcastPreferencesFragment in
 * its content area, turns the toolbar into the action bar, and closes when home is pressed. A
 * static helper reads the default play mode from the default shared preferences for use elsewhere.
 */
package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public class PodcastPreferences extends AppCompatActivity
{
    protected Toolbar toolbar;

    /**
     * Returns STREAM when the DEFAULT_PLAY_MODE key is missing; a stored value must exactly match
     * a PlayMode constant name, or valueOf throws IllegalArgumentException.
     */
    public static PlayMode getPlayMode(Context context)
    {
        PlayMode pm=PlayMode.STREAM;
        SharedPreferences sp = android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(context);
        if(sp!=null)
        {
            String defaultMode=sp.getString("DEFAULT_PLAY_MODE",PlayMode.STREAM.name());
            pm= PlayMode.valueOf(defaultMode);
        }
        return pm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.podcast_preferences_layout);

        // Runs on every creation, including after recreation, replacing whatever fragment occupies
        // the content area.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.podcast_pref_content, new PodcastPreferencesFragment())
                .commit();

        toolbar = (Toolbar)findViewById(R.id.toolbar);

        if(toolbar!=null)
        {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.show();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.options_menu_preferences);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        //switch on the ID of the item, to get what the user selected.
        switch (item.getItemId())
        {
            // Finishes the screen, then still passes the item on to the superclass.
            case android.R.id.home:
            {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Analytics.setScreen(this, "Podcast Settings");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The banner is released each time the screen stops.
        InterstitialAds.release(this);
    }
}
