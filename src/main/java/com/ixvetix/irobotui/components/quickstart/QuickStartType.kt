/*
 * Describes the kinds of quick-start tile, each with colors looked up from a ColorScheme supplied
 * by the caller rather than fixed. Defined pairs a vector icon with foreground and background
 * lookups, while Custom carries only a background lookup and optional emoji text. The companion
 * holds shared Defined presets, so one preset gives matching colors under whichever scheme its
 * lambdas are called with.
 */
package com.ixvetix.irobotui.components.quickstart

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.elements.colors.ColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.cleanZone
import com.ixvetix.irobotui.elements.icons.vectors.combo
import com.ixvetix.irobotui.elements.icons.vectors.doNotDisturb
import com.ixvetix.irobotui.elements.icons.vectors.eco
import com.ixvetix.irobotui.elements.icons.vectors.liquidAmountMop
import com.ixvetix.irobotui.elements.icons.vectors.outline
import com.ixvetix.irobotui.elements.icons.vectors.plusAdd
import com.ixvetix.irobotui.elements.icons.vectors.spotClean
import com.ixvetix.irobotui.util.ImageResource

sealed interface QuickStartType {
    /**
     * Each implementing subtype must supply this lookup; the nested CustomColor does not implement
     * the interface, so it is not a QuickStartType.
     */
    val bgColor: (ColorScheme) -> Color

    /**
     * Data class equality compares the lambdas by reference, so two Defined built from separate
     * but identical-looking lambdas are not equal.
     */
    data class Defined(
        val icon: ImageResource,
        val fgColor: (ColorScheme) -> Color,
        override val bgColor: (ColorScheme) -> Color,
    ) : QuickStartType

    /**
     * customEmoji defaults to null, so a Custom may carry no emoji at all.
     */
    data class Custom(
        override val bgColor: (ColorScheme) -> Color,
        val customEmoji: String? = null,
    ) : QuickStartType

    // Invoking a CustomColor resolves the color through bgColor.
    data class CustomColor(
        val customColorHex: String,
        val bgColor: (ColorScheme) -> Color,
    ) : (ColorScheme) -> Color by bgColor

    /**
     * Each preset is created once and shared, so it is equal only to itself or to copies that keep
     * its lambdas.
     */
    companion object {
        val vacuumOnly = Defined(
            icon = ImageResource.Vector(ComposeVectors.SuctionVac.eco),
            fgColor = { color -> color.content.onDark },
            bgColor = { color -> color.special.brand.icon },
        )

        val mopOnly = Defined(
            icon = ImageResource.Vector(ComposeVectors.Qsc.liquidAmountMop),
            fgColor = { color -> color.content.onDark },
            bgColor = { color -> color.special.blue.icon },
        )

        val vacAndMop = Defined(
            icon = ImageResource.Vector(ComposeVectors.Qsc.combo),
            fgColor = { color -> color.content.onDark },
            bgColor = { color -> color.special.breen.icon },
        )

        val customDefined = Defined(
            icon = ImageResource.Vector(ComposeVectors.Star.outline),
            fgColor = { color -> color.content.onDark },
            bgColor = { color -> color.special.indigo.icon },
        )

        val recommendation = Defined(
            icon = ImageResource.Vector(ComposeVectors.Maps.cleanZone),
            fgColor = { color -> color.content.onDark },
            bgColor = { color -> color.special.orange.icon },
        )

        /**
         * Unlike the onDark foregrounds above, spot clean uses green for both icon and background.
         */
        val spotClean = Defined(
            icon = ImageResource.Vector(ComposeVectors.GeneralIcons.spotClean),
            fgColor = { color -> color.special.green.icon },
            bgColor = { color -> color.special.green.bg },
        )

        val addNew = Defined(
            icon = ImageResource.Vector(ComposeVectors.GeneralIcons.plusAdd),
            fgColor = { color -> color.content.primary },
            bgColor = { color -> color.action.secondary },
        )

        val dnd = Defined(
            icon = ImageResource.Vector(ComposeVectors.GeneralIcons.doNotDisturb),
            fgColor = { color -> color.special.blue.icon },
            bgColor = { color -> color.special.indigo.copy },
        )

        /**
         * Both getters would otherwise be named getRecommendation on the JVM; renaming avoids the
         * clash while returning the same instance.
         */
        @get:JvmName("getRecommendationAlias")
        val Recommendation: Defined get() = recommendation
    }
}
