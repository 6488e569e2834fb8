/*
 * Shared home-screen pieces: a composition local supplying a PermissionHelper, and a section-title
 * text.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.home.permission.PermissionHelper
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.TextCase

/**
 * There is no default here. Reading current without a provider above it throws
 * IllegalStateException with this message.
 */
val LocalPermissionHelper: ProvidableCompositionLocal<PermissionHelper> = compositionLocalOf<PermissionHelper> {
    error("No PermissionHelper provided")
}

/**
 * Passing any modifier replaces the default 12dp bottom padding entirely. A null textCase is
 * handed on unchanged.
 */
@Composable
fun DetailsSectionTitleLayout(
    title: String,
    textCase: TextCase? = null,
    modifier: Modifier = Modifier.padding(bottom = 12.dp),
) {
    StyledText(
        text = title,
        textCase = textCase,
        textStyle = MaterialTheme.typography.bodyLarge,
        modifier = modifier,
        color = localColorScheme.current.contentSecondary
    )
}
