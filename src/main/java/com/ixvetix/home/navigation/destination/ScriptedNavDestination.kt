/*
 * Shows a scripted navigation flow as a full-screen overlay and decides what happens when that
 * flow finishes. When openMessMakerSurvey is set, finishing opens the survey intro. Otherwise it
 * navigates to finishDestination if one is given and then calls onComplete.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.common.logging.Log
import com.ixvetix.home.navigation.NavigationActionsImpl
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.screens.scriptednavigation.ScriptedNavigationScreen
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyDestination
import kotlinx.serialization.Serializable

@Serializable
data class ScriptedNavDestination(
    val flowId: String,
    val assetId: String?,
    val scopeId: String? = null,
    val showCloseButton: Boolean = false,
    val finishDestination: Navigatable? = null,
    val onComplete: (() -> Unit)? = null,
    val openMessMakerSurvey: Boolean = false,
) : OverlayDestination() {

    @Composable
    override fun FullScreenOverlay() {
        log("Compose scipted nav overlay $this")
        val core = LocalAppCore.current

        // The two branches exclude each other: with openMessMakerSurvey true, finishDestination
        // and onComplete are both ignored. Both branches require core.navigationActions to be a
        // NavigationActionsImpl, or the cast fails when the flow finishes.
        return ScriptedNavigationScreen(
            visible = this.visible,
            flowId = flowId,
            assetId = assetId,
            showCloseButton = showCloseButton,
            scopeId = scopeId,
            onFinish = {
                if (openMessMakerSurvey) {
                    (core.navigationActions as NavigationActionsImpl)
                        .messMakersSurvey(MessMakersSurveyDestination.INTRO_EDUCATION)
                } else {
                    // Navigation is requested before onComplete runs; a null finishDestination
                    // skips only the navigation, and the callback still fires.
                    finishDestination?.let { (core.navigationActions as NavigationActionsImpl).navigate(it) }
                    onComplete?.invoke()
                }
            }
        )
    }
}

/**
 * Sends debug messages to the global logger under the fixed tag "ScriptedNavDestination".
 */
private fun log(message: String) {
    Log.getGlobalLogger().d("ScriptedNavDestination", message)
}
