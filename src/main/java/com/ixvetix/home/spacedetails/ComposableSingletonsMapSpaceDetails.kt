/*
 * Keeps two composable lambdas, each built once when the object is first used: one with an empty
 * body and one that fills its available space with an animated placeholder.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.components.AnimatedStub

object `ComposableSingletons$MapSpaceDetailsKt` {
    /**
     * Emits no UI, so any slot given this lambda stays blank.
     */
    internal val `lambda$1042540942`: @Composable () -> Unit = composableLambdaInstance(
        1042540942,
        false,
        @Composable {
        }
    ) as @Composable () -> Unit

    internal val `lambda$813362504`: @Composable () -> Unit = composableLambdaInstance(
        813362504,
        false,
        @Composable { AnimatedStub(Modifier.fillMaxSize()) }
    ) as @Composable () -> Unit
}
