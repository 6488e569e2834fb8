/*
 * Names the two styles ColorSet.colorFor chooses between: LIGHT and DARK.
 */
package com.ixvetix.maprenderkit.styling

enum class InterfaceStyle {
    LIGHT, DARK
}
