package com.ixvetix.irobotui

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.savedstate.compose.LocalSavedStateRegistryOwner
import com.ixvetix.primemodels.common.primelogger

/**
 * Provides the current [ComponentActivity] as the ViewModelStoreOwner, LifecycleOwner and
 * SavedStateRegistryOwner down the composition tree. Renders nothing if the current
 * Activity is not a [ComponentActivity].
 */
@Composable
fun SingleStoreOwner(content: @Composable () -> Unit) {
    val activity = LocalActivity.current as? ComponentActivity ?: return
    // Keyed by identity hash rather than equality, so a different Activity instance gets a fresh
    // remembered value while recompositions with the same instance reuse it.
    val activityCleared = remember(System.identityHashCode(activity)) { activity }
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides activityCleared,
        LocalLifecycleOwner provides activityCleared,
        LocalSavedStateRegistryOwner provides activityCleared
    ) {
        // Skipped when primelogger is null; otherwise runs on every recomposition of this block.
        primelogger?.d("SingleStoreOwner", "Providing single ViewModelStoreOwner: ${System.identityHashCode(activityCleared)}")
        content()
    }
}
