package com.ixvetix.irobotui.elements.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

/**
 * The current colour scheme with its content primary and brand accent colours replaced by the
 * given ones; a null keeps the scheme's own colour.
 */
@Composable
fun ProvidableCompositionLocal<ColorScheme>.override(
    contentPrimary: Color? = null,
    contentBrandAccent: Color? = null,
): ColorScheme {
    val scheme = current
    return scheme.copy(
        contentColors = OverriddenContent(scheme.content, contentPrimary, contentBrandAccent)
    )
}

/**
 * The content colours of [base] with primary and brand accent replaced where given.
 */
private class OverriddenContent(base: Content, primary: Color?, brandAccent: Color?) : Content(
    primary = primary ?: base.primary,
    secondary = base.secondary,
    disabled = base.disabled,
    onLight = base.onLight,
    onDark = base.onDark,
    invert = base.invert,
    link = base.link,
    brandAccent = brandAccent ?: base.brandAccent,
    danger = base.danger,
)
