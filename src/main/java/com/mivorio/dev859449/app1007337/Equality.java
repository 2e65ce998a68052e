/*
 * Two nulls compare equal; otherwise the first argument's equals decides.
 */
package com.mivorio.dev859449.app1007337;

/**
 * Null-safe comparison.
 */
public final class Equality {

    private Equality() { }

    public static boolean areEqual(final Object a, final Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
