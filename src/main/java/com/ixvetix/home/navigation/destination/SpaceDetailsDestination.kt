/*
 * Describes the space-details navigation destination and renders its screen for one asset and one
 * ready map. Screen finds a presenter in a fixed order, starts it with the destination's
 * parameters while the lifecycle is started and stops it on stop or disposal. It then casts the
 * presenter to the aggregate view model and hands it to SpaceDetailsScreen. Each navigation
 * callback is remembered and forwards to the app core's navigation actions using this
 * destination's assetId.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LifecycleStartEffect
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.NavigationActionsImpl
import com.ixvetix.home.screens.SpaceDetailsScreen
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacedetails.SpaceDetails
import com.ixvetix.home.spacedetails.SpaceDetailsAggregateViewModel
import com.ixvetix.home.spacedetails.SpaceDetailsParams
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import kotlinx.serialization.Serializable

@Serializable
data class SpaceDetailsDestination(
    val assetId: String,
    val map: MapStatus.SpaceDetailsReady,
    val openRoutineBuilder: Boolean,
) : ScreenDestination() {

    /**
     * The URI is the same constant for every instance, so assetId, map and openRoutineBuilder are
     * not encoded in it.
     */
    override fun screenUri(): String = "spaceDetails"

    override fun hasTopBar() = false

    override fun drawUnderSystemBar() = true

    override fun topBarTitle() = StringResource.None

    @Composable
    override fun topBarMenu() = null

    @Composable
    override fun Screen() {
        val core = LocalAppCore.current
        // The key joins assetId with the map's string form, so two destinations for the same asset
        // but different maps give the resolver different keys.
        val key = "$assetId $map"
        val params = SpaceDetailsParams(assetId, map)
        // Current presenter first, then the resolver, then the registered mocks.
        val presenter = LocalCurrentPresenter.current as? SpaceDetails
            ?: LocalPresenterResolver.current?.resolve(SpaceDetails::class, key)
            ?: mocksMap[SpaceDetails::class] as? SpaceDetails
            ?: error("No presenter for ${SpaceDetails::class} with key=$key")
        // Keying on the presenter's identity hash and on params restarts the effect when either
        // changes. initOnce then runs again with the new params, and onStop runs for the previous
        // start.
        LifecycleStartEffect(System.identityHashCode(presenter), params) {
            (presenter as? ParamInit<SpaceDetailsParams>)?.initOnce(params)
            // The message is cut to its first 300 characters, and nothing is logged when
            // primelogger is null.
            primelogger?.d(
                "[Presenter]",
                "Presenter ${SpaceDetails::class.simpleName} init, params: $params".take(300),
            )
            // This runs both when the lifecycle stops and when the effect leaves composition or
            // its keys change.
            onStopOrDispose {
                (presenter as? LifecycleStop)?.onStop()
            }
        }
        // The presenter must also implement SpaceDetailsAggregateViewModel, or this cast throws.
        val viewModel = presenter as SpaceDetailsAggregateViewModel

        // Callbacks keyed on this are rebuilt when an unequal destination replaces this one.
        // toLearnMode requires navigationActions to be a NavigationActionsImpl and opens a fixed
        // scripted flow. toProductBasics always passes isMiniOnboarding = false.
        SpaceDetailsScreen(
            assetId = assetId,
            mapIn = map,
            openRoutineBuilderOnStart = openRoutineBuilder,
            spaceDetailsViewModel = viewModel,
            modifier = Modifier,
            toEditMap = remember(core, this) {
                { map, initialScreen ->
                    core.navigationActions.mapEdit(
                        assetId = assetId,
                        map = map,
                        initialScreen = initialScreen,
                    )
                }
            },
            toAutomations = remember(core) {
                { core.navigationActions.automations() }
            },
            toLearnMode = remember(core, this) {
                {
                    (core.navigationActions as NavigationActionsImpl).open(
                        ScriptedNavDestination(
                            flowId = "cleaning_preferences_education",
                            assetId = assetId,
                            showCloseButton = true,
                        ),
                    )
                }
            },
            toProductDetails = remember(core, this) {
                {
                    // Only the assetId is forwarded, so robot details receives no map or routine
                    // state.
                    core.navigationActions
                        .robotDetails(RobotDetailsParams(assetId = assetId))
                }
            },
            toProductBasics = remember(core, this) {
                {
                        // Parameter order must match the callback type SpaceDetailsScreen
                        // declares.
                        assetName,
                        skuType,
                        isMopOnly,
                        canMop,
                        isChargeOnly,
                        hasFloorTypeDetection,
                        firstCleanDone,
                        onStartClean,
                        onMapEditClick,
                    ->
                    core.navigationActions.showProductBasics(
                        assetId = assetId,
                        assetName = assetName,
                        skuType = skuType,
                        isMopOnly = isMopOnly,
                        canMop = canMop,
                        isChargeOnly = isChargeOnly,
                        hasFloorTypeDetection = hasFloorTypeDetection,
                        firstCleanDone = firstCleanDone,
                        isMiniOnboarding = false,
                        onStartClean = onStartClean,
                        onMapEditClick = onMapEditClick,
                    )
                }
            },
            toAutomationDetails = remember(core) {
                {
                    // The single callback argument is passed through unchanged. This lambda reads
                    // nothing from the destination, so it is remembered on core alone.
                    core.navigationActions.automationDetails(it)
                }
            },
        )
    }
}
