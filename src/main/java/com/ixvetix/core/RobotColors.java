package com.ixvetix.core;

/**
 * Defines values for color classification.
 */
public final class RobotColors {

    /**
     * The color is "black".
     */
    static public final byte BLACK = 0;

    /**
     * The color is "white".
     */
    static public final byte WHITE = 2;

    @Override
    public String toString() {
        // This class holds only constants, so the text is always the same empty form.
        return "RobotColors{" +
                "" +
                "}";
    }

}
