/*
 * Checks the resources a robot lists when it has no service plan: settings, health, guide and
 * getting started, with the robot's name. One asset, a1, comes from fake repositories through an
 * asset state model that listens on an Unconfined scope. The entitlements fake answers false to
 * the subscription check. After initOnce the test idles the main looper until four resources show
 * up or 20 seconds pass.
 */
package com.ixvetix.primemodels.robotdetails

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.EntitlementsRepository
import com.ixvetix.home.datarepository.HelpInfoRepository
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.HelpInfoDataProvider
import com.ixvetix.primemodels.TestRobot
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primemodels.robotdetails.shared.SharedOnboardingSelectorState
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListParams
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.RobotDetailsResource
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
class ResourcesListViewModelTest {

    // The mini-combo check asks the native core's sku rules.
    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    @Test
    fun aRobotWithoutAServicePlanListsSettingsHealthGuideAndGettingStarted() {
        // The repository fakes report asset a1 as active and serve one default TestRobot for it.
        val assets = AssetStateModel(
            fakeOf<AssetRepositoryCached>(mapOf(
                "observeActiveAssets" to { _ -> flowOf(listOf("a1")) },
                "fetchViewDataForAvailableAssets" to { _ -> flowOf(Result.success(listOf<AssetViewData>(TestRobot()))) },
            )),
            fakeOf<RobotStatusV2Repository>(mapOf("observeRobotStatusResult" to { _ -> emptyFlow<Nothing>() })),
            Dispatchers.Unconfined,
        )
        // Starts the asset model collecting right away on an Unconfined scope, before the view
        // model exists.
        assets.listen(CoroutineScope(Dispatchers.Unconfined))
        val scope = ScreenScopeHolder()
        val entitlements = fakeOf<EntitlementsRepository>(mapOf(
            // A function returning Result has a mangled JVM name, and its caller unboxes the answer.
            "fetchIfSubscriptionTypeIs-BWLJW6A" to { _ -> false }
        ))
        // HelpInfoDataProvider and the view model share the same asset state, so both see asset
        // a1.
        val vm = ResourcesListViewModel(
            SavedStateHandle(),
            SharedOnboardingSelectorState(),
            entitlements,
            HelpInfoDataProvider(fakeOf<HelpInfoRepository>(), AssetDataProvider(assets, scope), scope),
            fakeOf<NavigationActions>(),
            assets,
        )

        // The id matches the asset served by the repository fake.
        vm.initOnce(ResourcesListParams("a1"))
        val end = System.currentTimeMillis() + 20_000
        // Loops until at least four resources are listed or 20 seconds pass; on a timeout the
        // assertions below fail and show the list.
        while (vm.state.value.resourcesList.size < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The name comes from the default TestRobot served by the asset repository fake.
        assertEquals("Rosie", vm.state.value.assetName)
        assertEquals(
            listOf(RobotDetailsResource.Settings, RobotDetailsResource.Health, RobotDetailsResource.Guide, RobotDetailsResource.GettingStarted),
            vm.state.value.resourcesList,
        )
    }
}
