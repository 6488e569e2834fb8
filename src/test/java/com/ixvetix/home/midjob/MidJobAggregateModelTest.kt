/*
 * Drives MidJobAggregateModel, the mid-job screen's state holder, through the real data providers
 * wired over fake repositories and a fake status resolver, all on the unconfined dispatcher. One
 * test checks that the robot's status reaches midJobState with the resolver's texts and the
 * robot's buttons. The other checks that each button handler sends its command for the robot named
 * by initOnce. The fakes append to the shared lists resolved and sent, and both tests wait with
 * awaitMain, which runs the main looper until their condition holds.
 */
package com.ixvetix.home.midjob

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.maps.datamodels.RobotStatus.ActionStatus
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.MidJobRepository
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.MissionTimelineRepository
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.robotstatus.RobotStatus
import com.ixvetix.home.robotstatus.StatusResolver
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotdata.maps.repository.P2MapRepository
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.LiveMapsProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MapEditCapabilitiesProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.dataproviders.MidjobDataProvider
import com.ixvetix.primemodels.dataproviders.MissionStatusDataProvider
import com.ixvetix.primemodels.dataproviders.TimelineDataProvider
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.BatteryStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MidJobAggregateModelTest {

    /**
     * Two buttons with different availability, so the test can check that the state keeps both,
     * the disabled skip included, in their order.
     */
    private val pause = RobotStatusV2.Button(ActionStatus.Available, RobotStatusV2.ButtonAction.PAUSE)
    private val skip = RobotStatusV2.Button(ActionStatus.Disabled, RobotStatusV2.ButtonAction.SKIP)
    /**
     * Screen ids the fake resolver was asked with; the test expects only the mid-job card's id,
     * however many times it was asked.
     */
    private val resolved = mutableListOf<String?>()
    /**
     * Commands the fakes were asked to send, as "<robot> <command>" strings in call order.
     */
    private val sent = mutableListOf<String>()

    // The analytics of a mission in progress go through the native core.
    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    /** The mid-job model as the screen gets it, over one robot "a1" cleaning (state 200). */
    private fun model(): MidJobAggregateModel {
        val assets = AssetStateModel(
            fakeOf<AssetRepositoryCached>(mapOf(
                "observeActiveAssets" to { _ -> flowOf(listOf("a1")) },
                "fetchViewDataForAvailableAssets" to { _ -> emptyFlow<Nothing>() },
            )),
            fakeOf<RobotStatusV2Repository>(mapOf("observeRobotStatusResult" to { _ ->
                flowOf(Result.success(RobotStatusV2(robotState = 200, buttons = listOf(pause, skip))))
            })),
            Dispatchers.Unconfined,
        )
        // Starts the asset model listening in a scope of its own before any provider below reads
        // from it.
        assets.listen(CoroutineScope(Dispatchers.Unconfined))
        // One screen scope shared by every provider built below.
        val scope = ScreenScopeHolder()
        val missions = fakeOf<MissionRepository>(mapOf(
            "observeMissionStatusResult" to { _ -> emptyFlow<Nothing>() },
            "buildAndSendSkipCommand-gIAlu-s" to { args -> sent += "${args[0]} skip"; Result.success(true) },
        ))
        // Records its third argument, the screen id, and always answers the same texts, so the
        // state's status and detailed status come from here.
        val statusResolver = fakeOf<StatusResolver>(mapOf("getRobotStatus" to { args ->
            resolved += args[2] as String?
            RobotStatus("Cleaning Kitchen", "", "Then the hallway", batteryStatus = BatteryStatus())
        }))
        val maps = fakeOf<P2MapRepositoryCached>()
        val assetData = AssetDataProvider(assets, scope)
        val mapData = MapDataProvider(maps, scope, MapsStateModel(assets, maps, Dispatchers.Unconfined))
        val assetStatus = AssetStatusProvider(assetData, statusResolver, scope, assets)
        val missionStatus = MissionStatusDataProvider(missions, assetData, scope)
        val timeline = TimelineDataProvider(
            fakeOf<MissionTimelineRepository>(mapOf("observeTimeline" to { _ -> emptyFlow<Nothing>() })), assetData, scope,
        )
        // Arguments follow the constructor's order; the first fake is given no answers, and the
        // mission command fake records the robot id and the command.
        return MidJobAggregateModel(
            fakeOf(),
            fakeOf<MidJobRepository>(mapOf("sendMissionCommand-0E7RQCE" to { args ->
                sent += "${args[0]} ${args[1]}"; Result.success(true)
            })),
            missions,
            assetData,
            assetStatus,
            mapData,
            missionStatus,
            timeline,
            MidjobDataProvider(
                mapData, assetData, missionStatus, assetStatus, timeline,
                fakeOf<LiveMapsProvider>(), fakeOf<MapEditCapabilitiesProvider>(), scope,
            ),
            TimelineInteractor(P2MapRepositoryCachedImpl(fakeOf<P2MapRepository>())),
            Dispatchers.Unconfined,
            SavedStateHandle(),
        )
    }

    /**
     * Runs the main looper about every 10 ms until done holds or 20 s pass; on timeout it returns
     * without failing, so the asserts after it report the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theRobotsStatusBecomesTheMidJobStateWithItsButtons() {
        val vm = model()
        // Before initOnce the model has no robot and shows Loading.
        assertEquals(MidJobUiState.Loading, vm.midJobState.value)

        vm.initOnce(MidJobParams("a1", null))
        // An empty status means nothing has been resolved yet.
        awaitMain { vm.midJobState.value.status != "" }

        val state = vm.midJobState.value
        assertEquals("Cleaning Kitchen", state.status)
        assertEquals("Then the hallway", state.detailedStatus)
        assertEquals(listOf(pause, skip), state.buttons)
        // The status code is the robot state from the fake status stream, 200.
        assertEquals(200, state.statusCode)
        // the resolver is asked for the mid-job card's texts
        assertEquals(listOf<String?>("midjob_status_card"), resolved.distinct())
    }

    @Test
    fun eachButtonSendsItsCommandToTheScreensRobot() {
        val vm = model()
        vm.pauseClick()
        // no command goes out before the screen names its robot
        assertEquals(emptyList<String>(), sent)

        vm.initOnce(MidJobParams("a1", null))
        vm.resumeClick()
        vm.cancelClick()
        vm.endNowClick()
        vm.skipClick()
        awaitMain { sent.size == 5 }

        // Five clicks give five sends in click order; cancel maps to DOCK and end now maps to
        // STOP.
        assertEquals(
            listOf("a1 ${CommandType.PAUSE}", "a1 ${CommandType.RESUME}", "a1 ${CommandType.DOCK}", "a1 ${CommandType.STOP}", "a1 skip"),
            sent,
        )
    }
}
