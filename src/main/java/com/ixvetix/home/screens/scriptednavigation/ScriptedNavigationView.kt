/*
 * Shows a ScriptedFragment inside Compose by putting it in a state holder that
 * ComposeFragmentContainer reads. A DisposableEffect attaches the fragment and routes its
 * navigation callbacks to the caller's lambdas. Finishing always dismisses, while cancel and back
 * dismiss only when their lambda returns true. Dismissal empties the holder first, waits briefly,
 * and only then sets visible to false and calls onFinish.
 */
package com.ixvetix.home.screens.scriptednavigation

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment

import com.ixvetix.common.logging.Log
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.irobotui.ComposeFragmentContainer
import com.ixvetix.scriptednavigation.ScriptedFragment
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

/**
 * Displays multiple screens that belong together.
 */
@Composable
fun ScriptedNavigationView(
    visible: MutableState<Boolean>,
    flowId: String,
    assetId: String?,
    modifier: Modifier = Modifier,
    scopeId: String? = null,
    onCancel: () -> Boolean = { true },
    onBack: () -> Boolean = { true },
    onScreen: (ScriptedScreen) -> Unit = {},
    onFinish: () -> Unit = {}
) {
    log("Compose ScriptedNavigationScreen $flowId")
    val core = LocalAppCore.current
    // The fragment is created once, with no keys, so later changes to flowId, assetId or scopeId
    // do not reach it.
    val fragment = remember {
        ScriptedFragment.newInstance(flowId, assetId, scopeId)
    }
    val fragmentState = remember { mutableStateOf<Fragment?>(null) }
    val scope = rememberCoroutineScope()

    val dismissAction = remember(visible, scope, onFinish) {
        {
            scope.launch {
                // Clearing the holder makes the container remove the fragment while visible is
                // still true.
                fragmentState.value = null

                // Give the fragment container time to remove the fragment before hiding
                delay(100.milliseconds)

                visible.value = false
                onFinish()
            }
        }
    }

    DisposableEffect(fragment) {
        fragmentState.value = fragment
        core.coreInteraction.notifyLegacyFragment(fragment.javaClass)
        // The effect is keyed only on the fragment, so this listener keeps the lambdas and
        // dismissAction from its first run.
        fragment.navigationStateChangeListener = object : ScriptedFragment.NavigationStateChangeListener {
            override fun onCancel() {
                log("onCancel")
                // For example, an onCancel that returns false keeps the flow on screen and skips
                // dismissal.
                if (onCancel.invoke())
                    dismissAction()
            }

            override fun onBack() {
                log("onBack")
                if (onBack.invoke())
                    dismissAction()
            }

            override fun onFinish() {
                log("onFinish")
                dismissAction()
            }

            override fun onScreenChanged(screen: ScriptedScreen) {
                log("onScreenChanged")
                onScreen.invoke(screen)
            }
        }
        // Emptying the holder on dispose makes the container drop the fragment when this view
        // leaves composition.
        onDispose { fragmentState.value = null }
    }
    ComposeFragmentContainer(fragmentState, modifier.navigationBarsPadding())
}

private fun log(msg: String) {
    // Each message is logged at debug level under the ScriptedNavigationView tag.
    Log.getGlobalLogger().d("ScriptedNavigationView", msg)
}
