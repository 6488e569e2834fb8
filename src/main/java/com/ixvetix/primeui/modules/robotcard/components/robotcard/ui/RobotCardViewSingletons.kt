/*
 * Pairs one small and one full robot card sample, both in the Ready state at 99% with the same
 * name, each a composable lambda created once on the object.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.runtime.Composable

import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

internal object RobotCardViewSingletons {

    val smallReady99: @Composable () -> Unit = {
        RobotCardSmallView(
            text = "99%",
            cardState = RobotCardState.Ready,
            productStatus = "Rosie",
            showChargeIcon = true
        )
    }

    /**
     * Not charging here, unlike RobotCardFullViewSingletons.ready99, and it uses the short status.
     */
    val fullReady99: @Composable () -> Unit = {
        RobotCardFullView(
            batteryLevel = 99,
            robotName = "Rosie",
            isCharging = false,
            cardState = RobotCardState.Ready,
            productStatus = "Ready to clean"
        )
    }

}
