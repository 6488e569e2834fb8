/*
 * Holds six icon lambdas in three pairs, each pair an arrow icon followed by a close icon. Each is
 * built once by composableLambdaInstance and kept as a field for reuse. Within each kind the
 * lambdas draw identical content and differ only in their keys, so choosing one over another
 * changes nothing on screen. Every icon passes a null contentDescription, so accessibility
 * services treat it as decorative and any spoken label must come from the surrounding control.
 */
package com.ixvetix.home.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.ixvetix.irobotui.elements.icons.Icons

internal object `ComposableSingletons$ProductBasicsScreenKt` {
    internal val `lambda$79151763`: @Composable () -> Unit =
        composableLambdaInstance(
            79151763,
            false,
            @Composable {
                // Arrow from the shared icon set, drawn with the Material Icon's default tint.
                Icon(painter = Icons.Arrow.arrow, contentDescription = null)
            },
        ) as @Composable () -> Unit

    /**
     * Close icon with the same content as the other two close fields.
     */
    internal val `lambda$-1613004612`: @Composable () -> Unit =
        composableLambdaInstance(
            -1613004612,
            false,
            @Composable { Icon(painter = Icons.Navigation.close, contentDescription = null) },
        ) as @Composable () -> Unit

    internal val `lambda$447558885`: @Composable () -> Unit =
        composableLambdaInstance(
            447558885,
            false,
            @Composable {
                Icon(painter = Icons.Arrow.arrow, contentDescription = null)
            },
        ) as @Composable () -> Unit

    internal val `lambda$-299832484`: @Composable () -> Unit =
        composableLambdaInstance(
            -299832484,
            false,
            @Composable { Icon(painter = Icons.Navigation.close, contentDescription = null) },
        ) as @Composable () -> Unit

    /**
     * Third arrow, identical in content to the other two.
     */
    internal val `lambda$1001568326`: @Composable () -> Unit =
        composableLambdaInstance(
            1001568326,
            false,
            @Composable {
                Icon(painter = Icons.Arrow.arrow, contentDescription = null)
            },
        ) as @Composable () -> Unit

    /**
     * Last close icon; like the rest, it has no label of its own.
     */
    internal val `lambda$1675831613`: @Composable () -> Unit =
        composableLambdaInstance(
            1675831613,
            false,
            @Composable { Icon(painter = Icons.Navigation.close, contentDescription = null) },
        ) as @Composable () -> Unit
}
