/*
 * Checks that the robot's reported errors turn into error cards, that an error in the Internal
 * bucket gets none, and that a dismissed card goes away. A robot status with two errors reaches
 * the view model through the asset state model and its providers. The card fake builds a header
 * from each descriptor's id, while the help and schedule fetches are stubbed to fail. A collector
 * on Main.immediate keeps state subscribed while `awaitCards` idles the main looper until the card
 * list meets a condition.
 */
package com.ixvetix.primemodels.robotdetails

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.data.maps.datamodels.RobotStatus.ErrorBucket
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2.RobotError
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.aggregateModel.ErrorCardDescriptor
import com.ixvetix.home.aggregateModel.ErrorCardType
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.HelpInfoRepository
import com.ixvetix.home.datarepository.RobotHealthRepository
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.datarepository.ScheduleRepositoryCached
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.robotstatus.RobotStatus
import com.ixvetix.home.robotstatus.StatusResolver
import com.ixvetix.home.screens.productDetails.ErrorCardViewDataProving
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.SchedulesInteractor
import com.ixvetix.irobotui.components.cards.ErrorCardData
import com.ixvetix.primemodels.TestRobot
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.HelpInfoDataProvider
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.BatteryStatus
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RobotErrorCardsViewModelTest {

    // The schedule card check asks the native core's sku rules.
    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    @Test
    fun theRobotsErrorsBecomeCardsWithoutInternalOnesAndADismissedCardGoes() {
        // Error 101 is in Priority1 and error 7 is Internal; only 101 is expected to become a
        // card.
        val status = RobotStatusV2(errors = listOf(
            RobotError(101, ErrorBucket.Priority1, emptySet()),
            RobotError(7, ErrorBucket.Internal, emptySet()),
        ))
        val assets = AssetStateModel(
            fakeOf<AssetRepositoryCached>(mapOf(
                "observeActiveAssets" to { _ -> flowOf(listOf("a1")) },
                "fetchViewDataForAvailableAssets" to { _ -> flowOf(Result.success(listOf<AssetViewData>(TestRobot()))) },
            )),
            fakeOf<RobotStatusV2Repository>(mapOf("observeRobotStatusResult" to { _ -> flowOf(Result.success(status)) })),
            Dispatchers.Unconfined,
        )
        // Starts collecting at once on an Unconfined scope, so the status with both errors is in
        // the asset model before the view model reads it.
        assets.listen(CoroutineScope(Dispatchers.Unconfined))
        val scope = ScreenScopeHolder()
        val assetData = AssetDataProvider(assets, scope)
        // Each card's header is "error " plus the descriptor's id; for error 101 that gives "error
        // 101", the value asserted below.
        val cards = fakeOf<ErrorCardViewDataProving>(mapOf(
            "getErrorViewData" to { args -> ErrorCardData("error ${(args[0] as ErrorCardDescriptor).id}", null, "", "", "") },
        ))
        val vm = RobotErrorCardsViewModel(
            SavedStateHandle(),
            AssetStatusProvider(assetData, fakeOf<StatusResolver>(mapOf(
                "getRobotStatus" to { _ -> RobotStatus(longStatus = "", batteryStatus = BatteryStatus()) },
            )), scope, assets),
            fakeOf<RobotHealthRepository>(),
            cards,
            HelpInfoDataProvider(fakeOf<HelpInfoRepository>(mapOf(
                // A function returning Result has a mangled JVM name.
                "fetchHelpContent-gIAlu-s" to { _ -> Result.failure<Nothing>(Exception("no help")) },
            )), assetData, scope),
            assetData,
            fakeOf<NavigationActions>(),
            SchedulesInteractor(fakeOf<ScheduleRepositoryCached>(mapOf(
                "fetchMultipleScheduleForAsset" to { _ -> flowOf(Result.failure<Nothing>(Exception("no schedules"))) },
            ))),
            ApplicationProvider.getApplicationContext(),
        )
        // This collector keeps the view model's state subscribed until it is cancelled at the end
        // of the test.
        val watcher = CoroutineScope(Dispatchers.Main.immediate)
        watcher.launch { vm.state.collect {} }

        vm.initOnce(RobotErrorCardsParams("a1"))
        // Waits for the first card list; null means the cards have not been built yet.
        awaitCards(vm) { it != null }
        assertEquals(listOf("error 101"), vm.state.value.errorCards?.map { it.header })

        // The descriptor matches the card for error 101 by id and by the Error type.
        vm.dismissCard(ErrorCardDescriptor(101, ErrorCardType.Error))
        // A null list does not count as empty here, so the wait lasts until a real empty list
        // appears.
        awaitCards(vm) { it?.isEmpty() == true }
        assertEquals(emptyList<ErrorCardData>(), vm.state.value.errorCards)
        watcher.cancel()
    }

    /**
     * Stops once done accepts the current cards or after 20 seconds, idling the main looper and
     * sleeping 10 ms each round; a timeout only shows up in the assertions after it.
     */
    private fun awaitCards(vm: RobotErrorCardsViewModel, done: (List<ErrorCardData>?) -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done(vm.state.value.errorCards) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
