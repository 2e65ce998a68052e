/*
 * Receives a track-info lookup for one audio item and then shows it. It dismisses dialog 3, fills
 * the owner's track-info fields from the item and the result, marks track info as showing and
 * opens dialog 2.
 */
package com.mivorio.dev859449.app1007337;

final class Podcast_1623514674_4be0dac67f$16 implements TrackInfoCallback {
	final Podcast_1623514674_4be0dac67f owner;
	final AudioItem item;

	Podcast_1623514674_4be0dac67f$16(Podcast_1623514674_4be0dac67f context,
		final AudioItem item) {
		this.owner = context;
		this.item = item;
	}

	@Override
	public final void onTrackInfo(final TrackInfo trackInfo) {
		owner.removeDialog(3);
		Podcast_1623514674_4be0dac67f.access$4700(owner);
		owner.trackInfoTitle = item.title;
		// A null result still opens the dialog, with artist, album and year set to empty so no
		// values from an earlier track remain.
		if (trackInfo != null) {
			owner.trackInfoArtist = trackInfo.artist;
			owner.trackInfoAlbum = trackInfo.album;
			owner.trackInfoYear = trackInfo.year;
		}
		else {
			owner.trackInfoArtist = "";
			owner.trackInfoAlbum = "";
			owner.trackInfoYear = "";
		}
		owner.trackInfoShoutcast = "";
		owner.trackInfoDescription = item.description;
		Podcast_1623514674_4be0dac67f.access$4500(owner);
		owner.showingTrackInfo = true;
		Podcast_1623514674_4be0dac67f.access$4900(owner);
		owner.showDialog(2);
	}
}
