/*
 * Exposes replaceable composable hooks for text and a values slider on a singleton; they start as
 * no-op defaults and any caller can reassign them for the whole process.
 */
package com.ixvetix.common.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

object ComposeDelegates {
    var provideText: @Composable (String, TextStyle, Modifier) -> Unit = ComposableSingletonsComposeDelegatesKt.lambda818294099
    var provideValuesSlider: @Composable (Int, Modifier, MutableIntState, State<Boolean>, () -> Unit) -> Unit = ComposableSingletonsComposeDelegatesKt.lambda880748908
}
