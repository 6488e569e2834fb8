package com.ixvetix.irobotui.ui.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement as M2LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import com.ixvetix.irobotui.FullscreenOverlay
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.ColorScheme
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.colors.darkColorScheme
import com.ixvetix.irobotui.elements.colors.lightColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

/**
 * Основная тема приложения. Содержит дефолтную цветовую схему [lightColorScheme], если не указан
 * [darkTheme]. Передает цвета этой схемы в дочернюю цветовую тему Material3.
 *
 * Чтобы дочерние компоненты получали доступ к [ColorScheme] по [LocalColorScheme], требуется
 * отдельно обернуть аппу (или ее часть) в [OasisAppTheme].
 */
@Composable
fun OasisAppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    val baseColorScheme = if (darkTheme) darkColorScheme() else lightColorScheme()
    // Turns off minimum touch-target enforcement for both Material2 and Material3 components, and
    // sets the Material3 minimum size to Sizes.Spacing.xxl.
    CompositionLocalProvider(
        LocalColorScheme provides baseColorScheme,
        M2LocalMinimumInteractiveComponentEnforcement provides false,
        LocalMinimumInteractiveComponentEnforcement provides false,
        LocalMinimumInteractiveComponentSize provides
            Sizes.Spacing.xxl,
    ) {
        // Read before the inner MaterialTheme, so this is the enclosing scheme. Only primary,
        // surface and surfaceTint are replaced; other roles keep its values.
        val colorScheme = MaterialTheme.colorScheme
        // Read inside the provider, so these come from baseColorScheme.
        val screenBg = LocalColorScheme.current.surfaceBg
        val textColor = LocalColorScheme.current.surfaceWhite
        val primary = LocalColorScheme.current.contentPrimary
        MaterialTheme(
            colorScheme =
                colorScheme.copy(
                    primary = primary,
                    surface = screenBg,
                    surfaceTint = textColor,
                ),
            typography = appTypography,
            content = content,
        )
    }
}

/**
 * @exclude
 * Вспомогательная функция, выводящая на экран размер текущего устройства и некоторый тестовый
 * текст. Это для наглядности в @[Preview], помогающей не путаться в холстах разных размеров.
 */
@Composable
fun Mocked() {
    val winfo = LocalConfiguration.current
    // A 360x640dp screen gives "Mocked! " with 360x640dp on the next line.
    val text = "Mocked! \n${winfo.screenWidthDp}x${winfo.screenHeightDp}dp"
    StyledText(
        text,
        textStyle = StyledTypography.displayS,
        color = LocalColorScheme.current.actionPositive,
        modifier =
            Modifier.fillMaxSize().graphicsLayer {
                // Offsets scale with the layout size. A 400x800 px box shifts 480 px right and 480
                // px down before the rotation.
                translationY = size.height * 0.6f
                translationX = size.width * 1.2f
                rotationZ = -45f // rotate by 45 degrees counterclockwise
                alpha = 0.2f // 20% opacity
            },
    )
}

/**
 * Обертка главной темы - [OasisAppTheme] для использования в [Preview].
 *
 * Добавляет для удобства отладки внутренние отступы и "Mocked!".
 */
@Composable
fun OasisPreviewTheme(content: @Composable () -> Unit) {
    OasisAppTheme(false) {
        Box(modifier = Modifier.systemBarsPadding().navigationBarsPadding()) {
            content()
        }
        // Emitted after the padded Box, so the overlay and the marker text do not get the system
        // bar padding.
        FullscreenOverlay()
        Mocked()
    }
}
