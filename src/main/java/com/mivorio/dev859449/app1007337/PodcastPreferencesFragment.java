/*
 * Builds a settings screen from two XML preference resources and keeps each list preference's
 * summary showing its chosen entry. On resume the play-mode list's summary is set from its current
 * entry, then the fragment listens to the default shared preferences. Any list preference changed
 * while it listens updates its own summary. Listening stops again on pause, so changes made while
 * the screen is hidden are not seen here.
 */
package com.mivorio.dev859449.app1007337;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

public class PodcastPreferencesFragment extends PreferenceFragmentCompat
                              implements SharedPreferences.OnSharedPreferenceChangeListener {
	private ListPreference playModePreference;

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		// Both resources are merged into one screen, and the play-mode key looked up below is
		// searched for in both.
		addPreferencesFromResource(R.xml.podcast_prefs);
		addPreferencesFromResource(R.xml.one_signal_preferences);

		ComponentInjector.inject(this);

		playModePreference = (ListPreference) findPreference("DEFAULT_PLAY_MODE");
	}

	@Override
	public void onPause() {
		super.onPause();

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		if (prefs != null) {
			prefs.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// The summary is set before the listener is registered, so the screen shows the stored
		// choice even if nothing changes while it is visible.
		playModePreference.setSummary(playModePreference.getEntry().toString());

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		if (prefs != null) {
			prefs.registerOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs,
	                                      String key) {
		// A key that is not on this screen gives null, which fails the instanceof test, so such
		// changes are ignored.
		Preference pref = findPreference(key);

		if (pref instanceof ListPreference) {
			ListPreference listpref = (ListPreference) pref;
			pref.setSummary(listpref.getEntry());
		}
	}
}
