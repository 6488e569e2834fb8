/*
 * Builds the my-home view model over fake repositories and real data providers. The tests check
 * the state it assembles from the selected space, the mission and the classic robots; the service
 * portal menu item; and the one-shot create-map request. `myHome` also stores the asset, map and
 * classic robot providers in fields so tests can inspect what the model uses. `selection` and
 * `args` are handed to the model, so tests push a space or a pending request straight into it.
 * Work is posted to the Robolectric main looper, so `awaitMain` idles it until a condition holds
 * or 20 seconds pass.
 */
package com.ixvetix.primemodels.myhome

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.ResolvedDetailedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.home.datarepository.AssetHistoryDataRepository
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.EntitlementsRepository
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.MissionTimelineRepository
import com.ixvetix.home.datarepository.OnboardingInteractor
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.datarepository.SubscriptionType
import com.ixvetix.home.datarepository.URLType
import com.ixvetix.home.di.connectPrimeModule
import com.ixvetix.home.navigation.GigyaModel
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.CleanScoreInteractor
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacedetails.CleaningProfilesInteractor
import com.ixvetix.home.util.AppUpdateNotificationHelper
import com.ixvetix.home.util.AppVersionTrackInteractor
import com.ixvetix.irobotui.elements.templates.MenuListOption
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.TestRobot
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.R
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.ClassicRobotsDataProvider
import com.ixvetix.primemodels.dataproviders.IsMidjobProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.dataproviders.MissionHistoryProvider
import com.ixvetix.primemodels.dataproviders.MissionStatusDataProvider
import com.ixvetix.primemodels.dataproviders.MyHomePrefetcher
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import com.ixvetix.primemodels.dataproviders.TimelineDataProvider
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primemodels.interactor.NewFeaturesEducationInteractor
import com.ixvetix.primemodels.interactor.SpacesInteractor
import com.ixvetix.primemodels.messmakerssurvey.MessMakerFeatureFlagRepository
import com.ixvetix.primemodels.myhome.shared.SharedSelection
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import com.ixvetix.primeui.modules.myhome.screen.contracts.ClassicRobotItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyHomeViewModelTest {

    // Screen analytics go through the native core and the builders that the app's start wires in.
    @Before
    fun startLikeTheApp() {
        // System.loadLibrary throws UnsatisfiedLinkError when the library cannot be found, so
        // every test here fails at this point without it.
        System.loadLibrary("presentation_jni")
        connectPrimeModule()
    }

    /**
     * Each round idles the main looper and sleeps 10 ms; after 20 seconds it returns even if done
     * is still false, so the assertions that follow catch a timeout.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Passed to every model myHome builds; setting its selectedOption is how a test chooses a
     * space.
     */
    private val selection = SharedSelection()
    /**
     * Passed to the model, so arguments sent here before initOnce are seen by it.
     */
    private val args = ArgsProvider()
    /**
     * These are set by myHome; reading them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var assetData: AssetDataProvider
    private lateinit var mapData: MapDataProvider
    private lateinit var classicRobots: ClassicRobotsDataProvider

    /**
     * The my-home model with the providers the screen's component gives it, over repositories
     * that hold robot a1 cleaning on map m1 and a classic robot c1; [portal] is the account's
     * service portal (url, asset id), the mess-maker survey is on.
     */
    private fun myHome(
        portal: Result<Pair<String, String>> = Result.failure(IllegalStateException("no RaaS subscription")),
        navigation: NavigationActions = fakeOf(),
    ): MyHomeViewModel {
        // Robot a1 is cleaning on map m1; the account also owns a classic robot c1.
        val assetRepository = fakeOf<AssetRepositoryCached>(mapOf(
            "observeActiveAssets" to { _ -> flowOf(listOf("a1")) },
            "fetchViewDataForAvailableAssets" to { _ -> flowOf(Result.success(listOf<AssetViewData>(TestRobot()))) },
            "fetchViewDataForAlienAssets" to { _ ->
                flowOf(Result.success(listOf<AssetViewData>(TestRobot(), TestRobot("c1", "Classic"))))
            },
        ))
        // currentP2MapId ties the robot's status to map m1, which the first test expects
        // mapData.currentMap to report.
        val assets = AssetStateModel(
            assetRepository,
            fakeOf<RobotStatusV2Repository>(mapOf("observeRobotStatusResult" to { _ ->
                flowOf(Result.success(RobotStatusV2(robotState = 200, currentP2MapId = "m1")))
            })),
            Dispatchers.Unconfined,
        )
        // Starts the asset model collecting on an Unconfined scope that is never cancelled, so the
        // repository fakes are read before the model is built.
        assets.listen(CoroutineScope(Dispatchers.Unconfined))
        // A map repository fake with no stubs is shared by the map state, map provider and
        // prefetcher.
        val maps = fakeOf<P2MapRepositoryCached>()
        val mapsState = MapsStateModel(assets, maps, Dispatchers.Unconfined)
        val scope = ScreenScopeHolder()
        assetData = AssetDataProvider(assets, scope)
        mapData = MapDataProvider(maps, scope, mapsState)
        // Every mission status request gets the same CLEANING result, which the first test needs
        // for the mid-job check.
        val missions = fakeOf<MissionRepository>(mapOf("observeMissionStatusResult" to { _ ->
            flowOf(Result.success(Triple(ResolvedMissionStatus.CLEANING, ResolvedDetailedMissionStatus.CLEANING, 0)))
        }))
        val missionStatus = MissionStatusDataProvider(missions, assetData, scope)
        // Timeline and history flows complete without emitting, so these providers never get data.
        val timeline = TimelineDataProvider(
            fakeOf<MissionTimelineRepository>(mapOf("observeTimeline" to { _ -> emptyFlow<Nothing>() })), assetData, scope,
        )
        val history = fakeOf<AssetHistoryDataRepository>(mapOf("observeHistory" to { _ -> emptyFlow<Nothing>() }))
        // Uses the same asset repository, whose alien assets include a1 and c1; the first test
        // expects only c1 to become a classic robot.
        classicRobots = ClassicRobotsDataProvider(assetRepository, assets, scope)
        val spacesInteractor = SpacesInteractor(assets, mapsState)
        val version = AppVersionTrackInteractor(ApplicationProvider.getApplicationContext(), fakeOf())
        val onboarding = OnboardingInteractor(fakeOf())
        val gigya = fakeOf<GigyaModel>()
        return MyHomeViewModel(
            selection,
            assetData,
            mapData,
            classicRobots,
            IsMidjobProvider(timeline, AssetStatusProvider(assetData, fakeOf(), scope, assets), missionStatus, scope, mapData),
            MissionHistoryProvider(history, assetData, scope),
            navigation,
            object : EntitlementsRepository {
                // error() throws IllegalStateException, so any call to this method fails the test.
                override suspend fun fetchIfSubscriptionTypeIs(subscriptionType: SubscriptionType, assetId: String?, fromScreen: String?) =
                    error("not used by this test")

                // Only the RaaS service portal request returns the portal result; any other pair
                // throws.
                override suspend fun fetchUrl(subscriptionType: SubscriptionType, urlType: URLType, assetId: String?, fromScreen: String?) =
                    if (subscriptionType == SubscriptionType.RaaS && urlType == URLType.ServicePortal) portal else error("no such url")
            },
            SpacesDataProvider(spacesInteractor, assets, Dispatchers.Unconfined),
            assets,
            ScreenAnalytics(),
            NewFeaturesEducationInteractor(
                fakeOf(), scope, onboarding, version, AppUpdateNotificationHelper(gigya, version, onboarding), fakeOf(), gigya,
            ),
            object : MessMakerFeatureFlagRepository {
                // Reports the mess-maker survey as enabled, which the second test expects to add
                // its menu item.
                override suspend fun fetchMessMakerEnabled() = Result.success(true)
            },
            MyHomePrefetcher(
                maps, spacesInteractor, mapsState, CleanScoreInteractor(fakeOf()), CleaningProfilesInteractor(fakeOf()),
                fakeOf(), fakeOf(), history, missions, fakeOf(), scope,
            ),
            args,
            SavedStateHandle(),
        )
    }

    /**
     * Keeps only the titles of MenuListItem entries, and gives an empty list when the menu or its
     * items are null.
     */
    private fun MyHomeViewModel.menuTitles() =
        state.value.menu?.menuItems.orEmpty().mapNotNull { (it as? MenuListOption.MenuListItem)?.menuTitle }

    @Test
    fun theSelectedRobotsSpaceItsMissionAndTheClassicRobotsBecomeTheScreensState() {
        // The default portal is a failure, so no service portal item should be added.
        val vm = myHome()
        // The spaces selector fetches the classic robots before it picks a space.
        classicRobots.fetch()
        // Waits until the classic robot view data has arrived before the model starts.
        awaitMain { classicRobots.classicRobotsViewData.value != null }

        vm.initOnce(Unit)
        // Right after initOnce, with no space chosen yet, the state is still loading.
        assertTrue(vm.state.value.isLoading)
        val space = SpaceItem(MapStatus.ReadyToUse("m1", "v1", "Home"), "a1", StringResource.Value("Home"))
        // Choosing the space for robot a1 on map m1 through the shared selection is what lets
        // loading finish.
        selection.selectedOption.value = space
        // Both conditions are awaited, because loading can end before the mid-job value turns
        // true.
        awaitMain { !vm.state.value.isLoading && vm.isMidJob.value }

        val state = vm.state.value
        assertEquals(space, state.selectedSpace)
        // The robot that is also a known asset is not a classic one.
        assertEquals(listOf(ClassicRobotItem("c1", "Classic")), state.classicRobots)
        assertNotNull(state.menu)
        // The selected space's asset id has reached the asset provider.
        assertEquals("a1", assetData.assetIdState.value)
        // The map comes from the robot status set up in myHome.
        assertEquals("m1", mapData.currentMap.value)
        // a1's cleaning mission runs on the selected map, so the screen is mid-job.
        assertTrue(vm.isMidJob.value)
    }

    @Test
    fun theServicePortalAddsTheSelectItemOnlyWhenItsUrlAndAssetAreBothGiven() {
        // Records the arguments of each iRobotSelect navigation call.
        val opened = mutableListOf<Any?>()
        val vm = myHome(
            Result.success("https://portal.example/select" to "a1"),
            fakeOf(mapOf("iRobotSelect" to { a -> opened.addAll(a) })),
        )
        vm.initOnce(Unit)
        val select = StringResource.Id(R.string.my_irobot_select)
        // The select item is added only once the portal result arrives, so the test waits for it.
        awaitMain { select in vm.menuTitles() }
        assertTrue(StringResource.Id(R.string.mess_maker_survey_home_profile) in vm.menuTitles())
        // The double bang throws NullPointerException if the menu or its items are missing,
        // failing the test there.
        vm.state.value.menu!!.menuItems!!.filterIsInstance<MenuListOption.MenuListItem>()
            .first { it.menuTitle == select }.menuAction()
        assertEquals(listOf("a1", "https://portal.example/select"), opened)

        // Without the asset the menu stays the one shown at once.
        val withoutAsset = myHome(Result.success("https://portal.example/select" to ""))
        withoutAsset.initOnce(Unit)
        // A single idle runs only the tasks queued so far, so the check sees the menu as it first
        // appears.
        shadowOf(Looper.getMainLooper()).idle()
        // The expected list holds five fixed items, with neither the select item nor the survey
        // item.
        assertEquals(
            listOf(R.string.account_settings, R.string.connected_services, R.string.about_app, R.string.bug_report, R.string.add_product_title)
                .map { StringResource.Id(it) },
            withoutAsset.menuTitles(),
        )
    }

    @Test
    fun aCreateMapRequestIsTakenOnceAndDismissingItClearsIt() {
        // Sent before the model is built, so initOnce finds the request waiting.
        args.send(ArgsKey.OpenCreateAMapFlow, "a1")
        val vm = myHome()
        vm.initOnce(Unit)
        awaitMain { vm.state.value.pendingAssetIdForCreateMap != null }
        assertEquals("a1", vm.state.value.pendingAssetIdForCreateMap)
        // Taken out of the args, so the flow does not open again when the screen comes back.
        assertNull(args.receive(ArgsKey.OpenCreateAMapFlow).value)
        vm.onCreateMapFlowDismissed()
        // Dismissing the flow clears the pending asset id from the state.
        assertNull(vm.state.value.pendingAssetIdForCreateMap)
    }
}
