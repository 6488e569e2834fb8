package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.runtime.Composable

import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

/**
 * Each property is a fixed composable lambda held by the object, so every read returns the same
 * instance. Names pair the state with the percentage shown.
 */
internal object ProductCardSmallViewSingletons {
    /**
     * Empty robot name at full charge.
     */
    val ready100: @Composable () -> Unit = {
        ProductCardSmallView(
            percentageText = "100%",
            buttonState = RobotCardState.Ready,
            robotName = ""
        )
    }

    val ready85: @Composable () -> Unit = {
        ProductCardSmallView(
            percentageText = "85%",
            buttonState = RobotCardState.Ready,
            robotName = "Rosie"
        )
    }

    val error99: @Composable () -> Unit = {
        ProductCardSmallView(
            percentageText = "99%",
            buttonState = RobotCardState.Error,
            robotName = "Rosie"
        )
    }

    val conditionalError20: @Composable () -> Unit = {
        ProductCardSmallView(
            percentageText = "20%",
            buttonState = RobotCardState.ConditionalError,
            robotName = "Rosie needs help",
        )
    }

    /**
     * Pairs the longest name with the lowest percentage in this set.
     */
    val error0: @Composable () -> Unit = {
        ProductCardSmallView(
            percentageText = "0%",
            buttonState = RobotCardState.Error,
            robotName = "long robot name needs help 2 times",
        )
    }
}
