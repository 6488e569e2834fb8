/*
 * Builds preview lambdas for SimpleCard. The column preview renders four variant styles with the
 * same label and plus icon, then adds edge cases: subtext without a label, a label without
 * subtext, and a card with a trailing delete icon. The last two lambdas call a different
 * SimpleCard overload that takes a drawable resource id, an icon size in dp and plain strings.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.delete
import com.ixvetix.irobotui.elements.icons.vectors.plusAdd
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.asValue

internal val simpleCardColumn: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(Sizes.Spacing.L),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each of the four variants is rendered in list order. WithMode carries CleaningModeData
        // rather than a plain string, so it shows the mode-specific layout.
        listOf(
            SimpleCardVariant.WithTime(StringResource.Value("Every day at 10:00")),
            SimpleCardVariant.WithMode(
                data = CleaningModeData(
                    type = CleaningModeType.VacuumThenMop,
                    text = "Vacuum and mop".asValue()
                )
            ),
            SimpleCardVariant.Button(subtext = StringResource.Value("Button subtext")),
            SimpleCardVariant.Icon(subtext = StringResource.Value("Icon subtext"))
        ).forEach { style ->
            SimpleCard(
                label = StringResource.Value("Label"),
                icon = ImageResource.Vector(ComposeVectors.GeneralIcons.plusAdd),
                variant = style,
                modifier = Modifier,
                isError = false
            )

            // The spacer follows every card in the loop, the last one included, which keeps a
            // large gap before the cards below. Those three cards have no spacers between them.
            Spacer(modifier = Modifier.height(Sizes.Spacing.L))
        }

        // The label is StringResource.None, so this card tests the Icon variant when only the
        // subtext has content.
        SimpleCard(
            label = StringResource.None,
            icon = ImageResource.Vector(ComposeVectors.GeneralIcons.plusAdd),
            variant = SimpleCardVariant.Icon(subtext = StringResource.Value("Centered subtext only")),
            modifier = Modifier,
            isError = false
        )

        // This mirrors the card above: the label is set and the subtext is StringResource.None.
        SimpleCard(
            label = StringResource.Value("Centered title only"),
            icon = ImageResource.Vector(ComposeVectors.GeneralIcons.plusAdd),
            variant = SimpleCardVariant.Icon(subtext = StringResource.None),
            modifier = Modifier,
            isError = false
        )

        // Here endIcon is given instead of icon, and isError is left out. That only compiles
        // because SimpleCard declares defaults for both parameters.
        SimpleCard(
            label = StringResource.Value("Basement"),
            endIcon = ImageResource.Vector(ComposeVectors.GeneralIcons.delete),
            variant = SimpleCardVariant.Button(
                subtext = StringResource.Value("December 18, 6:02am")
            ),
            modifier = Modifier
        )
    }
}

/**
 * Arguments are positional: drawable id, icon size, label, then subtext.
 */
internal val simpleCardWithIcon: @Composable () -> Unit = {
    SimpleCard(R.drawable.ic_add_button, 24.dp, "Label", "Sub text")
}

/**
 * The subtext argument is omitted, so this overload must give that parameter a default value.
 */
internal val simpleCardNoSubtext: @Composable () -> Unit = {
    SimpleCard(R.drawable.ic_add_button, 24.dp, "Label")
}
