/*
 * Enumerates four join kinds: ROUND, MITER, BEVEL and NONE.
 */
package com.ixvetix.maprenderkit.styling

enum class JoinType {
    ROUND, MITER, BEVEL, NONE
}
