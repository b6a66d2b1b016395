package com.huyanh.base;

/**
 * Stand-in for the maker's library app configuration (com.huyanh.base, not served), which would
 * come from the maker's server. Only the native-ad placement is read: a placeholder slot at the
 * first ad position, then one after every adInterval messages.
 */
public class BaseConfig {
    private final AdConfig adConfig = new AdConfig();

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public static class AdConfig {
        private final int firstAdPosition = 3;
        private final int adInterval = 10;

        public int getFirstAdPosition() {
            return firstAdPosition;
        }

        public int getAdInterval() {
            return adInterval;
        }
    }
}
