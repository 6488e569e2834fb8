/*
 * Holds the pairing data shown when sharing a Matter device. setPairingData publishes the manual
 * code at once and builds the QR bitmap in a coroutine on the screen scope, and clear resets all
 * of it. shareDevice and Render delegate to MatterShareDeviceInteractor. The input passed most
 * recently to setPairingData is treated as current, and only its QR result is kept.
 */
package com.ixvetix.primemodels.matterflow

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPairingProviding
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterShareDeviceInput
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Implementation of [MatterPairingProviding] that provides Matter pairing data
 */
class MatterPairingCodeInteractor @Inject constructor(
    private val matterShareDeviceInteractor: MatterShareDeviceInteractor,
    private val scopeHolder: ScreenScopeHolder
) : MatterPairingProviding {

    /**
     * This identity hash is used only in the log tag, to tell instances apart.
     */
    private val id = System.identityHashCode(this)
    @Volatile
    private var mShareInput: MatterShareDeviceInput? = null

    private val mManualPairingCode = MutableStateFlow("")
    override val manualPairingCode: StateFlow<String> = mManualPairingCode.asStateFlow()
    private val mQrBitmap = MutableStateFlow<Bitmap?>(null)
    override val qrBitmap: StateFlow<Bitmap?> = mQrBitmap.asStateFlow()
    private var mQrJob: Job? = null

    fun setPairingData(shareInput: MatterShareDeviceInput) {
        mManualPairingCode.value = shareInput.manualPairingCode
        mShareInput = shareInput
        mQrJob?.cancel()
        mQrJob = scopeHolder.screenScope().launch {
            val bitmap = generateQrBitmap(shareInput.qrCodePayload)
            // Drops the bitmap if setPairingData or clear replaced the input while it was being
            // generated, so an older QR image never overwrites a newer one.
            if (mShareInput === shareInput) {
                mQrBitmap.value = bitmap
            }
        }
    }

    fun clear() {
        mQrJob?.cancel()
        mQrJob = null
        mManualPairingCode.value = ""
        mQrBitmap.value = null
        mShareInput = null
    }

    override fun shareDevice() {
        val shareInput = mShareInput
        // Before setPairingData is called, or after clear, there is nothing to share, so the call
        // is logged and ignored.
        if (shareInput == null) {
            log("shareDevice: no share input available")
            return
        }
        matterShareDeviceInteractor.shareDevice(shareInput)
    }

    @Composable
    override fun Render() = matterShareDeviceInteractor.Render()

    private fun log(msg: String) = primelogger?.d("MatterPairingCodeInteractor-${id}", msg)
}
