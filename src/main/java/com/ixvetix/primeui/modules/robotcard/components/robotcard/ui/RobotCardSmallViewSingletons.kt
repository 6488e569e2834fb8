/*
 * Gives fixed sample renderings of RobotCardSmallView, each a composable lambda created once as a
 * property of the object. The samples match ProductCardSmallViewSingletons in text, state and
 * status. Every call also passes showChargeIcon = true, so all five samples render with that flag
 * on.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.runtime.Composable

import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

internal object RobotCardSmallViewSingletons {
    /**
     * Full-battery text paired with an empty status string.
     */
    val ready100: @Composable () -> Unit = {
        RobotCardSmallView(
            text = "100%",
            cardState = RobotCardState.Ready,
            productStatus = "",
            showChargeIcon = true
        )
    }

    val ready85: @Composable () -> Unit = {
        RobotCardSmallView(
            text = "85%",
            cardState = RobotCardState.Ready,
            productStatus = "Rosie",
            showChargeIcon = true
        )
    }

    /**
     * Pairs Error with 99%, showing that card state is set separately from the percentage text.
     */
    val error99: @Composable () -> Unit = {
        RobotCardSmallView(
            text = "99%",
            cardState = RobotCardState.Error,
            productStatus = "Rosie",
            showChargeIcon = true
        )
    }

    val conditionalError20: @Composable () -> Unit = {
        RobotCardSmallView(
            text = "20%",
            cardState = RobotCardState.ConditionalError,
            productStatus = "Rosie needs help",
            showChargeIcon = true
        )
    }

    /**
     * Error state at 0% with the longest status string.
     */
    val error0: @Composable () -> Unit = {
        RobotCardSmallView(
            text = "0%",
            cardState = RobotCardState.Error,
            productStatus = "long robot name needs help 2 times",
            showChargeIcon = true
        )
    }
}
