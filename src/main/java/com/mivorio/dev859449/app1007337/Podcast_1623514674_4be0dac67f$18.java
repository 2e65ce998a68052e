/*
 * Dismisses dialog 3 and shows a long toast saying track info could not be fetched, using the
 * owning activity as the toast's context.
 */
package com.mivorio.dev859449.app1007337;

import android.widget.Toast;

final class Podcast_1623514674_4be0dac67f$18 implements Runnable {
	final Podcast_1623514674_4be0dac67f owner;

	Podcast_1623514674_4be0dac67f$18(Podcast_1623514674_4be0dac67f context) {
		this.owner = context;
	}

	@Override
	public final void run() {
		owner.removeDialog(3);
		Toast.makeText(owner, R.string.unable_to_get_track_info, Toast.LENGTH_LONG).show();
	}
}
