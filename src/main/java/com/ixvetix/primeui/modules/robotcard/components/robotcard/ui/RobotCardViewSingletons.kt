package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.runtime.Composable

import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardState

/**
 * Both entries use 99%, Ready and the same name. The small view takes text, the full view an Int.
 */
internal object RobotCardViewSingletons {

    val smallReady99: @Composable () -> Unit = {
        RobotCardSmallView(
            percentageText = "99%",
            buttonState = RobotCardState.Ready,
            robotName = "Rosie",
            isPrivateMode = true
        )
    }

    /**
     * Badge off, unlike RobotCardFullViewSingletons.ready99.
     */
    val fullReady99: @Composable () -> Unit = {
        RobotCardFullView(
            percentage = 99,
            robotName = "Rosie",
            showEliteBotsBadge = false,
            buttonState = RobotCardState.Ready,
            alertText = "Ready to clean"
        )
    }

}
