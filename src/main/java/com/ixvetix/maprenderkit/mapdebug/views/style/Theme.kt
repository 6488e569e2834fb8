/*
 * Builds light and dark Material 3 color schemes from shared color constants and wraps debug-view
 * content in a MaterialTheme that picks one by the system dark setting.
 */
package com.ixvetix.maprenderkit.mapdebug.views.style

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Only seven roles are overridden here; every other role, such as secondary or error, keeps the
 * lightColorScheme default.
 */
val LightColors = lightColorScheme(
    primary = theme_light_primary,
    tertiary = theme_light_tertiary,
    tertiaryContainer = theme_light_tertiary_container,
    background = theme_light_background,
    surface = theme_light_surface,
    surfaceVariant = theme_light_surfaceVariant,
    inverseSurface = theme_light_inverseSurface,
)

/**
 * Overrides the same seven roles as LightColors, so switching themes changes those roles and
 * leaves the rest at the dark defaults.
 */
val DarkColors = darkColorScheme(
    primary = theme_dark_primary,
    tertiary = theme_dark_tertiary,
    tertiaryContainer = theme_dark_tertiary_container,
    background = theme_dark_background,
    surface = theme_dark_surface,
    surfaceVariant = theme_dark_surfaceVariant,
    inverseSurface = theme_dark_inverseSurface,
)

@Composable
fun MapDebugDataViewTheme(
        content: @Composable () -> Unit
) {
    // Read once per composition so both SDK branches below choose from the same value.
    val systemInDarkTheme = isSystemInDarkTheme()
    MaterialTheme(
            colorScheme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (systemInDarkTheme) DarkColors else LightColors
            } else {
                if (systemInDarkTheme) DarkColors else LightColors
            },
            content = content
    )
}
