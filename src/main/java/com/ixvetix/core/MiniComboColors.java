/*
 * Four byte color constants at the even values 0, 2, 4 and 6; instances hold no state, so toString
 * prints empty braces.
 */
package com.ixvetix.core;

public final class MiniComboColors {
    public static final byte BLACK = 0;

    public static final byte WHITE = 2;

    public static final byte MINT = 4;

    public static final byte PINK = 6;

    public MiniComboColors() {
    }

    @Override
    public String toString() {
        return "MiniComboColors{" +
                "}";
    }
}
