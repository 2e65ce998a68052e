package com.mivorio.dev859449.app1007337;

/**
 * Where on a screen an ad goes.
 */
public final class AdConfig {

    private AdConfig() { }

    public enum AdPlacement {
        CONTENT,
        DEFAULT
    }
}
