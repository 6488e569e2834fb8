package com.ixvetix.home.component.binFullSettings

import android.content.Context
import com.ixvetix.core.AssetConnectionState
import com.ixvetix.core.NetworkState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.BinBehaviorActivity
import com.ixvetix.home.R
import com.ixvetix.home.util.IRUtils

/**
 * `BinFullSettingsUIComponent` opens the bin full behavior settings.
 */
class BinFullSettingsUIComponent(assetIds: ArrayList<String>,
                                 payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)
        // check if the connection is fine for continue
        if (isConnectionToRobotOk(context)) {
            // Without settings data, nothing opens and no dialog is shown.
            RegistryService.getInstance().getSettingsUIService(mAssetId).serviceData?.let {
                // Pause-on-bin-full is passed as on only when the setting is supported,
                // initialized and set. Otherwise it is passed as off.
                it.pauseOnBinFull.let { setting ->
                    BinBehaviorActivity.startActivity(context, setting.isSupported && setting.isInitialized && setting.value,
                            mAssetId, it.isStartMissionWithBinFullSupported()
                    )
                }
            }
        }
    }

    /**
     * Check if there is connection to the robot
     */
    private fun isConnectionToRobotOk(context: Context): Boolean {
        // check internet connection to work with cloud
        if (!IRUtils.getPMIAssetInfo(mAssetId).isVirtual && !IRUtils.isDeviceConnectedToAnyNetwork()) {
            // Virtual assets skip this check, since only a real asset needs the device network.
            showErrorConnectingDialog(context,
                    context.getString(R.string.no_internet_detected_try_again)
            )
            return false
        }

        // check robot state as it depends on it to perform the action
        var state = RegistryService.getInstance()?.getNetworkUIService(mAssetId)?.serviceData?.assetConnectionState
                ?: AssetConnectionState.createWithDefaultData(mAssetId)
        // if it is connected return true
        if (state.isConnectedLocallyOrRemotely()) {
            return true
        }
        // no connected, let's get why
        val localConnectionState = state.localNetworkState
        val remoteConnectionState = state.remoteNetworkState
        // && binds tighter than ||, so the dialog shows when disconnected, when both states are
        // Error, or when either is Connecting.
        if (state.isDisconnectedState() || localConnectionState == NetworkState.Error && remoteConnectionState == NetworkState.Error
                || localConnectionState == NetworkState.Connecting || remoteConnectionState == NetworkState.Connecting) {
            showErrorConnectingDialog(context,
                    context.getString(R.string.remoteicon_error_text))
            return false
        }
        // Error connecting to asset, only when asset is missing
        if (state.isAssetMissingDetected()) {
            showErrorConnectingDialog(context,
                    context.getString(R.string.locate_failed, IRUtils.getAssetName(mAssetId)))
        }
        // Any other unconnected state returns false without showing a dialog.
        return false
    }

    /**
     * Show alert dialog about the error to connect
     */
    private fun showErrorConnectingDialog(context: Context, errorMessage: String) {
        IRUtils.displayAlertDialogSafely(context, errorMessage)
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}
}
