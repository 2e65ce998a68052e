package com.mivorio.dev859449.app1007337;

/**
 * What a track-info lookup found: the song title and, for a live stream, its status figures.
 */
public final class StreamInfo {

    private static final StreamInfo EMPTY = new StreamInfo("");

    private final String songTitle;
    /** Nonzero while the stream is on air. */
    public int streamStatus;
    public int currentListeners;
    public int uniqueListeners;
    public int peakListeners;
    public int maxListeners;
    /** In kbit/s. */
    public int bitrate;

    StreamInfo(final String songTitle) {
        this.songTitle = songTitle != null ? songTitle : "";
    }

    /** The shared instance that stands for "nothing found"; compared by reference. */
    public static StreamInfo empty() {
        return EMPTY;
    }

    public String getSongTitle() {
        return songTitle;
    }
}
