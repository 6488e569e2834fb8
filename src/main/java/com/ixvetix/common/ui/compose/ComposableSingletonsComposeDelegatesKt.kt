/*
 * Holds the default composable lambdas that ComposeDelegates starts with, one for text and one for
 * a values slider; each ignores all of its arguments and draws nothing.
 */
package com.ixvetix.common.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

internal object ComposableSingletonsComposeDelegatesKt {
    // default text delegate; renders nothing
    val lambda818294099: @Composable (String, TextStyle, Modifier) -> Unit = { _, _, _ ->
    }

    // default values slider delegate; renders nothing
    val lambda880748908: @Composable (Int, Modifier, MutableIntState, State<Boolean>, () -> Unit) -> Unit = { _, _, _, _, _ ->
    }
}
