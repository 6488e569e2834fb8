package com.ixvetix.primemodels.robotdetails

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.Capability
import com.ixvetix.data.maps.datamodels.mission.DockCapability
import com.ixvetix.data.maps.datamodels.mission.MapTypeSupported
import com.ixvetix.data.maps.datamodels.mission.ScheduleTypeSupported
import com.ixvetix.data.maps.datamodels.mission.SkuCapabilities
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.EntitlementsRepository
import com.ixvetix.home.datarepository.HelpInfoRepository
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.HelpInfoDataProvider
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

    private class Robot : AssetViewData() {
        override fun id() = "a1"
        override fun name() = "Rosie"
        override fun isVirtual() = false
        override fun sku(): String? = null
        override fun matter() = 0
        override fun supports(capability: Capability) = false
        override fun supportsAll(capabilityList: ArrayList<Capability>) = false
        override fun supportsAny(capabilityList: ArrayList<Capability>) = false
        override fun supportsSkuCapability(skuCapabilities: SkuCapabilities) = false
        override fun scheduleType() = ScheduleTypeSupported.values().first()
        override fun supportsMapType(mapTypeSupported: MapTypeSupported) = false
        override fun supportsLiveMap() = false
        override fun supportsDockStatus() = false
        override fun isSkuOfType(skuType: SkuType) = false
        override fun cleaningProfiles() = 0
        override fun timeline() = 0
        override fun dSpot() = 0
        override fun getDockCapability(dockCapability: DockCapability) = 0
        override fun supportsP2Maps() = false
        override fun supportsP2MapsFurniture() = false
        override fun ddAutomation() = 0
        override fun floorTypeDetect() = 0
        override fun mapMax() = 0
        override fun rawP2Maps() = 0
        override fun p2MapsEditFeatures() = 0
        override fun equals(other: AssetViewData) = other.id() == id()
    }

    // The mini-combo check asks the native core's sku rules.
    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    @Test
    fun aRobotWithoutAServicePlanListsSettingsHealthGuideAndGettingStarted() {
        val assets = AssetStateModel(
            fakeOf<AssetRepositoryCached>(mapOf(
                "observeActiveAssets" to { _ -> flowOf(listOf("a1")) },
                "fetchViewDataForAvailableAssets" to { _ -> flowOf(Result.success(listOf<AssetViewData>(Robot()))) },
            )),
            fakeOf<RobotStatusV2Repository>(mapOf("observeRobotStatusResult" to { _ -> emptyFlow<Nothing>() })),
            Dispatchers.Unconfined,
        )
        assets.listen(CoroutineScope(Dispatchers.Unconfined))
        val scope = ScreenScopeHolder()
        val entitlements = fakeOf<EntitlementsRepository>(mapOf(
            // A function returning Result has a mangled JVM name.
            "fetchIfSubscriptionTypeIs-BWLJW6A" to { _ -> Result.success(false) }
        ))
        val vm = ResourcesListViewModel(
            SavedStateHandle(),
            SharedOnboardingSelectorState(),
            entitlements,
            HelpInfoDataProvider(fakeOf<HelpInfoRepository>(), AssetDataProvider(assets, scope), scope),
            fakeOf<NavigationActions>(),
            assets,
        )

        vm.initOnce(ResourcesListParams("a1"))
        val end = System.currentTimeMillis() + 5_000
        while (vm.state.value.resourcesList.size < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("Rosie", vm.state.value.assetName)
        assertEquals(
            listOf(RobotDetailsResource.Settings, RobotDetailsResource.Health, RobotDetailsResource.Guide, RobotDetailsResource.GettingStarted),
            vm.state.value.resourcesList,
        )
    }
}
