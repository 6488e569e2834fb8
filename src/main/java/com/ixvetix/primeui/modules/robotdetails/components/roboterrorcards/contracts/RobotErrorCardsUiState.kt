/*
 * Holds what the error-card strip shows: a loading flag and an optional list of cards. A null list
 * makes the view draw no carousel at all. The companion's mock builds a fixed, non-loading state
 * with one sample card that has both buttons labelled and uses the bell icon for both. The mock
 * presenter and the previews use this state.
 */
package com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.cards.ErrorCardData

data class RobotErrorCardsUiState(
    val isLoading: Boolean = false,
    val errorCards: List<ErrorCardData>? = null
) {
    companion object {
        @Suppress("MagicNumber")
        fun mock(): RobotErrorCardsUiState {
            val exCard = ErrorCardData(
                header = "Replace the Edge Sweeping Brush. Lorem ipsum, Lorem ipsum, Lorem ipsum",
                image = null,
                imageDescription = "",
                content = "It spins to pull dirt from edges and corners into Rosie's cleaning path. Lorem ipsum",
                helpContent = "",
                primaryButtonLabel = "Label",
                secondaryButtonLabel = "Label",
                primaryIcon = R.drawable.ic_notifications_bell,
                secondaryIcon = R.drawable.ic_notifications_bell
            )

            return RobotErrorCardsUiState(
                isLoading = false,
                errorCards = listOf(exCard)
            )
        }
    }
}
