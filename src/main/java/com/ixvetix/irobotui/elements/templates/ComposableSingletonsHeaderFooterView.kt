/*
 * Holds one shared composable lambda that draws a full-width, 400 dp tall gray box. The lambda is
 * a val on an object, so it is created once and the same instance is reused wherever it is
 * referenced.
 */
@file:Suppress("PropertyName")

package com.ixvetix.irobotui.elements.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object `ComposableSingletons$HeaderFooterViewKt` {
    internal val `lambda$-1467479064`: @Composable () -> Unit = {
        Box(
            Modifier
                .fillMaxWidth()
                .height(400.dp)
                .background(Color.Gray)
            )
    }
}
