/*
 * Builds the my-routines list state from favorites, saved routines and robot status. Favorites are
 * grouped by the interactor's prepare step. Four category element lists are then built
 * concurrently with async in the caller's scope and awaited in display order. Empty input
 * short-circuits to a single defaults category holding only the add-new entry. At the end every
 * element is disabled when the robot is in a mission or the start check returned false.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isInMission
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.home.screens.util.RegionsDirtyState
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.util.StringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun CoroutineScope.buildMyRoutinesListUi(
    favoritesPair: Pair<List<Favorite>, List<FavoriteV1>>,
    mapData: RoutineMapData,
    statusV2: RobotStatusV2,
    interactor: RoutinesInteractor,
    asset: AssetViewData,
    dirtyState: RegionsDirtyState.Ready,
    canStartMission: Boolean?,
): MyRoutinesListUi {
    val favorites: List<Favorite> = favoritesPair.first
    // Saved routines are filtered against the current status first, so the emptiness checks below
    // see only the allowed ones.
    val savedRoutines: List<FavoriteV1> = favoritesPair.second.filter { with(interactor) { it.isAllowedBy(statusV2) } }
    // The add-new entry is disabled during a mission. It serves as the whole list in the empty
    // case and is otherwise appended last to the defaults category.
    val addNewRoutineUis = listOf(
        RoutineListElementUi(
            ListItemForwardData.QuickStart(
                StringResource.Id(R.string.my_routines_quickstart_add_new),
                StringResource.Id(R.string.my_routines_quickstart_add_new_subtitle),
                QuickStartType.addNew,
            ), RoutineElementData.AddNew(mapData),
            enabled = !statusV2.isInMission(),
        ),
    )
    // When both lists are empty, the function returns before prepare or any async work runs.
    // Favorites are unfiltered here, while saved routines have already been filtered by status.
    if (favorites.isEmpty() && savedRoutines.isEmpty()) {
        return MyRoutinesListUi(
            listOf(
                MyRoutineCategoryUi(
                    StringResource.Id(R.string.my_routines_quickstart_defaults),
                    addNewRoutineUis,
                ),
            ),
        )
    }
    val preparedForUiGroups = with(interactor) { favorites.prepare(asset, dirtyState, mapData, statusV2) }

    // One spot-clean element is made per prepared spot-clean group, each with the same mapData and
    // no explicit enabled value.
    val spotCleans = preparedForUiGroups.spotCleans.map {
        RoutineListElementUi(
            ListItemForwardData.QuickStart(
                StringResource.Id(R.string.my_routines_quickstart_spot_clean),
                StringResource.Id(R.string.my_routines_quickstart_spot_clean_subtitle),
                QuickStartType.spotClean,
            ),
            RoutineElementData.SpotClean(mapData),
        )
    }

    // Each async block starts at once as a child of the receiver scope, so the four builders run
    // concurrently. A failure in one is rethrown by its await.
    val `async recommendation supplier` = async {
        recommendationListElements(preparedForUiGroups, interactor)
    }

    val `async defaults supplier` = async {
        defaultListElements(preparedForUiGroups, interactor, mapData)
    }

    val `async recent supplier` = async {
        recentListElements(preparedForUiGroups, interactor, mapData)
    }

    // This builder runs even when savedRoutines is empty, but its result is awaited only when the
    // list is non-empty.
    val `async saved supplier` = async {
        savedListElements(savedRoutines, interactor, mapData)
    }

    // listOfNotNull drops only the saved category, and only when there are no saved routines. The
    // order is saved, recommendations, recent, then defaults followed by spot cleans and add-new.
    val categoryUis = listOfNotNull(
        savedRoutines.takeIf(List<*>::isNotEmpty)?.let {
            MyRoutineCategoryUi(
                StringResource.Id(R.string.my_routines_quickstart_saved),
                `async saved supplier`.await(),
                movable = true,
            )
        },
        MyRoutineCategoryUi(
            StringResource.Id(R.string.my_routines_quickstart_recommendations),
            `async recommendation supplier`.await(),
        ),
        MyRoutineCategoryUi(
            StringResource.Id(R.string.my_routines_quickstart_recent),
            `async recent supplier`.await(),
        ),
        MyRoutineCategoryUi(
            StringResource.Id(R.string.my_routines_quickstart_defaults),
            `async defaults supplier`.await() + spotCleans + addNewRoutineUis,
        ),
    )
    val state = MyRoutinesListUi(categoryUis)
    // A null canStartMission counts as allowed, so only an explicit false disables. For example,
    // not in a mission with null returns the state unchanged.
    return if (statusV2.isInMission() || canStartMission == false) {
        // Every element is set to enabled = false, which overrides any per-element flag such as
        // the add-new one.
        state.copy(
            routines = state.routines.map { category ->
                category.copy(
                    routines = category.routines.map { routine ->
                        routine.copy(enabled = false)
                    },
                )
            },
        )
    } else {
        state
    }
}
