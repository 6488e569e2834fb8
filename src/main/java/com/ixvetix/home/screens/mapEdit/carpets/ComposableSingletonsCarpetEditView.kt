/*
 * Holds six composable lambdas, each showing one string resource as StyledText in the labelLarge
 * typography. Four take a RowScope receiver they ignore, so they can be passed where row content
 * is expected, such as button contents; two take no receiver. Each is built once as a field of
 * this object and wrapped with composableLambdaInstance under a fixed integer key, so callers
 * reuse one instance rather than making a new lambda on every recomposition.
 */
package com.ixvetix.home.screens.mapEdit.carpets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource

/**
 * The backtick names break Kotlin naming rules, so the class-name and function-naming lint checks
 * are turned off.
 */
@Suppress("ClassName", "ktlint:standard:function-naming")
internal object `ComposableSingletons$CarpetEditViewKt` {
    /**
     * Delete label; the unused RowScope parameter exists only to match the row-content type.
     */
    internal val `lambda$_1705733898`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -1705733898,
        false,
    ) @Composable { _: RowScope ->
        StyledText(
            StringResource.Id(R.string.delete),
            MaterialTheme.typography.labelLarge,
        )
    } as @Composable RowScope.() -> Unit

    /**
     * Cancel label, same shape as the delete label.
     */
    internal val `lambda$_2140239496`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -2140239496,
        false,
    ) @Composable { _: RowScope ->
        StyledText(
            StringResource.Id(R.string.cancel),
            MaterialTheme.typography.labelLarge,
        )
    } as @Composable RowScope.() -> Unit

    /**
     * Title for the zone-deletion prompt, with no receiver.
     */
    internal val `lambda$1739588413`: @Composable () -> Unit = composableLambdaInstance(
        1739588413,
        false,
    ) @Composable {
        StyledText(
            StringResource.Id(R.string.map_edit_zone_delete_title),
            MaterialTheme.typography.labelLarge,
        )
    } as @Composable () -> Unit

    /**
     * Confirming label of the yes/no pair.
     */
    internal val `lambda$1362018075`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        1362018075,
        false,
    ) @Composable { _: RowScope ->
        StyledText(
            StringResource.Id(R.string.yes),
            MaterialTheme.typography.labelLarge,
        )
    } as @Composable RowScope.() -> Unit

    internal val `lambda$777246425`: @Composable RowScope.() -> Unit = composableLambdaInstance(
        777246425,
        false,
    ) @Composable { _: RowScope ->
        StyledText(
            StringResource.Id(R.string.no),
            MaterialTheme.typography.labelLarge,
        )
    } as @Composable RowScope.() -> Unit

    /**
     * Label for adding more carpets, with no receiver.
     */
    internal val `lambda$792827316`: @Composable () -> Unit = composableLambdaInstance(
        792827316,
        false,
    ) @Composable {
        StyledText(
            StringResource.Id(R.string.map_edit_add_more_carpets),
            MaterialTheme.typography.labelLarge,
        )
    } as @Composable () -> Unit
}
