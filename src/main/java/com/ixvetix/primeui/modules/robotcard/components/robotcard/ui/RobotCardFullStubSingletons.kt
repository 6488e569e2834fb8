/*
 * Collects fixed composable lambdas built on StyledText and RobotCardFullStub, each created once
 * as a property of the object. Three of them call StyledText with empty text and the labelLarge
 * style with lineHeight set to TextUnit.Unspecified, and they vary only in size constraints,
 * maxLines and overflow. The fourth renders RobotCardFullStub with its defaults.
 */
package com.ixvetix.primeui.modules.robotcard.components.robotcard.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.text.StyledText

internal object RobotCardFullStubSingletons {

    /**
     * Adds a 72.dp height cap on top of the same 37.dp width and single line that width37 uses.
     */
    val heightLimited: @Composable () -> Unit = {
        StyledText(
            modifier = Modifier
                .heightIn(max = 72.dp)
                .width(37.dp),
            text = "",
            style = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
            maxLines = 1,
        )
    }

    val width37: @Composable () -> Unit = {
        StyledText(
            modifier = Modifier
                .width(37.dp),
            text = "",
            style = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
            maxLines = 1,
        )
    }

    /**
     * Calls RobotCardFullStub with no arguments, so it shows whatever the defaults produce.
     */
    val preview: @Composable () -> Unit = { RobotCardFullStub() }

    /**
     * Widest sample at 206.dp, allowing two lines and ending cut-off text with an ellipsis.
     */
    val ellipsized: @Composable () -> Unit = {
        StyledText(
            modifier = Modifier.width(206.dp),
            text = "",
            style = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }

}
