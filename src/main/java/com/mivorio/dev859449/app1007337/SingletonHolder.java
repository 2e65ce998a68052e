/*
 * Holds one SingletonHolder instance, created when InstanceHolder is first initialized.
 */
package com.mivorio.dev859449.app1007337;

public final class SingletonHolder {

    private SingletonHolder() { }

    static final class InstanceHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
    }

}
