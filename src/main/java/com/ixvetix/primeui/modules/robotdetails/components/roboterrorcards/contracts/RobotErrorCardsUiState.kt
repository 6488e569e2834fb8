package com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.cards.ErrorCardData

/**
 * A null errorCards hides the carousel entirely, while an empty list still shows it at full
 * height.
 */
data class RobotErrorCardsUiState(
    val isLoading: Boolean = false,
    val errorCards: List<ErrorCardData>? = null
) {
    companion object {
        /**
         * Sample data for previews and mock presenters, with one card that has both buttons set.
         */
        @Suppress("MagicNumber")
        fun mock(): RobotErrorCardsUiState {
            val exCard = ErrorCardData(
                description = "Replace the Edge Sweeping Brush. Lorem ipsum, Lorem ipsum, Lorem ipsum",
                image = null,
                condition = "",
                label1 = "It spins to pull dirt from edges and corners into Rosie's cleaning path. Lorem ipsum",
                label2 = "",
                buttonText = "Label",
                buttonText2 = "Label",
                buttonIcon1 = R.drawable.ic_notifications_bell,
                buttonIcon2 = R.drawable.ic_notifications_bell
            )

            return RobotErrorCardsUiState(
                isLoading = false,
                errorCards = listOf(exCard)
            )
        }
    }
}
