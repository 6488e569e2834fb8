/*
 * Defines light and dark colour sets with the same seven roles in each, so a theme can swap one
 * set for the other; every value has alpha 0xFF, so all are fully opaque.
 */
package com.ixvetix.maprenderkit.mapdebug.views.style

import androidx.compose.ui.graphics.Color

val theme_light_primary = Color(0xFF186B43)
val theme_light_tertiary = Color(0xFFF2F2F2)
val theme_light_tertiary_container = Color(0xFFFFFFFF)
val theme_light_background = Color(0xFFF7F7F7)
val theme_light_surface = Color(0xFFEDEDED)
val theme_light_surfaceVariant = Color(0xFFDEDEDE)
val theme_light_inverseSurface = Color(0xFF303030)

/**
 * The dark counterparts, listed in the same role order as the light set above.
 */
val theme_dark_primary = Color(0xFF53C94F)
val theme_dark_tertiary = Color(0xFF2B2B2B)
val theme_dark_tertiary_container = Color(0xFF3A3A3A)
val theme_dark_background = Color(0xFF121212)
val theme_dark_surface = Color(0xFF1E1E1E)
val theme_dark_surfaceVariant = Color(0xFF585858)
val theme_dark_inverseSurface = Color(0xFFEEEEEE)
