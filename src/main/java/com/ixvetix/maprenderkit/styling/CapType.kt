/*
 * Enumerates three cap kinds: ROUND, SQUARE and NONE.
 */
package com.ixvetix.maprenderkit.styling

enum class CapType {
    ROUND, SQUARE, NONE
}
