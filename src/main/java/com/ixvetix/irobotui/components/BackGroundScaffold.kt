package com.ixvetix.irobotui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.colors.LocalColorScheme

/** Fills the screen with the theme's background and centres [content] on it. */
@Composable
fun BackGroundScaffold(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(LocalColorScheme.current.surfaceBg), contentAlignment = Alignment.Center) {
        content()
    }
}
