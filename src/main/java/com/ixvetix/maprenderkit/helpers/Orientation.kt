package com.ixvetix.maprenderkit.helpers

/**
 * Basic direction primitive
 */
internal enum class Orientation {
    /**
     * Points lie on the same line
     */
    COLINEAR,

    /**
     * Points lie on a clock hand direction order
     */
    CLOCKWISE,

    /**
     * Points lie on a clock hand opposite direction order
     */
    COUNTER_CLOCKWISE
}
