/*
 * Backs the Matter prepare-setup screen. Rendering and user actions go straight to
 * MatterBluetoothInteractor. The only state held here is the Bluetooth permission dialog type,
 * which the interactor reports through a callback set up in initOnce.
 */
package com.ixvetix.primemodels.matterflow

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.matterflow.screen.contracts.BlePermissionDialogType
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrepareSetupParams
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrepareSetupProviding
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MatterPrepareSetupViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val matterBluetoothInteractor: MatterBluetoothInteractor
) : ScreenViewModel(), MatterPrepareSetupProviding {

    /**
     * Null until the interactor first reports a type through the callback passed in initOnce.
     */
    private val mDialogType = MutableStateFlow<BlePermissionDialogType?>(null)
    /**
     * Read-only view of the same flow. Because it is a StateFlow, setting a value equal to the
     * current one emits nothing to collectors.
     */
    override val dialogType: StateFlow<BlePermissionDialogType?> = mDialogType

    override fun initOnce(params: MatterPrepareSetupParams) {
        // Each callback overwrites the previous value, so collectors see only the latest dialog
        // type.
        matterBluetoothInteractor.init(
            onDialogTypeChanged = { mDialogType.value = it }
        )
    }

    override fun onGoToSettings() = matterBluetoothInteractor.onGoToSettings()
    override fun onContinue() = matterBluetoothInteractor.onContinue()
    override fun onEnableBluetooth() = matterBluetoothInteractor.onEnableBluetooth()

    @AssistedFactory
    interface Factory : AssistedVmFactory<MatterPrepareSetupViewModel>

    @Composable
    override fun Render() = matterBluetoothInteractor.Render()
}
