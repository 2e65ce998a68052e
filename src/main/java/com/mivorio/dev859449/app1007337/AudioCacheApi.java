package com.mivorio.dev859449.app1007337;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * What the screens and the playlist rows read from the audio cache: the place reached in each
 * episode and its cache state.
 */
public interface AudioCacheApi {

    interface StatusListener {
        void onStatusChanged(@Nullable String key, @NonNull CacheItem.CacheState newStatus);
    }

    /** The playback position saved for the URL in milliseconds, or -1 when none is saved. */
    int getProgress(@Nullable String fromUri);

    @NonNull
    CacheItem.CacheState getState(@Nullable String fromUri);
}
