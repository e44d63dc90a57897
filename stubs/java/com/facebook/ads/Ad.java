// Stand-in for the Audience Network SDK's Ad interface, with the load config its builder chain ends in.
package com.facebook.ads;

public interface Ad {
    /** Both the builder and the config: buildLoadAdConfig().withAdListener(listener).build(). */
    final class LoadAdConfig {
        AdListener listener;

        public LoadAdConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
