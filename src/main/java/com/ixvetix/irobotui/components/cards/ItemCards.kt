/*
 * Describes a list-item card as data: its texts, plus optional leading and trailing icons. Two
 * composables render it through one private row. ItemCard1 shows every non-empty text with a large
 * leading icon. ItemCard2 drops the leading icon and the secondary texts, keeping the title and
 * the trailing icon. Colours come from LocalColorScheme, and a disabled card swaps them for the
 * disabled content colour. The Icons and Dimensions objects hold the placeholder icons and one
 * spacing value.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.vectors.placeholderIcon
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

/** The texts of a list item card; empty texts are not shown. */
data class InfoTextsData(
    val title: String,
    val subtitle: String = "",
    val overText: String = "",
    val footnote: String = "",
)

/**
 * The left and right icons have separate wrapper types, so one cannot be passed in place of the
 * other.
 */
data class LeftIconData(val icon: ImageVector)

data class RightIconData(val icon: ImageVector)

/**
 * A null icon leaves its slot out of the row altogether.
 */
data class ItemData(
    val infoTexts: InfoTextsData,
    val leftIcon: LeftIconData? = null,
    val rightIcon: RightIconData? = null,
)

/** Icons of the item cards (placeholder art, one solid shape each). */
internal object Icons {
    /**
     * Each icon is a placeholder made from a name and a solid colour.
     */
    object External {
        val Wifi = placeholderIcon("Wifi", Color(0xFF2E6DB4))
        val CleaningRoutine = placeholderIcon("CleaningRoutine", Color(0xFF3F8F5A))
    }

    object Secondary {
        val RefreshOns = placeholderIcon("RefreshOns", Color(0xFF7A4FB0))
        val Chevron = placeholderIcon("Chevron", Color(0xFF5A5A55))
        val LoadingIos = placeholderIcon("LoadingIos", Color(0xFFB07A2E))
    }
}

/**
 * paddingM is the same spacing that the row uses for its padding and gaps.
 */
internal object Dimensions {
    val paddingM = Sizes.Spacing.m
}

/** A card row with a large leading icon, the texts, and a trailing icon; greyed when disabled. */
@Composable
fun ItemCard1(itemData: ItemData, enabled: Boolean = true) {
    ItemCardRow(itemData, enabled, Sizes.Spacing.xl, showDetails = true)
}

/** A compact card row with the title and a trailing icon only. */
@Composable
fun ItemCard2(itemData: ItemData, enabled: Boolean = true) {
    // The leading icon is removed with a copy, so the caller's ItemData keeps its icon.
    ItemCardRow(itemData.copy(leftIcon = null), enabled, Sizes.Spacing.l, showDetails = false)
}

@Composable
private fun ItemCardRow(itemData: ItemData, enabled: Boolean, iconSize: Dp, showDetails: Boolean) {
    val colors = LocalColorScheme.current
    // When disabled, the title, both icons and all secondary texts share contentDisabled, so the
    // whole card greys evenly.
    val textColor = if (enabled) colors.contentPrimary else colors.contentDisabled
    val secondaryColor = if (enabled) colors.contentSecondary else colors.contentDisabled
    val texts = itemData.infoTexts
    Row(
        modifier = Modifier.fillMaxWidth().padding(Sizes.Spacing.m),
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        itemData.leftIcon?.let { Icon(it.icon, contentDescription = null, Modifier.size(iconSize), tint = textColor) }
        // Weight 1 lets the text column take the remaining width, which pushes the trailing icon
        // to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            // The overText sits above the title, and the subtitle and footnote sit below it. Each
            // appears only when details are on and its text is non-empty.
            if (showDetails && texts.overText.isNotEmpty()) StyledText(texts.overText, StyledTypography.labelS, color = secondaryColor)
            // The title is always drawn, even when it is empty.
            StyledText(texts.title, StyledTypography.labelL, color = textColor)
            if (showDetails && texts.subtitle.isNotEmpty()) StyledText(texts.subtitle, StyledTypography.bodyM, color = secondaryColor)
            if (showDetails && texts.footnote.isNotEmpty()) StyledText(texts.footnote, StyledTypography.bodyS, color = secondaryColor)
        }
        // The trailing icon is always Sizes.Spacing.l in size, whatever iconSize the card passes.
        itemData.rightIcon?.let { Icon(it.icon, contentDescription = null, Modifier.size(Sizes.Spacing.l), tint = textColor) }
    }
}
