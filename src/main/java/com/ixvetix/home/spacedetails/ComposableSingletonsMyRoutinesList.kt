/*
 * Supplies reusable composable lambdas for the routines list: a section header and spacers usable
 * only as lazy list items, text and arrow icon pairs for the edit options, a delete label, a
 * delete confirmation title, and two sample screens. Each value is created once when the object is
 * first accessed, keyed by the integer passed to composableLambdaInstance, and then shared by
 * every caller. The last sample keeps its bottom sheet coming back by resetting a shared
 * visibility flag after a delay.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.navigation.PageSectionHeader
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.arrowForward
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import kotlinx.coroutines.delay

object `ComposableSingletons$MyRoutinesListKt` {
    /**
     * Header for the saved quick starts section; the LazyItemScope receiver means it can only be
     * invoked as a lazy list item.
     */
    internal val `lambda$1296141721`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        1296141721,
        false,
        @Composable fun LazyItemScope.() {
            PageSectionHeader(
                text = StringResource.Id(R.string.my_routines_quickstart_saved),
                modifier = Modifier,
            )
        }
    ) as @Composable LazyItemScope.() -> Unit

    /**
     * Spacer sized Sizes.Spacing.l on both width and height. The next lambda has the same body but
     * its own key, so the two are separate instances.
     */
    internal val `lambda$-322994110`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -322994110,
        false,
        @Composable fun LazyItemScope.() { Spacer(Modifier.size(Sizes.Spacing.l)) }
    ) as @Composable LazyItemScope.() -> Unit

    internal val `lambda$541441881`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        541441881,
        false,
        @Composable fun LazyItemScope.() { Spacer(Modifier.size(Sizes.Spacing.l)) }
    ) as @Composable LazyItemScope.() -> Unit

    /**
     * Label for the edit details option. The end padding leaves Sizes.Spacing.xl after the text,
     * and the color is read from localColorScheme at composition time, so it follows the current
     * scheme.
     */
    internal val `lambda$-884419507`: @Composable () -> Unit = composableLambdaInstance(
        -884419507,
        false,
        @Composable {
            StyledText(
                text = StringResource.Id(R.string.edit_routine_details),
                style = StyledTypography.bodyM,
                modifier = Modifier.padding(end = Sizes.Spacing.xl),
                color = localColorScheme.current.contentPrimary
            )
        }
    ) as @Composable () -> Unit

    /**
     * Arrow with a null contentDescription, so accessibility services give it no spoken label; its
     * tint is the scheme's secondary content color.
     */
    internal val `lambda$63368017`: @Composable () -> Unit =
        composableLambdaInstance(
            63368017,
            false,
            @Composable {
                Icon(
                    painter = ImageResource.Vector(ComposeVectors.GeneralIcons.arrowForward).painter(),
                    contentDescription = null,
                    tint = localColorScheme.current.contentSecondary
                )
            }
        ) as @Composable () -> Unit

    /**
     * Same layout as the edit details label, but with the edit routine string.
     */
    internal val `lambda$-1861095612`: @Composable () -> Unit =
        composableLambdaInstance(
            -1861095612,
            false,
            @Composable {
                StyledText(
                    text = StringResource.Id(R.string.edit_routine),
                    style = StyledTypography.bodyM,
                    modifier = Modifier.padding(end = Sizes.Spacing.xl),
                    color = localColorScheme.current.contentPrimary
                )
            }
        ) as @Composable () -> Unit

    /**
     * Same body as the earlier arrow icon, kept as a separate instance under its own key.
     */
    internal val `lambda$-1570351800`: @Composable () -> Unit =
        composableLambdaInstance(
            -1570351800,
            false,
            @Composable {
                Icon(
                    painter = ImageResource.Vector(ComposeVectors.GeneralIcons.arrowForward).painter(),
                    contentDescription = null,
                    tint = localColorScheme.current.contentSecondary
                )
            }
        ) as @Composable () -> Unit

    /**
     * Delete label with a fixed color literal rather than a scheme color, so it does not change
     * with the theme; unlike the edit labels, it has no end padding.
     */
    internal val `lambda$674511813`: @Composable () -> Unit = composableLambdaInstance(
        674511813,
        false,
        @Composable {
            StyledText(
                text = StringResource.Id(R.string.delete_routine),
                style = StyledTypography.bodyM,
                color = Color(0xFFFF383C)
            )
        }
    ) as @Composable () -> Unit

    /**
     * Title for the delete confirmation alert, using the Material3 labelLarge style and stretched
     * to the full available width.
     */
    internal val `lambda$1955889963`: @Composable () -> Unit =
        composableLambdaInstance(
            1955889963,
            false,
            @Composable {
                StyledText(
                    text = StringResource.Id(R.string.delete_routine_confirmation_alert_title),
                    style = MaterialTheme.typography.labelLarge,
                    modifier = Modifier.fillMaxWidth(),
                    color = localColorScheme.current.contentPrimary
                )
            }
        ) as @Composable () -> Unit

    internal val `lambda$-134417144`: @Composable () -> Unit = composableLambdaInstance(
        -134417144,
        false,
        @Composable {
            // remember keeps one state holder across recompositions, seeded from previewData only
            // on the first composition. MyRoutinesList receives the holder itself rather than its
            // value, so a new value written to it triggers recomposition.
            val uiRoutines = remember { mutableStateOf(previewData) }
            MyRoutinesList(uiRoutines)
        }
    ) as @Composable () -> Unit

    internal val `lambda$422327104`: @Composable () -> Unit = composableLambdaInstance(
        422327104,
        false,
        @Composable {
            // The sheet starts visible. The same holder goes to MyRoutinesListBottomSheet and keys
            // the effect below, so a write from either side reaches both.
            val sheetVisible = remember { mutableStateOf(true) }

            // Reopens the sheet one second after it has been dismissed
            LaunchedEffect(sheetVisible.value) {
                // The effect restarts each time the flag changes. Only a false value waits: false,
                // then 1000 ms, then true, which restarts the effect once more, and that pass does
                // nothing. If the flag changes during the wait, the running effect is cancelled.
                if (!sheetVisible.value) {
                    delay(1000L)
                    sheetVisible.value = true
                }
            }

            // The two strings are fixed sample identifiers passed by position, followed by the
            // visibility holder.
            MyRoutinesListBottomSheet(
                "preview-asset",
                "preview-map",
                sheetVisible,
            )
        }
    ) as @Composable () -> Unit
}
