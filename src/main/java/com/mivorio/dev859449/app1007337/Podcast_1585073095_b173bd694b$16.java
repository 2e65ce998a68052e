/*
 * When episode info arrives, closes dialog 3, fills the outer object's track fields from the
 * AudioItem and the result, sets trackInfoReady and then opens dialog 2, so the fields are set
 * before that dialog is requested.
 */
package com.mivorio.dev859449.app1007337;

final class Podcast_1585073095_b173bd694b$16 implements EpisodeInfoListener {
	final Podcast_1585073095_b173bd694b outer;
	final AudioItem item;

	Podcast_1585073095_b173bd694b$16(Podcast_1585073095_b173bd694b outer,
			AudioItem item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public final void onEpisodeInfo(final EpisodeInfo result) {
		outer.removeDialog(3);
		Podcast_1585073095_b173bd694b.access$4700(outer);
		outer.trackTitle = item.title;
		// A null result blanks episode, show and feedId to "" rather than leaving earlier values
		// in place.
		if (result != null) {
			outer.episodeName = result.episode;	// episode
			outer.showName = result.show;	// show
			outer.feedId = result.feedId; // feedId
		} else {
			outer.episodeName = "";
			outer.showName = "";
			outer.feedId = "";
		}
		outer.website = "";	// website
		outer.sourceUrl = item.url;	// source url
		Podcast_1585073095_b173bd694b.access$4500(outer);
		outer.trackInfoReady = true;
		Podcast_1585073095_b173bd694b.access$4900(outer);
		outer.showDialog(2);
	}
}
