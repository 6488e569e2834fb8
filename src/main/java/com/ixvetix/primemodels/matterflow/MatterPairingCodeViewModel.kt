/*
 * Exposes the Matter pairing code screen by forwarding rendering, the manual pairing code, the QR
 * bitmap and the share action to MatterPairingCodeInteractor, and keeps no screen state of its
 * own. Instances come from the assisted Factory, which passes in the SavedStateHandle, and
 * initOnce only logs the incoming params.
 */
package com.ixvetix.primemodels.matterflow

import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPairingCodeParams
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPairingCodeProviding
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPairingProviding
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class MatterPairingCodeViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val matterPairingCodeInteractor: MatterPairingCodeInteractor
) : ScreenViewModel(), MatterPairingProviding, MatterPairingCodeProviding {

    /**
     * Identity hash of this instance, placed in the log tag so that lines from different instances
     * can be told apart.
     */
    private val id = System.identityHashCode(this)

    override fun initOnce(params: MatterPairingCodeParams) {
        log("Init MatterPairingCodeViewModel with params=$params")
    }

    /**
     * Does nothing when primelogger is null, because of the safe call.
     */
    private fun log(msg: String) = primelogger?.d(
        "MatterPairingCodeViewModel-${id}", msg
    )

    @AssistedFactory
    interface Factory : AssistedVmFactory<MatterPairingCodeViewModel>

    @Composable
    override fun Render() = matterPairingCodeInteractor.Render()

    override val manualPairingCode get() = matterPairingCodeInteractor.manualPairingCode
    override val qrBitmap get() = matterPairingCodeInteractor.qrBitmap
    override fun shareDevice() = matterPairingCodeInteractor.shareDevice()
}
