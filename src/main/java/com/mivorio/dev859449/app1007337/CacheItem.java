package com.mivorio.dev859449.app1007337;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * One episode's record in the audio cache: its state, whether its file is downloaded, the name
 * of that file in the cache directory and the playback position reached in it.
 */
public class CacheItem {

    public enum CacheState {
        NONE, QUEUED, DOWNLOADING, DOWNLOADED, PLAYING, STREAMING, PAUSED, STOPPED, READY, ERROR, CANCELLED;

        /** The status text shown for this state; empty for the states that show none. */
        @NonNull
        public String getLabel(@NonNull Context context) {
            switch (this) {
                case QUEUED:
                    return context.getString(R.string.status_queued);
                case DOWNLOADING:
                    return context.getString(R.string.status_downloading);
                case DOWNLOADED:
                    return context.getString(R.string.status_downloaded);
                case PLAYING:
                    return context.getString(R.string.status_playing);
                case STREAMING:
                    return context.getString(R.string.status_streaming);
                case PAUSED:
                    return context.getString(R.string.status_paused);
                case ERROR:
                    return context.getString(R.string.status_error);
                case CANCELLED:
                    return context.getString(R.string.status_cancelled);
                default:
                    return "";
            }
        }
    }

    private static final CacheItem EMPTY = new CacheItem();

    public boolean downloaded;
    public String fileName;
    @NonNull
    public CacheState state = CacheState.NONE;
    /** Playback position in milliseconds. */
    public int progress;

    /** The shared record returned for a URL the cache does not hold; never changed. */
    @NonNull
    public static CacheItem empty() {
        return EMPTY;
    }
}
