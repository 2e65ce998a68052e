/*
 * Listens for a stream-info lookup on one audio item. A successful load hands the item and its
 * stream info back to the owning activity. Error status -3 or -1 records the failing URL in the
 * owner's lastBadHtml, and other errors are dropped.
 */
package com.mivorio.dev859449.app1007337;

final class Podcast_1623514674_4be0dac67f$15 implements StreamInfoLoader.LoadListener {
	final Podcast_1623514674_4be0dac67f owner;
	final AudioItem item;

	Podcast_1623514674_4be0dac67f$15(Podcast_1623514674_4be0dac67f context,
		final AudioItem item) {
		this.owner = context;
		this.item = item;
	}

	@Override
	public final void onLoaded(final StreamInfo streamInfo) {
		Podcast_1623514674_4be0dac67f.access$2700(owner, item, streamInfo);
	}

	@Override
	public final void onError(final String theUrl, final int theStatusCode) {
		if (theStatusCode == -3 || theStatusCode == -1) {
			owner.lastBadHtml = theUrl;
		}
	}
}
