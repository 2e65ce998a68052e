/*
 * Closes dialog 3 and shows a long toast saying the track info could not be fetched, using the
 * outer object as the context.
 */
package com.mivorio.dev859449.app1007337;

import android.widget.Toast;

final class Podcast_1585073095_b173bd694b$18 implements Runnable {
	final Podcast_1585073095_b173bd694b outer;

	Podcast_1585073095_b173bd694b$18(Podcast_1585073095_b173bd694b outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.removeDialog(3);

		Toast.makeText(outer, R.string.unable_to_get_track_info,
				Toast.LENGTH_LONG).show();
	}
}
