/*
 * Shows the track-info dialog for one item without a lookup result. It dismisses dialog 3, keeps
 * only the item's title and description, and sets artist, album, year and the shoutcast field to
 * empty before opening dialog 2. Unlike the callback form, it calls both owner helpers before
 * setting the fields.
 */
package com.mivorio.dev859449.app1007337;

final class Podcast_1623514674_4be0dac67f$17 implements Runnable {
	final Podcast_1623514674_4be0dac67f owner;
	final AudioItem item;

	Podcast_1623514674_4be0dac67f$17(Podcast_1623514674_4be0dac67f context,
				final AudioItem item) {
		this.owner = context;
		this.item = item;
	}

	@Override
	public final void run() {
		owner.removeDialog(3);
		Podcast_1623514674_4be0dac67f.access$4700(owner);
		Podcast_1623514674_4be0dac67f.access$4900(owner);
		owner.trackInfoTitle = item.title;
		owner.trackInfoArtist = "";
		owner.trackInfoAlbum = "";
		owner.trackInfoYear = "";
		owner.trackInfoShoutcast = "";
		owner.trackInfoDescription = item.description;
		Podcast_1623514674_4be0dac67f.access$4500(owner);
		owner.showingTrackInfo = true;
		owner.showDialog(2);
	}
}
