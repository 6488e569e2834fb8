/*
 * Defines a serializable navigation destination that shows the review screen for one robot asset's
 * map that is ready for review, and connects that screen's callbacks to app navigation. The map
 * name is held in Compose state seeded from the generated map name. The same state object is
 * passed to MapReviewScreen and read by topBarTitle, so both see the same value. The edit and
 * space-details callbacks first pop the current back-stack entry, then push new screens in a fixed
 * order.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.MapReviewScreen
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.home.util.RobotImageProvider
import com.ixvetix.home.util.robotMapImages
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.args.ArgsKey
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class MapReviewDestination(
    val asset: AssetUiState,
    val map: MapStatus.ReadyForReview
) : ScreenDestination() {

    // Editable name shown in the title; not part of the serialized destination
    @Transient
    private val mapName = mutableStateOf(map.generatedMapName)

    override fun hasTopBar(): Boolean = false

    /**
     * Reads the state's current value, so the title reflects any edits made through the state
     * handed to MapReviewScreen.
     */
    override fun topBarTitle(): StringResource.Value = StringResource.Value(mapName.value)

    override fun screenUri(): String = "mapEdit"

    @Composable
    override fun topBarMenu(): Nothing? = null

    @Composable
    override fun Screen() {
        val appCore = LocalAppCore.current
        // Map images are chosen by the asset's sku.
        val images = RobotImageProvider().robotMapImages(asset.sku)

        MapReviewScreen(
            asset = asset.id,
            map = map,
            mapName = mapName,
            robotName = asset.name,
            robotImages = images,
            goToMapEditScreen = { rfr ->
                with(appCore) {
                    // Removes the current back-stack entry before pushing space details and then
                    // map edit.
                    appCore.navController.popBackStack()
                    navigationActions.spaceDetails(asset.id, rfr, openRoutineBuilderFromStart = false)
                    navigationActions.mapEdit(asset.id, rfr, MapEditBottomSheetNav.MapEditOverview)
                }
            },
            goToSpaceDetails = { rfr ->
                with(appCore) {
                    // Same pop-then-push order as the edit callback, without opening map edit.
                    appCore.navController.popBackStack()
                    navigationActions.spaceDetails(asset.id, rfr, openRoutineBuilderFromStart = false)
                }
            },
            goToSpaceOverview = { appCore.navigationActions.spaceOverview() },
            onBackArrowClick = { appCore.navigationActions.pop() },
            onRecreateMapClick = { with(appCore) {
                // The asset id is sent under OpenCreateAMapFlow before the space overview is
                // opened.
                argsProvider.send(ArgsKey.OpenCreateAMapFlow, asset.id)
                navigationActions.spaceOverview()
            } },
        )
    }
}
