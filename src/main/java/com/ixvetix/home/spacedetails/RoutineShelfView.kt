/*
 * Renders a horizontally scrolling shelf of routine cards, with one card per Favorite followed by
 * a fixed card for creating a new routine, plus a two-card placeholder row and a preview. The
 * private extension helpers turn each non-spot Favorite into a heading, subheading, time and card
 * style. They read its first command's routine type and regions, its last-run timestamp and its
 * localization keys. Tapping a card reports it to the caller, then animates the shared list state
 * so the tapped card scrolls into view. Passing a new routines list resets the scroll to the
 * start.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.utils.getValue
import com.ixvetix.home.routinebuilder.RoutineRoomModel
import com.ixvetix.home.util.hoursHrMinutesMinText
import com.ixvetix.irobotui.components.cards.NewRoutineCardView
import com.ixvetix.irobotui.components.cards.RoutineCard
import com.ixvetix.irobotui.components.cards.RoutineCardStub
import com.ixvetix.irobotui.components.cards.RoutineCardVariant
import com.ixvetix.irobotui.components.cards.SpotRoutineCardView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

const val ROUTINE_SHELF_VIEW = "RoutineShelfView"

@Composable
fun RoutineShelfView(
    routines: List<Favorite>,
    rooms: List<RoutineRoomModel>,
    selectedRoutine: Favorite?,
    onRoutineSelected: (Favorite) -> Unit,
    onAddNewCardSelected: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This sits in the composable body, so it logs on every recomposition of the shelf, not only
    // when routines change.
    log("Routines: ${routines.map { "${it.name} ${it.id} ${it.lastRun} ${it.timeEstimateInfo}" }}")

    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberLazyListState()

    // Effect keys are compared with equals, so the jump back to the first item happens only when a
    // routines list unequal to the previous one arrives.
    LaunchedEffect(routines) {
        log("Routines changed, resetting scroll position")
        scrollState.scrollToItem(0)
    }

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        state = scrollState,
        contentPadding = PaddingValues(horizontal = Sizes.Spacing.L, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
    ) {
        // Keys come from each Favorite's identity hash, so an equal but newly created Favorite
        // object counts as a new item.
        items(
            count = routines.size,
            key = {
                System.identityHashCode(routines[it])
            }
        ) {
            val routine = routines[it]

            if (routine.isSpotClean) {
                val title = stringResource(R.string.spot_clean_title)
                // The item index is a remember key because the scroll target is that index; if the
                // routine moves position, the lambda is rebuilt.
                val onClick: () -> Unit = remember(onRoutineSelected, routine, coroutineScope, scrollState, it) {
                    {
                        onRoutineSelected(routine)
                        // The offset is -140 pixels, and a negative offset makes
                        // animateScrollToItem stop with the item that far in from the start edge
                        // rather than flush against it.
                        val offset = -70 * 2
                        coroutineScope.launch {
                            scrollState.animateScrollToItem(it, offset)
                        }
                    }
                }

                SpotRoutineCardView(
                    title = title,
                    onClick = onClick,
                )
            } else {
                val heading = routine.getHeading(rooms)
                val subHeading = routine.getSubHeading()
                val routineTime = routine.getRoutineTime()
                val variant = routine.getCardVariant()
                // Selection relies on Favorite's equals, not on identity as the item keys do.
                val isSelected = selectedRoutine == routine
                val onClick: () -> Unit = remember(onRoutineSelected, routine, coroutineScope, scrollState, it) {
                    {
                        onRoutineSelected(routine)
                        val offset = -70 * 2
                        coroutineScope.launch {
                            scrollState.animateScrollToItem(it, offset)
                        }
                    }
                }
                RoutineCard(
                    heading = heading,
                    subHeading = subHeading,
                    time = routineTime,
                    onClick = onClick,
                    isSelected = isSelected,
                    variant = variant,
                )
            }
        }
        item("new_routine_card") {
            val stringResource = StringResource.Id(R.string.create_new_routine)
            // routines is a key because routines.size is the index of this trailing card, which
            // always comes after every routine item.
            val onClick: () -> Unit = remember(onAddNewCardSelected, coroutineScope, scrollState, routines) {
                {
                    onAddNewCardSelected()
                    coroutineScope.launch {
                        scrollState.animateScrollToItem(routines.size)
                    }
                }
            }
            NewRoutineCardView(title = stringResource, onClick = onClick)
        }
    }
}

@Composable
fun RoutineShelfStub(modifier: Modifier = Modifier) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = Sizes.Spacing.L, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
    ) {
        // Adds two separate placeholder items while real routines are unavailable.
        repeat(2) {
            item {
                RoutineCardStub()
            }
        }
    }
}

@Composable
private fun RoutineShelfViewPreview() {
    OasisPreviewTheme {
        RoutineShelfView(
            routines = listOf(Favorite.mock(), Favorite.mock()),
            rooms = listOf(RoutineRoomModel.mockRoom(), RoutineRoomModel.mockFloors()),
            selectedRoutine = null,
            onRoutineSelected = {},
            onAddNewCardSelected = {},
        )
    }
}

/**
 * Builds the JSON for a single ordered command with the given routine type and regions "1" and
 * "3", for mock routines.
 */
