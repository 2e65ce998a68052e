package com.mivorio.dev859449.app1007337;

/**
 * How an episode that is not in the cache is played; the names are the DEFAULT_PLAY_MODE values.
 */
public enum PlayMode {
    /** Play it from the server. */
    STREAM,
    /** Download it into the cache, then play it. */
    DOWNLOAD
}
