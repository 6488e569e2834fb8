package com.ixvetix.irobotui.elements.text

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

/** Layout used by the typography preview. */
internal object Spec {
    /** Space around each sample line. */
    val typographySpacing = Modifier.padding(horizontal = Sizes.Spacing.m, vertical = Sizes.Spacing.xs)
}
