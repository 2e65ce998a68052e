/*
 * Stand-in for Google Mobile Ads' AdRequest, which no registry here serves: a request is built
 * and sent nowhere, so what it is built with is not kept.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    /** The network had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() { }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
