/*
 * Stand-in for Play services' Matter discriminator: the 12-bit value that tells a commissionable
 * device apart from others nearby.
 */
package com.google.android.gms.home.matter.common;

public final class Discriminator {
    private final int value;

    private Discriminator(int value) {
        this.value = value;
    }

    public static Discriminator forLongValue(int value) {
        if (value < 0 || value > 0xFFF) {
            throw new IllegalArgumentException("A long discriminator has 12 bits: " + value);
        }
        return new Discriminator(value);
    }

}
