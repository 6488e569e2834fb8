/*
 * Checks the robot card: name, status text, battery level and charging flag come from a fake robot
 * status and status resolver, and a tap opens the robot's details and reports one click event. The
 * map state is seeded with map m1 named Home for asset a1, and the spaces provider listens before
 * the view model is built. A ScreenAnalytics given a recording coordinator captures events, and a
 * navigation fake records the arguments of robotDetails. The test idles the main looper until
 * loading ends, then reads the state.
 */
package com.ixvetix.primemodels.robotu441ard

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.analytics.AnalyticsEvent
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.RobotCardClickEvent
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.datarepository.ScheduleRepositoryCached
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.robotstatus.RobotStatus
import com.ixvetix.home.robotstatus.StatusResolver
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.SchedulesInteractor
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.primemodels.TestRobot
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.analytics.ScreenAnalyticsCoordinator
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primemodels.interactor.RobotStatusInteractor
import com.ixvetix.primemodels.interactor.SpacesInteractor
import com.ixvetix.primeui.modules.robotcard.components.robotcard.contracts.RobotCardParams
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.BatteryStatus
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RobotCardViewModelTest {

    // The mop pad reminder check asks the native core's sku rules.
    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    @Test
    fun theCardShowsTheRobotsNameStatusAndBatteryAndATapOpensItsDetails() {
        // A battery level of 80 and a charging flag of true come back as the card's batteryLevel
        // and isCharging.
        val status = RobotStatusV2(batteryLevel = 80, isCharging = true)
        val assets = AssetStateModel(
            fakeOf<AssetRepositoryCached>(mapOf(
                "observeActiveAssets" to { _ -> flowOf(listOf("a1")) },
                "fetchViewDataForAvailableAssets" to { _ -> flowOf(Result.success(listOf<AssetViewData>(TestRobot()))) },
            )),
            fakeOf<RobotStatusV2Repository>(mapOf("observeRobotStatusResult" to { _ -> flowOf(Result.success(status)) })),
            Dispatchers.Unconfined,
        )
        assets.listen(CoroutineScope(Dispatchers.Unconfined))
        val maps = fakeOf<P2MapRepositoryCached>()
        val mapsState = MapsStateModel(assets, maps, Dispatchers.Unconfined)
        // The robot has a named map, so its status needs no map hint.
        mapsState.updateActiveVersions("a1", Result.success(listOf(P2MapIdentifier("m1", "v1"))))
        // Puts the metadata for m1 straight into its flow, so the map's name Home is there without
        // a repository fetch.
        mapsState.mapMetaFlow("m1").value = Result.success(P2MapMetadata("m1", "v1", "Home", createdAt = Instant.fromEpochSeconds(0)))
        val spaces = SpacesDataProvider(SpacesInteractor(assets, mapsState), assets, Dispatchers.Unconfined)
        // Starts the spaces provider on an Unconfined scope, so it has already seen the seeded map
        // before the model reads it.
        spaces.listen(CoroutineScope(Dispatchers.Unconfined))
        // The same resolver is handed to the status interactor and the status provider, so the
        // card's status and the click event both carry "Ready".
        val resolver = fakeOf<StatusResolver>(mapOf("getRobotStatus" to { _ ->
            RobotStatus(status = "Ready", longStatus = "Rosie is ready", batteryStatus = BatteryStatus())
        }))
        val scope = ScreenScopeHolder()
        val assetData = AssetDataProvider(assets, scope)
        val events = mutableListOf<AnalyticsEvent>()
        // The injected coordinator reports the screen name myHome and adds every event it receives
        // to the events list.
        val analytics = ScreenAnalytics().apply {
            inject(object : ScreenAnalyticsCoordinator {
                override val screenName = "myHome"
                override fun onEvent(event: AnalyticsEvent) { events += event }
            }, false)
        }
        val opened = mutableListOf<Any?>()
        val vm = RobotCardViewModel(
            SavedStateHandle(),
            assetData,
            RobotStatusInteractor(resolver, spaces, assets, SchedulesInteractor(fakeOf<ScheduleRepositoryCached>())),
            AssetStatusProvider(assetData, resolver, scope, assets),
            MapDataProvider(maps, scope, mapsState),
            analytics,
            fakeOf<NavigationActions>(mapOf("robotDetails" to { args -> opened += args[0]; Unit })),
        )
        // The collector keeps state subscribed during loading and is cancelled only after the tap.
        val watcher = CoroutineScope(Dispatchers.Main.immediate)
        watcher.launch { vm.state.collect {} }

        vm.initOnce(RobotCardParams("a1", isSmallCard = false))
        val end = System.currentTimeMillis() + 20_000
        // Polls until loading ends or 20 seconds pass, idling the main looper and sleeping 10 ms
        // each round.
        while (vm.state.value.isLoading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val state = vm.state.value
        // The four values are compared as one list, so a failure shows all of them at once.
        assertEquals(listOf("Rosie", "Ready", 80, true), listOf(state.robotName, state.productStatus, state.batteryLevel, state.isCharging))

        // Drops events recorded during loading, so only the click's own event is checked.
        events.clear()
        vm.goToRobotDetails()
        watcher.cancel()

        // The details screen is opened with asset a1's id.
        assertEquals(listOf<Any?>(RobotDetailsParams(assetId = "a1")), opened)
        // Exactly one click event is expected, carrying the robot details element, the "Ready"
        // status and asset a1.
        assertEquals(listOf<AnalyticsEvent>(RobotCardClickEvent(ClickElement.ROBOT_DETAILS, "Ready", null, "a1")), events)
    }
}
