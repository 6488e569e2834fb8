/*
 * Tracks Bluetooth and location permissions and the system prompt to turn Bluetooth on, and tells
 * the screen which dialog to show through a callback. A counter flow drives arePermissionsGranted,
 * which Render collects: false starts the permission requests, true reports the TurnOn dialog and
 * readiness, and the initial null does neither. Callers should set init and setOnBluetoothReady
 * first, since unset callbacks are skipped without notice. Render installs the action that
 * onEnableBluetooth runs and clears it when it leaves composition. Requests go location first,
 * then BLE, and the helper callback is removed after one result.
 */
package com.ixvetix.primemodels.matterflow

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.permission.PermissionHelper
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primeui.modules.matterflow.screen.contracts.BlePermissionDialogType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class MatterBluetoothInteractor @Inject constructor(
    internal val permissionHelper: PermissionHelper,
    scopeHolder: ScreenScopeHolder,
    @ApplicationContext private val appContext: Context
) {
    companion object {
        /**
         * Used as the Intent action that Render launches to ask the user to switch Bluetooth on.
         */
        private const val BLUETOOTH_ENABLE_ACTION = "android.bluetooth.adapter.action.REQUEST_ENABLE"
    }

    /**
     * Goes into the log tag so lines from separate instances can be told apart.
     */
    private val id = System.identityHashCode(this)

    // region Permissions state
    private val permissionCheckTrigger = MutableStateFlow(0L)

    /**
     * Holds null until the first check finishes and true only when both BLE and location
     * permissions are held; WhileSubscribed(5000) keeps the check alive 5 s after the last
     * collector leaves.
     */
    val arePermissionsGranted: StateFlow<Boolean?> = permissionCheckTrigger
        .map {
            log("Triggering permission check")
            permissionHelper.hasBlePermissions()
                    && permissionHelper.hasLocationPermissions()
        }
        .onEach { log("Checked permissions: $it") }
        .stateIn(
            scopeHolder.screenScope(),
            SharingStarted.WhileSubscribed(5000),
            null
        )
    // endregion Permissions state

    // region Callbacks
    @Volatile private var onDialogTypeChanged: ((BlePermissionDialogType) -> Unit)? = null
    // endregion Callbacks

    // region Initialization
    fun init(onDialogTypeChanged: (BlePermissionDialogType) -> Unit) {
        this.onDialogTypeChanged = onDialogTypeChanged
    }
    // endregion Initialization

    // region User actions
    fun checkPermissions() {
        // A StateFlow drops a value equal to its current one, so the timestamp makes each call
        // re-run the map; two calls within the same millisecond give one check.
        permissionCheckTrigger.getAndUpdate { System.currentTimeMillis() }
    }

    @Volatile private var onBluetoothReady: (() -> Unit)? = null

    fun setOnBluetoothReady(callback: () -> Unit) {
        onBluetoothReady = callback
    }

    private fun notifyBluetoothReady() {
        log("Notifying Bluetooth is ready")
        onBluetoothReady?.invoke()
    }

    fun onContinue() {
        requestPermissions()
    }

    /**
     * Location is asked for first; the BLE step is passed as that request's callback, or runs at
     * once when location is already held.
     */
    private fun requestPermissions() {
        val bleRequest = {
            if (permissionHelper.hasBlePermissions()) {
                checkPermissions()
                onDialogTypeChanged?.invoke(BlePermissionDialogType.TurnOn)
                notifyBluetoothReady()
            } else {
                // If BLE permission is denied forever, the settings screen opens, since the system
                // will not prompt again.
                requestBlePermissions {
                    permissionHelper.openSettingsScreen()
                }
            }
        }

        if (!permissionHelper.hasLocationPermissions()) {
            permissionHelper.requestLocationPermissions { bleRequest() }
        } else {
            bleRequest()
        }
    }

    @Volatile private var onEnableBluetoothAction: (() -> Unit)? = null

    /**
     * Does nothing when Render is not composed, because the action is then null.
     */
    fun onEnableBluetooth() {
        log("Requesting to enable Bluetooth ${onEnableBluetoothAction != null}")
        onEnableBluetoothAction?.invoke()
    }

    fun onGoToSettings() {
        permissionHelper.openSettingsScreen()
    }

    fun isBluetoothEnabled(): Boolean {
        // Returns false without BLE permission, before touching the adapter.
        if (!permissionHelper.hasBlePermissions()) return false

        // Any exception, as well as a missing service or adapter, results in false.
        return runCatching {
            val bluetoothManager = appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            bluetoothManager?.adapter?.isEnabled == true
        }.onFailure { e ->
            log("Failed to check if Bluetooth is enabled: ${e.message}")
        }.getOrElse { false }
    }

    private fun requestBlePermissions(onDeniedForever: () -> Unit = {}) {
        log("Requesting BLE permissions")

        // Counts as success only when something was granted and nothing was denied; any other
        // result shows the Permission dialog.
        permissionHelper.setCallback { granted, denied, deniedForever, _ ->
            log("Permission result - Granted: $granted, Denied: $denied, Denied Forever: $deniedForever, cb:${onDialogTypeChanged != null}")
            if (granted.isNotEmpty() && denied.isEmpty() && deniedForever.isEmpty()) {
                checkPermissions()
                onDialogTypeChanged?.invoke(BlePermissionDialogType.TurnOn)
                notifyBluetoothReady()
            } else {
                onDialogTypeChanged?.invoke(BlePermissionDialogType.Permission)
                val blePermissions = listOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                )
                // Only a forever-denied BLUETOOTH_CONNECT or BLUETOOTH_SCAN calls onDeniedForever;
                // other forever denials just leave the Permission dialog up.
                if (blePermissions.any { it in deniedForever }) {
                    log("Permissions denied forever: $deniedForever")
                    onDeniedForever()
                }
            }
            // Removes the callback so one request handles one result and a later result is not
            // handled by this stale callback.
            permissionHelper.setCallback(null)
        }

        permissionHelper.requestBlePermissions()
    }
    // endregion User actions

    // region Effects
    @SuppressLint("MissingPermission")
    @Composable
    fun Render() {
        val areAllPermissionsGranted by arePermissionsGranted.collectAsStateWithLifecycle()

        val bluetoothEnableLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            log("Bluetooth enable result: $result, cb:${onDialogTypeChanged != null}")

            // The result code is not checked, so TurnOn and readiness are reported whether the
            // user accepted or declined.
            onDialogTypeChanged?.invoke(BlePermissionDialogType.TurnOn)
            notifyBluetoothReady()
        }

        // Reassigned on each recomposition so it holds the current launcher.
        onEnableBluetoothAction = {
            try {
                val intent = Intent(BLUETOOTH_ENABLE_ACTION)
                bluetoothEnableLauncher.launch(intent)
            } catch (e: Throwable) {
                log("Failed to launch Bluetooth enable intent: ${e.message}")
                onDialogTypeChanged?.invoke(BlePermissionDialogType.Permission)
            }
        }

        DisposableEffect(Unit) {
            onDispose {
                onEnableBluetoothAction = null
            }
        }

        // Keyed on the permission value, so it runs again only when that value changes; the
        // initial null takes neither branch.
        LaunchedEffect(areAllPermissionsGranted) {
            log("Permissions granted: $areAllPermissionsGranted, cb:${onDialogTypeChanged != null}")
            if (areAllPermissionsGranted == false) {
                onDialogTypeChanged?.invoke(BlePermissionDialogType.Permission)
                requestPermissions()
            } else if (areAllPermissionsGranted == true) {
                onDialogTypeChanged?.invoke(BlePermissionDialogType.TurnOn)
                notifyBluetoothReady()
            }
        }
    }

    /**
     * Nothing is logged while primelogger is null.
     */
    private fun log(msg: String) = primelogger?.d("MatterBluetoothInteractor-$id", msg)
    // endregion Effects
}
