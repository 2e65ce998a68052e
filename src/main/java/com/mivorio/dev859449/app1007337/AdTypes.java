package com.mivorio.dev859449.app1007337;

/**
 * The ad networks an ad helper can belong to.
 */
public final class AdTypes {

    public static final int NONE = 0;
    public static final int ADMOB = 1;

    private AdTypes() { }
}
