/*
 * Shows a scripted navigation flow in a full-screen window whose attachment follows the shared
 * visible state. The flow's identifiers and callbacks pass unchanged to ScriptedNavigationView.
 * The optional close button ends the flow by clearing visible and then calling onFinish. Every
 * composition logs the flow id.
 */
package com.ixvetix.home.screens.scriptednavigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.irobotui.FullscreenWindow
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

/**
 * Scripted navigation full screen wrapper
 */
@Composable
fun ScriptedNavigationScreen(
    visible: MutableState<Boolean>,
    flowId: String,
    assetId: String?,
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = false,
    scopeId: String? = null,
    onCancel: () -> Boolean = { true },
    onBack: () -> Boolean = { true },
    onScreen: (screen: ScriptedScreen) -> Unit = {},
    onFinish: () -> Unit = {},
) {
    log("Compose ScriptedNavigationScreen $flowId")
    // The window and the view share one MutableState, so writing false to it, as the close button
    // does, affects both.
    FullscreenWindow(attached = visible) {
        ScriptedNavigationView(
            visible = visible,
            flowId = flowId,
            assetId = assetId,
            modifier = modifier,
            scopeId = scopeId,
            onCancel = onCancel,
            onBack = onBack,
            onScreen = onScreen,
            onFinish = onFinish
        )

        // The box fills the window only when showCloseButton is true. Its button overrides the
        // box's TopStart alignment with TopEnd.
        if (showCloseButton) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Clicking clears visible before onFinish runs. onCancel is not consulted on this
                // path.
                IconButton(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = Sizes.Spacing.xl),
                    icon = R.drawable.ic_navigation_close,
                    onClick = {
                        visible.value = false
                        onFinish()
                    },
                    variant = ButtonVariant.secondary
                )
            }
        }
    }
}

/**
 * Writes debug messages to the global logger under the tag ScriptedNavigationScreen.
 */
private fun log(msg: String) {
    Log.getGlobalLogger().d("ScriptedNavigationScreen", msg)
}
