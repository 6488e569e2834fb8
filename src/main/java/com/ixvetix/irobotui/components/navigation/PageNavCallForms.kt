package com.ixvetix.irobotui.components.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.util.StringResource

/**
 * The other call form of [PageNav] that the robot details screens use: the leading button as
 * navigationNode or navigationContent. The bar always centres its title and has no divider, so
 * showDivider and centerTitle have no written counterpart.
 */
@Composable
fun PageNav(
    title: StringResource,
    modifier: Modifier = Modifier,
    navigationNode: (@Composable BoxScope.() -> Unit)? = null,
    navigationContent: (@Composable BoxScope.() -> Unit)? = null,
    trailingButton: (@Composable BoxScope.() -> Unit)? = null,
    showDivider: Boolean = false,
    centerTitle: Boolean = true,
) = PageNav(
    title = title,
    modifier = modifier,
    leadingButton = navigationNode ?: navigationContent,
    trailingButton = trailingButton,
)
