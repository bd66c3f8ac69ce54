/*
 * Stand-in for the ad-network aggregation SDK ("union SDK"): what to load from a network.
 */
package com.norvabex.unionsdk;

public final class QiSlot {
    public final String codeId;
    public final int count;
    public final int adType;
    public final String token;
    /** 1 portrait, 2 landscape. */
    public final int orientation;
    private boolean mute;

    QiSlot(Builder builder) {
        codeId = builder.codeId;
        count = builder.count;
        adType = builder.adType;
        token = builder.token;
        orientation = builder.orientation;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public static final class Builder {
        String codeId;
        int count = 1;
        int adType;
        String token;
        int orientation = 1;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public QiSlot build() {
            return new QiSlot(this);
        }
    }
}
