/*
 * Builds one composable lambda that lays out several MyRoutinesMenu instances inside a single lazy
 * column item. Each menu gets its own remembered state holder and no-op callbacks. A shared list
 * of four routine elements is defined first and then reused whole, extended by two entries,
 * replaced by a separate two-element list, and cut down by a loop. The menus therefore hold 4, 6,
 * 2, 3, 2 and 1 elements in that order. The lambda is created once, on first access of the object,
 * and then reused.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.ixvetix.irobotui.components.quickstart.QuickStartData
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource

object `ComposableSingletons$MyRoutinesMenuKt` {
    internal val `lambda$-1397702522`: @Composable () -> Unit = composableLambdaInstance(
        -1397702522,
        false,
        @Composable {
            // Four elements with distinct quick start types. Every entry carries a default
            // SpotClean payload, so they differ only in type, title and description. The list is
            // rebuilt on each recomposition, but each remember below runs its initializer only
            // once, so the states keep the elements from the first composition.
            val initialData = listOf(
                RoutineElementUiState(
                    quickStart = QuickStartData(
                        quickStartType = QuickStartType.recommendation,
                        titleValue = StringResource.Value("Smart Clean"),
                        descriptionValue = StringResource.None,
                    ),
                    routineElementData = RoutineElementData.SpotClean(),
                ),
                RoutineElementUiState(
                    quickStart = QuickStartData(
                        quickStartType = QuickStartType.vacuumOnly,
                        titleValue = StringResource.Value("Deep"),
                        descriptionValue = StringResource.Value("4 Rooms"),
                    ),
                    routineElementData = RoutineElementData.SpotClean(),
                ),
                RoutineElementUiState(
                    quickStart = QuickStartData(
                        quickStartType = QuickStartType.vacAndMop,
                        titleValue = StringResource.Value("Custom"),
                        descriptionValue = StringResource.Value("3 Rooms"),
                    ),
                    routineElementData = RoutineElementData.SpotClean(),
                ),
                RoutineElementUiState(
                    quickStart = QuickStartData(
                        quickStartType = QuickStartType.spotClean,
                        titleValue = StringResource.Value("Spot Clean"),
                        descriptionValue = StringResource.None,
                    ),
                    routineElementData = RoutineElementData.SpotClean(),
                )
            )

            // spacedBy inserts Sizes.Spacing.l only between lazy items. All the menus sit in one
            // item, so this gap never separates them from each other.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.l),
            ) {
                item {
                    // First menu: all four shared elements.
                    val state = remember { mutableStateOf(RoutinesMenuUiState(initialData)) }
                    // The callbacks are empty, so taps on programs or routines have no effect in
                    // this sample; the same holds for every menu below.
                    MyRoutinesMenu(
                        uiState = state,
                        onProgrammClick = { },
                        onRoutineClick = { },
                    )

                    // Shared list plus two more, six elements in all, ending with the add new
                    // entry.
                    val state2 = remember {
                        mutableStateOf(
                            RoutinesMenuUiState(
                                initialData + listOf(
                                    RoutineElementUiState(
                                        quickStart = QuickStartData(
                                            quickStartType = QuickStartType.mopOnly,
                                            titleValue = StringResource.Value("Custom"),
                                            descriptionValue = StringResource.Value("2 Rooms"),
                                        ),
                                        routineElementData = RoutineElementData.SpotClean(),
                                    ),
                                    RoutineElementUiState(
                                        quickStart = QuickStartData(
                                            quickStartType = QuickStartType.addNew,
                                            titleValue = StringResource.Value("Add New"),
                                            descriptionValue = StringResource.None,
                                        ),
                                        routineElementData = RoutineElementData.SpotClean(),
                                    ),
                                )
                            )
                        )
                    }
                    MyRoutinesMenu(
                        uiState = state2,
                        onProgrammClick = { },
                        onRoutineClick = { },
                    )
                    // Only the two extra elements, without the shared four.
                    val state3 = remember {
                        mutableStateOf(
                            RoutinesMenuUiState(
                                listOf(
                                    RoutineElementUiState(
                                        quickStart = QuickStartData(
                                            quickStartType = QuickStartType.mopOnly,
                                            titleValue = StringResource.Value("Custom"),
                                            descriptionValue = StringResource.Value("2 Rooms"),
                                        ),
                                        routineElementData = RoutineElementData.SpotClean(),
                                    ),
                                    RoutineElementUiState(
                                        quickStart = QuickStartData(
                                            quickStartType = QuickStartType.addNew,
                                            titleValue = StringResource.Value("Add New"),
                                            descriptionValue = StringResource.None,
                                        ),
                                        routineElementData = RoutineElementData.SpotClean(),
                                    ),
                                )
                            )
                        )
                    }
                    MyRoutinesMenu(
                        uiState = state3,
                        onProgrammClick = { },
                        onRoutineClick = { },
                    )

                    // i takes the values 3, 2 and 1. take(i) returns the first i elements, giving
                    // menus of three, two and one.
                    for (i in 3 downTo 1) {
                        // Each pass reaches remember at a different position in the composition,
                        // so each pass keeps its own state. The loop bounds are constant, so that
                        // order stays the same on every recomposition.
                        val state4 =
                            remember { mutableStateOf(RoutinesMenuUiState(initialData.take(i))) }
                        MyRoutinesMenu(
                            uiState = state4,
                            onProgrammClick = { },
                            onRoutineClick = { },
                        )
                    }

                }
            }
        }
    ) as @Composable () -> Unit
}
