/*
 * Provides fixed sample renderings of RobotCardFullView, each a composable lambda created once and
 * stored on the object. Every sample fixes battery level, robot name, charging flag, card state
 * and status text. The samples differ from one another in only a few inputs: ready85 is the base,
 * ready99 adds charging and a long status, wideName swaps in a wide name, and error0 and
 * conditionalError20 change the state and battery level.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.runtime.Composable

import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

internal object RobotCardFullViewSingletons {

    /**
     * Only charging sample in this object; the status is padded with repeated words to make the
     * text long.
     */
    val ready99: @Composable () -> Unit = {
        RobotCardFullView(
            batteryLevel = 99,
            robotName = "Rosie",
            isCharging = true,
            cardState = RobotCardState.Ready,
            productStatus = "Ready to clean, long long long long long long long text"
        )
    }

    val ready85: @Composable () -> Unit = {
        RobotCardFullView(
            batteryLevel = 85,
            robotName = "Rosie",
            isCharging = false,
            cardState = RobotCardState.Ready,
            productStatus = "Ready to clean"
        )
    }

    /**
     * Same inputs as ready85 except the name, which is a run of repeated wide W characters to
     * stress the name's width.
     */
    val wideName: @Composable () -> Unit = {
        RobotCardFullView(
            batteryLevel = 85,
            robotName = "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW",
            isCharging = false,
            cardState = RobotCardState.Ready,
            productStatus = "Ready to clean"
        )
    }

    val error0: @Composable () -> Unit = {
        RobotCardFullView(
            batteryLevel = 0,
            robotName = "Rosie",
            isCharging = false,
            cardState = RobotCardState.Error,
            productStatus = "Needs attention"
        )
    }

    /**
     * Shares the status text with error0 but uses ConditionalError and a battery level of 20.
     */
    val conditionalError20: @Composable () -> Unit = {
        RobotCardFullView(
            batteryLevel = 20,
            robotName = "Rosie",
            isCharging = false,
            cardState = RobotCardState.ConditionalError,
            productStatus = "Needs attention"
        )
    }

}
