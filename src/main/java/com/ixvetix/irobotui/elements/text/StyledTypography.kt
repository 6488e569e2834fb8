package com.ixvetix.irobotui.elements.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.ui.theme.labelExtraSmall

object StyledTypography {

    val DisplayL @Composable get() = MaterialTheme.typography.displayLarge
    val DisplayM @Composable get() = MaterialTheme.typography.displayMedium
    val DisplayS @Composable get() = MaterialTheme.typography.displaySmall

    val TitleL @Composable get() = MaterialTheme.typography.titleLarge
    val TitleM @Composable get() = MaterialTheme.typography.titleMedium
    val TitleS @Composable get() = MaterialTheme.typography.titleSmall

    val BodyL @Composable get() = MaterialTheme.typography.bodyLarge
    val BodyM @Composable get() = MaterialTheme.typography.bodyMedium
    val BodyS @Composable get() = MaterialTheme.typography.bodySmall

    val LabelL @Composable get() = MaterialTheme.typography.labelLarge
    val LabelM @Composable get() = MaterialTheme.typography.labelMedium
    val LabelS @Composable get() = MaterialTheme.typography.labelSmall
    /**
     * Material3 Typography has no extra-small label slot, so this comes from the theme package
     * instead of MaterialTheme.
     */
    val LabelXS @Composable get() = labelExtraSmall

    /**
     * These nested objects alias the same styles as the flat names above, so change both together.
     */
    object Display {
        val L @Composable get() = MaterialTheme.typography.displayLarge
        val M @Composable get() = MaterialTheme.typography.displayMedium
        val S @Composable get() = MaterialTheme.typography.displaySmall
    }

    object Title {
        val L @Composable get() = MaterialTheme.typography.titleLarge
        val M @Composable get() = MaterialTheme.typography.titleMedium
        val S @Composable get() = MaterialTheme.typography.titleSmall
    }

    object Body {
        val L @Composable get() = MaterialTheme.typography.bodyLarge
        val M @Composable get() = MaterialTheme.typography.bodyMedium
        val S @Composable get() = MaterialTheme.typography.bodySmall
    }

    object Label {
        val L @Composable get() = MaterialTheme.typography.labelLarge
        val M @Composable get() = MaterialTheme.typography.labelMedium
        val S @Composable get() = MaterialTheme.typography.labelSmall
        val XS @Composable get() = labelExtraSmall
    }
}
