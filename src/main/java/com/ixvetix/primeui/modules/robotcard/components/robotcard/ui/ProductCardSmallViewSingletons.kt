/*
 * Holds fixed sample renderings of ProductCardSmallView. Each sample is a parameterless composable
 * lambda that passes hard-coded text, card state and status text to it. Because the lambdas are
 * properties of an object, each one is built once, and every read returns the same instance, so
 * callers can pass them around without creating new lambdas.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.runtime.Composable

import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

internal object ProductCardSmallViewSingletons {
    /**
     * Ready state with an empty productStatus, which no other sample here uses.
     */
    val ready100: @Composable () -> Unit = {
        ProductCardSmallView(
            text = "100%",
            cardState = RobotCardState.Ready,
            productStatus = ""
        )
    }

    val ready85: @Composable () -> Unit = {
        ProductCardSmallView(
            text = "85%",
            cardState = RobotCardState.Ready,
            productStatus = "Rosie"
        )
    }

    val error99: @Composable () -> Unit = {
        ProductCardSmallView(
            text = "99%",
            cardState = RobotCardState.Error,
            productStatus = "Rosie"
        )
    }

    /**
     * This is the only sample here that uses RobotCardState.ConditionalError.
     */
    val conditionalError20: @Composable () -> Unit = {
        ProductCardSmallView(
            text = "20%",
            cardState = RobotCardState.ConditionalError,
            productStatus = "Rosie needs help",
        )
    }

    /**
     * Pairs Error and 0% with the longest status string, a case for checking how the view lays out
     * long text.
     */
    val error0: @Composable () -> Unit = {
        ProductCardSmallView(
            text = "0%",
            cardState = RobotCardState.Error,
            productStatus = "long robot name needs help 2 times",
        )
    }
}
