/*
 * Holds two composable preview lambdas for RoutineCard. One renders the card with nothing but its
 * default arguments. The other fills a scrollable list with every combination of variant,
 * selection state, heading lengths and time. Both are values of type @Composable () -> Unit, so
 * they can only be invoked from inside a composition.
 */
package com.ixvetix.irobotui.components.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource

/**
 * Passes no arguments, so it shows exactly what RoutineCard's parameter defaults produce.
 */
internal val routineCardDefault: @Composable () -> Unit = {
    RoutineCard()
}

/**
 * A LazyColumn composes items only as they scroll into view, so the long list stays cheap. Medium
 * spacing is used both between items and as padding around the list.
 */
internal val routineCardVariants: @Composable () -> Unit = {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
        contentPadding = PaddingValues(Sizes.Spacing.M)
    ) {
        // Walks every combination: 2 variants × 3 state pairs × 3 subheadings × 3 headings × 2
        // times gives 108 items. The (selected, disabled) pairs never include both true together.
        listOf(RoutineCardVariant.Default, RoutineCardVariant.Recommendation).forEach { variant ->
            listOf(
                false to false,
                true to false,
                false to true
            ).forEach { (selected, disabled) ->
                listOf("Sub heading", "Long subheading", "Even longer longer longer subheading").forEach { subHeader ->
                    listOf("Heading", "Long heading", "Even longer longer longer heading").forEach { mainHeader ->
                        listOf(StringResource.None, StringResource.Value("2 hr, 30 min")).forEach { estimatedTime ->
                            item {
                                // StringResource.None for time shows the card without an estimate,
                                // and the Value case shows it with one.
                                RoutineCard(
                                    modifier = Modifier,
                                    heading = StringResource.Value(mainHeader),
                                    subHeading = StringResource.Value(subHeader),
                                    time = estimatedTime,
                                    variant = variant,
                                    isSelected = selected,
                                    isDisabled = disabled
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
