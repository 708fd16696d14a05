// Stand-in for AdMob's ad request (com.google.android.gms.ads.AdRequest); the AdMob SDK is not
// served. It only keeps what the request was built with.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    final Bundle extras;
    final boolean childDirected;

    private AdRequest(Builder builder) {
        this.extras = builder.extras;
        this.childDirected = builder.childDirected;
    }

    public static final class Builder {
        private Bundle extras;
        private boolean childDirected;

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
