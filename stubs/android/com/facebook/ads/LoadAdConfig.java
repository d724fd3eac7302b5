/* Stand-in for the Facebook Audience Network SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.facebook.ads;

import java.util.function.Consumer;

/**
 * What buildLoadAdConfig() returns: withAdListener sets the ad's listener at once, so it takes
 * effect whether or not build() and loadAd(config) follow.
 */
public class LoadAdConfig<L extends AdListener> {

    private final Consumer<L> setter;

    LoadAdConfig(Consumer<L> setter) {
        this.setter = setter;
    }

    public LoadAdConfig<L> withAdListener(L listener) {
        setter.accept(listener);
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }
}
