/*
 * Checks that a failing BLE commissioning drives the Matter flow view model into the error state
 * with the connect error. The default Bluetooth adapter is switched on through Robolectric and the
 * permission helper fake grants BLE permissions. The repository's commissioning flow throws on its
 * first collection. The Bluetooth and pairing-code interactors share one ScreenScopeHolder, and
 * idling the main looper runs the queued work before the state is read.
 */
package com.ixvetix.primemodels.matterflow

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.MatterDataRepository
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.permission.PermissionHelper
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetAvailabilityStatus
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetItem
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetSetupState
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterFlowError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MatterFlowViewModelTest {

    @Test
    fun aFailingBleCommissioningShowsTheConnectError() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Robolectric's shadow reports the adapter as enabled, so the Bluetooth interactor sees
        // Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val scope = ScreenScopeHolder()
        val repository = fakeOf<MatterDataRepository>(mapOf(
            "startMatterCommissioningOverBle" to { _ -> flow<Nothing> { throw IllegalStateException("BLE down") } },
        ))
        val vm = MatterFlowViewModel(
            SavedStateHandle(),
            repository,
            MatterPrivacyInteractor(context),
            MatterBluetoothInteractor(fakeOf<PermissionHelper>(mapOf("hasBlePermissions" to { _ -> true })), scope, context),
            MatterAssetAvailabilityInteractor(AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)),
            MatterPairingCodeInteractor(MatterShareDeviceInteractor(context, scope), scope),
        )

        // The item is asset a1 named "Rosie" and marked Available.
        vm.startConnecting(MatterAssetItem("a1", "Rosie", MatterAssetAvailabilityStatus.Available))
        // Runs every task posted to the main looper so far, including the failed collection and
        // the state update after it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MatterAssetSetupState.Error, vm.state.value.setupState)
        assertEquals(MatterFlowError.FailedToConnect, vm.state.value.currentError)
    }
}
