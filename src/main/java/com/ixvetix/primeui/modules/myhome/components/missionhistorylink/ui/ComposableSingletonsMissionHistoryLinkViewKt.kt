/*
 * Holds one composable lambda that stacks HistoryCardView cards in a Column. The first is an error
 * card with no label. Each card after it shows one label built by lastCleanedLabel from a fixed
 * sample of day counts.
 */
package com.ixvetix.primeui.modules.myhome.components.missionhistorylink.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkUiState

@Suppress("ktlint", "detekt")
object ComposableSingletonsMissionHistoryLinkViewKt {
    @JvmField
    val lambda_126881161: @Composable () -> Unit = @Composable {
        // One padding modifier is built per composition and shared by all nine cards, the error
        // card plus the eight list entries.
        val modifier = Modifier.padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.S)
        val context = LocalContext.current
        Column {
            // Sample labels are StringResource.None, then day counts 0, 1, 2, 7, 8, 10 and 11.
            // Only 8 and 10 also pass a formattedDate.
            val strings = listOf(
                StringResource.None,
                lastCleanedLabel(context, daysSinceLastMission = 0),
                lastCleanedLabel(context, daysSinceLastMission = 1),
                lastCleanedLabel(context, daysSinceLastMission = 2),
                lastCleanedLabel(context, daysSinceLastMission = 7),
                lastCleanedLabel(context, daysSinceLastMission = 8, formattedDate = "Aug 25"),
                lastCleanedLabel(context, daysSinceLastMission = 10, formattedDate = "Aug 27"),
                lastCleanedLabel(context, daysSinceLastMission = 11),
            )
            HistoryCardView(
                modifier = modifier,
                label = StringResource.None,
                state = MissionHistoryLinkUiState(isError = true),
            )
            // Each list card gets a default state with no day count and no error, so the cards
            // differ only by their label.
            strings.forEach {
                HistoryCardView(
                    modifier = modifier,
                    label = it,
                    state = MissionHistoryLinkUiState(isLoading = false),
                )
            }
        }
    }
}
