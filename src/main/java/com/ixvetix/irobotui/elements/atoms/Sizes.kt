/*
 * Defines the app's dimension tokens as fixed Dp values. Internal holds the raw spacing and radius
 * scales. Spacing, Size, Icon and Radius expose that scale under semantic names, while Border
 * defines its own widths. Every token is a plain read-only value, so the objects need no setup and
 * no call order.
 */
package com.ixvetix.irobotui.elements.atoms

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Sizes {

    // Internal spacing and radius scale
    object Internal {
        /**
         * For whole-number suffixes, spacing_n equals n × 8dp: spacing_3 is 24dp and spacing_12 is
         * 96dp.
         */
        val spacing_0: Dp = 0.dp
        val spacing_1_2 = 4.dp
        val spacing_1_3 = 6.dp
        val spacing_1 = 8.dp
        val spacing_2 = 16.dp
        val spacing_3 = 24.dp
        val spacing_4 = 32.dp
        val spacing_5 = 40.dp
        val spacing_6 = 48.dp
        val spacing_7 = 56.dp
        val spacing_8 = 64.dp
        val spacing_9 = 72.dp
        val spacing_10 = 80.dp
        val spacing_11 = 88.dp
        val spacing_12 = 96.dp

        val radius_xs = 4.dp
        val radius_s = 8.dp
        val radius_s2 = 12.dp
        val radius_m = 16.dp
        val radius_m2 = 20.dp
        val radius_l = 32.dp
        val radius_xl = 64.dp
        val radius_xxl = 94.dp
    }

    // The suffix indicates the value based on the spacing scale
    object Spacing {
        val none = Internal.spacing_0

        val xs = Internal.spacing_1_2
        val xs2 = Internal.spacing_1_3
        val s = Internal.spacing_1
        val m = Internal.spacing_2
        val l = Internal.spacing_3
        val xl = Internal.spacing_4
        val xxl = Internal.spacing_5
        val xxxl = Internal.spacing_6
        val xl4 = Internal.spacing_7
        val xl5 = Internal.spacing_8
        /**
         * xl2 resolves to xxl, which is 40dp, not to any multiple of xl (32dp).
         */
        val xl2 = xxl

        // The same scale under the capitalised names that part of the code uses
        @get:JvmName("getNoneAlias")
        val None = none
        /**
         * XXS is its own 2dp value, below xs (4dp), rather than an alias of the internal scale.
         */
        @get:JvmName("getXXSAlias")
        val XXS = 2.dp
        /**
         * XS and Xs both point at xs. Without explicit JVM names, getters such as those for Xs and
         * xs would both compile to getXs and clash, which is why every capitalised alias is
         * renamed.
         */
        @get:JvmName("getXSAlias")
        val XS = xs
        @get:JvmName("getXsAlias")
        val Xs = xs
        @get:JvmName("getXs2Alias")
        val Xs2 = xs2
        @get:JvmName("getSAlias")
        val S = s
        @get:JvmName("getMAlias")
        val M = m
        @get:JvmName("getLAlias")
        val L = l
        @get:JvmName("getXLAlias")
        val XL = xl
        @get:JvmName("getXlAlias")
        val Xl = xl
        @get:JvmName("getXxlAlias")
        val Xxl = xxl
        @get:JvmName("getXxxlAlias")
        val Xxxl = xxxl
        @get:JvmName("getXL4Alias")
        val XL4 = xl4
        @get:JvmName("getXl4Alias")
        val Xl4 = xl4
        @get:JvmName("getXl5Alias")
        val Xl5 = xl5
    }

    object Size {
        /**
         * Size.XL is 32dp, the same as Spacing.xl.
         */
        @get:JvmName("getXLAlias")
        val XL = Internal.spacing_4
        val assistantIcon = Internal.spacing_3
    }

    object Icon {
        /**
         * Icon.M is 24dp, matching Size.assistantIcon.
         */
        @get:JvmName("getMAlias")
        val M = Internal.spacing_3
    }

    object Radius {
        val xSmall = Internal.radius_xs     // 4
        val small = Internal.radius_s       // 8
        val xRound = Internal.radius_s2     // 12
        val round = Internal.radius_m       // 16
        /**
         * full is a fixed 64dp, not a percentage, so as a corner radius it gives fully round ends
         * only while half the shorter side is at most 64dp.
         */
        val full = Internal.radius_xl       // 64
        val bottomSheet = Internal.radius_m2       // 20
        /**
         * bottomSheet has no capitalised alias.
         */
        @get:JvmName("getXSmallAlias")
        val XSmall = xSmall
        @get:JvmName("getSmallAlias")
        val Small = small
        @get:JvmName("getXRoundAlias")
        val XRound = xRound
        @get:JvmName("getRoundAlias")
        val Round = round
        @get:JvmName("getFullAlias")
        val Full = full
    }

    object Border {
        /**
         * ToggleVariant defaults to bold, CircleStyle2 uses extraBold and SquareStyleBorderSubtle
         * uses subtle. At 0.5dp, subtle is thinner than one pixel on a 160dpi screen.
         */
        val subtle = 0.5.dp
        val bold = 1.dp
        val extraBold = 2.dp
        @get:JvmName("getSubtleAlias")
        val Subtle = subtle
        @get:JvmName("getBoldAlias")
        val Bold = bold
        @get:JvmName("getExtraBoldAlias")
        val ExtraBold = extraBold
    }
}
