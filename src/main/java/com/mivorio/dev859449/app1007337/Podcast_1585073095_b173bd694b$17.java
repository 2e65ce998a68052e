/*
 * Fills the outer object's track fields from the AudioItem alone, keeping title and source URL and
 * blanking episode, show, feedId and website, then sets trackInfoReady and opens dialog 2 after
 * closing dialog 3.
 */
package com.mivorio.dev859449.app1007337;

final class Podcast_1585073095_b173bd694b$17 implements Runnable {
	final Podcast_1585073095_b173bd694b outer;
	final AudioItem item;
	
	Podcast_1585073095_b173bd694b$17(Podcast_1585073095_b173bd694b outer,
			AudioItem item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public final void run() {
		outer.removeDialog(3);
		Podcast_1585073095_b173bd694b.access$4700(outer);
		Podcast_1585073095_b173bd694b.access$4900(outer);
		outer.trackTitle = item.title;
		outer.episodeName = "";
		outer.showName = "";
		outer.feedId = "";
		outer.website = "";
		outer.sourceUrl = item.url;
		Podcast_1585073095_b173bd694b.access$4500(outer);
		outer.trackInfoReady = true;
		outer.showDialog(2);
	}
}