internal fun mockCommand(type: RoutineTypeParam) = Favorite.toJson(
    listOf(
        RoutineCommand.mock().copy(
            ordered = 1,
            params = CommandParams.mock().copy(
                routineType = type
            ),
            regions = listOf(Region.mock().copy(id = "1"), Region.mock().copy(id = "3")),
        )
    )
)

private fun log(message: String) {
    Log.getGlobalLogger().d(ROUTINE_SHELF_VIEW, message)
}

/**
 * Only the first command decides the type; it is null when there are no commands, params or
 * routine type.
 */
private fun Favorite.getType(): RoutineTypeParam? {
    return commands.firstOrNull()?.params?.routineType
}

private fun Favorite.getCardVariant(): RoutineCardVariant {
    return when (getType()) {
        RoutineTypeParam.FIRST_RUN,
        RoutineTypeParam.CLEAN_DIRTY -> RoutineCardVariant.Recommendation
        else -> RoutineCardVariant.Default
    }
}

private fun Favorite.getSubHeading(): StringResource {
    // Last-run text always wins, so the type label appears only for routines with no lastRun.
    return getLastRunText() ?: run {
        when (getType()) {
            RoutineTypeParam.FIRST_RUN -> StringResource.Id(R.string.recommendation)
            RoutineTypeParam.CLEAN_DIRTY -> StringResource.Id(R.string.smart_clean_title)
            else -> StringResource.Id(R.string.routine)
        }
    }
}

/**
 * lastRun is read as epoch seconds. For example, a run 36 hours ago gives 129,600,000 ms, which
 * toDays truncates to 1, giving the plural for 1 day. Under 24 hours, or a future timestamp with a
 * negative delta, gives 0 or less and shows today.
 */
private fun Favorite.getLastRunText(): StringResource? {
    lastRun?.let { lastRun ->
        val currentTime = System.currentTimeMillis()
        val epochTime = lastRun * 1000
        val delta = currentTime - epochTime
        val days = TimeUnit.MILLISECONDS.toDays(delta).toInt()
        return if (days <= 0) {
            StringResource.Id(R.string.today)
        } else {
            StringResource.PluralId(R.plurals.days_ago, days)
        }
    }
    return null
}

private fun Favorite.getHeading(rooms: List<RoutineRoomModel>): StringResource {
    // Only REPLAY routines are headed by room names; all other types use the localized name.
    return if (getType() == RoutineTypeParam.REPLAY) {
        getRoomNames(rooms)
    } else {
        getDefaultName()
    }
}

/**
 * The nameLocKey string is used, with its args when present; without a key the clean-all text is
 * shown.
 */
private fun Favorite.getDefaultName() =
    nameLocKey?.let {
        nameLocArgs?.let { args -> StringResource.IdNameArgs(it, args) } ?: StringResource.IdName(it)
    } ?: StringResource.Id(R.string.routine_clean_all)

private fun Favorite.getRoomNames(rooms: List<RoutineRoomModel>): StringResource {
    // The generic check is erased at runtime, so any non-null regions list matches and only null
    // falls back to the default name. Names follow the order of the rooms list, not the regions.
    // Rooms whose name yields null are dropped, and no matches gives an empty string. For example,
    // regions "1" and "3" with rooms 1, 2 and 3 named Kitchen, Hall and Den give "Kitchen, Den".
    return when (val region = this.commands.firstOrNull()?.regions) {
        is List<Region?> -> StringResource.Value(
            rooms.filter { room ->
                region.any { room.id == it?.id }
            }.mapNotNull { room ->
                room.name?.getValue()
            }.joinToString(", ")
        )
        else -> getDefaultName()
    }
}

private fun Favorite.getRoutineTime(): StringResource {
    return hoursHrMinutesMinText(timeEstimate)
}
