/*
 * Stand-in for Play services' Matter commissioning window: the discriminator, passcode and time
 * span during which a device accepts a new controller.
 */
package com.google.android.gms.home.matter.commissioning;

import com.google.android.gms.home.matter.common.Discriminator;

/**
 * This stub keeps the four values but has no getters, unlike the Play services class, which
 * returns each of them.
 */
public final class CommissioningWindow {
    private final Discriminator discriminator;
    private final long passcode;
    private final long windowOpenMillis;
    private final long durationSeconds;

    private CommissioningWindow(Builder b) {
        discriminator = b.discriminator;
        passcode = b.passcode;
        windowOpenMillis = b.windowOpenMillis;
        durationSeconds = b.durationSeconds;
    }


    public static final class Builder {
        private Discriminator discriminator;
        private long passcode;
        private long windowOpenMillis;
        private long durationSeconds;

        public Builder setDiscriminator(Discriminator discriminator) { this.discriminator = discriminator; return this; }
        public Builder setPasscode(long passcode) { this.passcode = passcode; return this; }
        public Builder setWindowOpenMillis(long windowOpenMillis) { this.windowOpenMillis = windowOpenMillis; return this; }
        public Builder setDurationSeconds(long durationSeconds) { this.durationSeconds = durationSeconds; return this; }
        public CommissioningWindow build() { return new CommissioningWindow(this); }
    }
}
