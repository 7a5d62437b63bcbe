/*
 * Stand-in for the vivo ad SDK (served by no registry), not the SDK: an ad request's parameters.
 */
package com.vivo.mobilead.unified.base;

public class AdParams {
    final String posId;

    private AdParams(String posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        /** The stand-in's banner is one placeholder that never rotates. */
        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public AdParams build() {
            return new AdParams(posId);
        }
    }
}
