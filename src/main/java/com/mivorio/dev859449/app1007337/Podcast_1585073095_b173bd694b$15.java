/*
 * Handles a track-info lookup for one AudioItem: success passes the item and result to access$2700
 * on the outer object, and only error codes -3 and -1 store the message in trackInfoError.
 */
package com.mivorio.dev859449.app1007337;

final class Podcast_1585073095_b173bd694b$15 implements TrackInfoRequest.Listener {
	final Podcast_1585073095_b173bd694b outer;
	final AudioItem item;

	Podcast_1585073095_b173bd694b$15(Podcast_1585073095_b173bd694b outer,
			AudioItem item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(final TrackInfo result) {
		Podcast_1585073095_b173bd694b.access$2700(outer, item, result);
	}

	@Override
	public final void onError(final String errorMessage, int code) {
		if (code == -3 || code == -1) {
			outer.trackInfoError = errorMessage;
		}
	}
}
