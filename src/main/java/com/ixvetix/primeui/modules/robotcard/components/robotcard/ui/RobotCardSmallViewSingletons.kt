package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.runtime.Composable

import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

/**
 * Matches ProductCardSmallViewSingletons entry for entry, but every entry sets isPrivateMode to
 * true.
 */
internal object RobotCardSmallViewSingletons {
    /**
     * Empty robot name at 100%.
     */
    val ready100: @Composable () -> Unit = {
        RobotCardSmallView(
            percentageText = "100%",
            buttonState = RobotCardState.Ready,
            robotName = "",
            isPrivateMode = true
        )
    }

    val ready85: @Composable () -> Unit = {
        RobotCardSmallView(
            percentageText = "85%",
            buttonState = RobotCardState.Ready,
            robotName = "Rosie",
            isPrivateMode = true
        )
    }

    val error99: @Composable () -> Unit = {
        RobotCardSmallView(
            percentageText = "99%",
            buttonState = RobotCardState.Error,
            robotName = "Rosie",
            isPrivateMode = true
        )
    }

    /**
     * The name itself carries the "needs help" wording alongside ConditionalError.
     */
    val conditionalError20: @Composable () -> Unit = {
        RobotCardSmallView(
            percentageText = "20%",
            buttonState = RobotCardState.ConditionalError,
            robotName = "Rosie needs help",
            isPrivateMode = true
        )
    }

    /**
     * Longest name paired with 0%, the lowest percentage here.
     */
    val error0: @Composable () -> Unit = {
        RobotCardSmallView(
            percentageText = "0%",
            buttonState = RobotCardState.Error,
            robotName = "long robot name needs help 2 times",
            isPrivateMode = true
        )
    }
}
