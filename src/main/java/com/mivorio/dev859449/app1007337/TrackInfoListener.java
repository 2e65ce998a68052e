package com.mivorio.dev859449.app1007337;

/**
 * Told on the main thread what a track-info lookup found.
 */
public interface TrackInfoListener {

    /** StreamInfo.empty() when nothing was found. */
    void onTrackInfo(StreamInfo streamInfo);
}
