/*
 * Holds the fixed Compose colours the v2 components draw with, as plain values read straight from
 * this singleton. Each colour is a literal except accentSecondary20, which is derived from another
 * colour here.
 */
package com.ixvetix.common.ui.v2.theme

import androidx.compose.ui.graphics.Color

/** Colours of the v2 components, the Compose side of the common colour resources. */
object IRobotColor {
    val accentPrimary = Color(0xFF1B6FE0)
    val accentSecondary = Color(0xFF0A8F6A)
    /**
     * Derived from accentSecondary at 20% opacity, so it follows any change to that colour.
     */
    val accentSecondary20 = accentSecondary.copy(alpha = 0.2f)
    val backgroundPrimary = Color(0xFFFFFFFF)
    val backgroundSecondary = Color(0xFFF2F4F7)
    val backgroundTertiary = Color(0xFFDDE1E6)
    val foregroundSecondary = Color(0xFF5C6670)
    val foregroundTertiary = Color(0xFF8A939C)
    val textDark = Color(0xFF1A1C1E)
    /**
     * Same value as foregroundSecondary, as textPrimary is the same as accentPrimary; each is its
     * own literal, so changing one leaves the other as it is.
     */
    val textLight = Color(0xFF5C6670)
    val textPrimary = Color(0xFF1B6FE0)
    val textDisabled = Color(0xFFA8AFB6)
    val buttonContainerPrimary = Color(0xFF1B6FE0)
    val buttonContentPrimary = Color(0xFFFFFFFF)
    val buttonContainerSecondary = Color(0xFFE3EEFC)
    val buttonContentSecondary = Color(0xFF1B6FE0)
    /**
     * Its alpha byte is zero, so the tertiary container draws no fill.
     */
    val buttonContainerTertiary = Color(0x00FFFFFF)
    val buttonContentTertiary = Color(0xFF1B6FE0)
    val buttonContainerDestructive = Color(0xFFC62828)
    val buttonContentDestructive = Color(0xFFFFFFFF)
}
