/*
 * Gives short names to the app's text styles, each a @Composable getter that reads
 * MaterialTheme.typography or the theme's labelExtraSmall when it is called. Because nothing is
 * cached, every read reflects the nearest enclosing theme and can only happen during composition.
 * The same styles can be reached two ways: as flat properties such as titleM, or through the
 * nested Display, Title, Body and Label groups. Both ways read the same theme entries.
 */
package com.ixvetix.irobotui.elements.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.ixvetix.irobotui.ui.theme.labelExtraSmall

object StyledTypography {

    val displayL @Composable get() = MaterialTheme.typography.displayLarge
    val displayM @Composable get() = MaterialTheme.typography.displayMedium
    val displayS @Composable get() = MaterialTheme.typography.displaySmall

    val titleL @Composable get() = MaterialTheme.typography.titleLarge
    val titleM @Composable get() = MaterialTheme.typography.titleMedium
    val titleS @Composable get() = MaterialTheme.typography.titleSmall

    val bodyL @Composable get() = MaterialTheme.typography.bodyLarge
    val bodyM @Composable get() = MaterialTheme.typography.bodyMedium
    val bodyS @Composable get() = MaterialTheme.typography.bodySmall

    val labelL @Composable get() = MaterialTheme.typography.labelLarge
    val labelM @Composable get() = MaterialTheme.typography.labelMedium
    val labelS @Composable get() = MaterialTheme.typography.labelSmall
    /**
     * labelExtraSmall comes from the theme package, because MaterialTheme.typography has no
     * extra-small label slot.
     */
    val labelXS @Composable get() = labelExtraSmall
    /**
     * This is a derived style, not a theme slot: it is titleSmall with only the weight reset to
     * Normal, and copy builds a new TextStyle on each read.
     */
    val bodyXL @Composable get() = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Normal)

    object Display {
        val L @Composable get() = MaterialTheme.typography.displayLarge
        val M @Composable get() = MaterialTheme.typography.displayMedium
        val S @Composable get() = MaterialTheme.typography.displaySmall
    }

    object Title {
        val L @Composable get() = MaterialTheme.typography.titleLarge
        val M @Composable get() = MaterialTheme.typography.titleMedium
        val S @Composable get() = MaterialTheme.typography.titleSmall
        /**
         * On the JVM the getters for m and M would both be named getM and clash. JvmName gives
         * each lowercase alias in these objects its own getter name.
         */
        @get:JvmName("getmAlias")
        val m @Composable get() = M
        @get:JvmName("getsAlias")
        val s @Composable get() = S
        /**
         * Although it sits in Title, xs returns labelLarge, which is the same style as Label.L.
         */
        @get:JvmName("getxsAlias")
        val xs @Composable get() = MaterialTheme.typography.labelLarge
    }

    object Body {
        val L @Composable get() = MaterialTheme.typography.bodyLarge
        val M @Composable get() = MaterialTheme.typography.bodyMedium
        val S @Composable get() = MaterialTheme.typography.bodySmall
        @get:JvmName("getmAlias")
        val m @Composable get() = M
        @get:JvmName("getsAlias")
        val s @Composable get() = S
    }

    object Label {
        val L @Composable get() = MaterialTheme.typography.labelLarge
        val M @Composable get() = MaterialTheme.typography.labelMedium
        val S @Composable get() = MaterialTheme.typography.labelSmall
        val XS @Composable get() = labelExtraSmall
        @get:JvmName("getlAlias")
        val l @Composable get() = L
        @get:JvmName("getmAlias")
        val m @Composable get() = M
        @get:JvmName("getsAlias")
        val s @Composable get() = S
    }
}
