/*
 * Wraps LazyColumn so that lists built with it add padding for the on-screen keyboard and end with
 * a spacer as tall as the bottom system-bar inset. Callers add their items through a LazyListScope
 * lambda and may pass their own LazyListState to watch or drive scrolling.
 */
package com.ixvetix.maprenderkit.mapdebug.views.common

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CustomLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit
) {
    LazyColumn(
        modifier = modifier
            .imePadding(),
        state = state
    ) {
        // The caller's items are added first, so the spacer is always the last item in the list.
        content()

        // Trailing spacer so the last item is not hidden behind the system bars.
        item {
            Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
        }
    }
}
