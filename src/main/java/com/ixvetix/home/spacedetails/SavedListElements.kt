/*
 * Converts saved favorites into quick-start list elements: the interactor supplies type and
 * subtitle, the favorite's name becomes the title, and routine data is rebuilt from the favorite
 * using the map data.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.routinebuilder.RoutineMapData
import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.util.StringResource

internal fun savedListElements(savedFavorites: List<FavoriteV1>, interactor: RoutinesInteractor, mapData: RoutineMapData): List<RoutineListElementUi> {
    // Unlike the other builders this is not suspending; a null name falls back to the literal
    // default.
    return savedFavorites.map { favorite ->

        val customType = with(interactor) { favorite.makeQuickStartType() }

        // Commands enter the stable key through their string form.
        RoutineListElementUi(
            uiState = ListItemForwardData.QuickStart(
                StringResource.Value(favorite.name ?: ""),
                with(interactor) { favorite.getSavedFavoriteSubtitle() },
                customType
            ),
            data = favorite.makeRoutineDataFromFavorite(
                mapData.cleaningProfiles,
                mapData
            ),
            // the key changes whenever the id, name, color or commands change
            stableKey = "${favorite.id}_${favorite.name}_${favorite.color}_${favorite.commands}"
        )
    }
}
