package com.mivorio.dev859449.app1007337;

import android.os.Binder;

import java.lang.ref.WeakReference;

/**
 * Hands a bound client the service itself; both run in the same process.
 */
public class ServiceBinder<T> extends Binder {

    /** Weak, so a client that keeps the binder does not keep a destroyed service. */
    public final WeakReference<T> service;

    public ServiceBinder(final T service) {
        this.service = new WeakReference<>(service);
    }
}
