/*
 * Wraps the Android Bluetooth adapter for the shared BluetoothHandler interface. It reports and
 * toggles adapter power, forwards on/off broadcasts to one subscribed delegate, and runs BLE scans
 * filtered by service UUID. Each scan result is matched against the caller's UUIDs, and its
 * manufacturer data is read and turned into a hex AssetId. That AssetId is stored in a
 * companion-level map that all instances share under one lock, so getPeripheralForAssetId can
 * resolve devices found by the latest scan. Starting a scan stops the previous one and clears the
 * map, and results go to the callback passed to that start.
 */
package com.ixvetix.core.platform.network.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.ParcelUuid
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.AssetId
import com.ixvetix.core.BleScanResultsCallback
import com.ixvetix.core.BluetoothHandler
import com.ixvetix.core.BluetoothHandlerDelegate
import com.ixvetix.core.DiscoveredBlePeripheral
import com.ixvetix.core.Error
import java.util.Formatter
import kotlin.math.min

class BluetoothHandlerImpl(val context: Context): BluetoothHandler() {
    private val log: ILogger = Log.getGlobalLogger()
    /**
     * Replaced by each successful start call with the caller's set itself, not a copy.
     * onScanResult parses these strings with ParcelUuid.fromString to match advertised UUIDs.
     */
    private var serviceUUIDsToFilterOn: HashSet<String> = hashSetOf()
    private var listener: BluetoothHandlerDelegate? = null

    companion object {
        private val LOG_TAG = LogUtils.generateLogTagName(BluetoothHandlerImpl::class.java.simpleName)
        private val bluetoothHandlerLock = Any()
        /**
         * Keyed by the uppercase hex AssetId built from manufacturer data. A later device with the
         * same key replaces the stored one, and startScanForBlePeripherals clears the whole map.
         */
        private val assetIdToDeviceMap: HashMap<AssetId, BluetoothDevice> = hashMapOf()

        /**
         * Returns null for a null asset, an empty map or an unknown key; only the first two cases
         * log an error.
         */
        fun getPeripheralForAssetId(assetId: AssetId?): BluetoothDevice? {
            if (assetId == null) {
                Log.e(LOG_TAG, "Cannot resolve bluetooth device using null asset.")
                return null;
            }

            synchronized(bluetoothHandlerLock) {
                if (assetIdToDeviceMap.isEmpty()) {
                    Log.e(LOG_TAG, "No bluetooth devices have been discovered.")
                    return null;
                }
                return assetIdToDeviceMap[assetId]
            }
        }
    }

    /**
     * Only STATE_ON and STATE_OFF reach the delegate. Transitional states and a missing extra,
     * which reads as -1, are ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }

            when (intent.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                        BluetoothAdapter.STATE_ON ->  {
                            listener?.onBluetoothStateChanged(true)
                        }
                        BluetoothAdapter.STATE_OFF ->  {
                            listener?.onBluetoothStateChanged(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Null when the device has no Bluetooth adapter. bluetoothEnabled and the disable path fall
     * back to false, while scan start and stop use !! and catch the NullPointerException.
     */
    private val btAdapter : BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

    /**
     * Data under this ID is used when present and non-empty; otherwise the second ID's data is
     * tried.
     */
    private val IROBOT_MANUFACTURER_ID = 0x600
    private val QUALCOMM_MANUFACTURER_ID = 0x1D
    /**
     * Upper bound on how many leading manufacturer-data bytes form the AssetId key.
     */
    private val DEFAULT_BLID_LENGTH = 16

    private var scanForBlePeripheralsCallback: BleScanResultsCallback? = null
    /**
     * Becomes true only after startScan returns without throwing, so stop skips stopScan when no
     * scan was started.
     */
    private var isBleScanRunning = false
    private val bleScannerCallback: ScanCallback = object : ScanCallback() {
        override fun onBatchScanResults(results: List<ScanResult>) {
            super.onBatchScanResults(results)
            for (result in results) {
                // Batched results go through the single-result path; that path never reads the
                // callbackType of 0.
                onScanResult(0, result)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            val errorMessage = "Bluetooth LE scan failed with error code: $errorCode"
            // Uses the same error code that startScanForBlePeripherals reports for its own
            // failures.
            scanForBlePeripheralsCallback?.onBleScanError(Error.create(12, errorMessage, HashMap()))
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            val bleDevice = result?.device
            if (result == null || bleDevice == null) {
                log.e(LOG_TAG, "BLE device is null")
                return
            }
            val scanRecord = result.scanRecord
            if (scanRecord == null) {
                log.e(LOG_TAG, "BLE scanRecord is null.")
                return
            }
            val serviceUUIDs = scanRecord.serviceUuids
            // Results with no advertised service UUIDs are dropped before any UUID matching.
            if (serviceUUIDs.isNullOrEmpty()) {
                log.e(LOG_TAG, "bleScannerCallback has no discovered UUIDs to search.")
                return
            }
            // Determine if any of the advertised service UUIDs match ones we're filtering on from the caller
            for (desiredServiceUUID in serviceUUIDsToFilterOn) {
                val parsedUUID = ParcelUuid.fromString(desiredServiceUUID)
                // The break below ends the loop on the first matching UUID, so a result is handled
                // at most once even if it matches several filters.
                if (parsedUUID in serviceUUIDs)  {
                    var manufacturerData = scanRecord.getManufacturerSpecificData(IROBOT_MANUFACTURER_ID)
                    if (manufacturerData == null || manufacturerData.isEmpty()) {
                        manufacturerData = scanRecord.getManufacturerSpecificData(QUALCOMM_MANUFACTURER_ID)
                    }
                    // Missing or empty data under both IDs returns from the whole callback, so no
                    // other UUID is tried.
                    if ((manufacturerData?.size ?: 0) == 0) {
                        log.e(LOG_TAG, "BLE manufacturerData is null or empty.")
                        return
                    }
                    // True only when the AssetId was absent. A repeat advertisement refreshes the
                    // stored device but is not reported again.
                    val isNewlyDiscovered = saveDiscoveredBleDeviceAndCheckIfItWasSavedBefore(bleDevice, manufacturerData)
                    if (isNewlyDiscovered) {
                        // From API 31 on, reading the device name needs BLUETOOTH_CONNECT. Without
                        // that permission, or with a null name, an empty string is reported.
                        val isBeforeSdkThirtyOne = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                        val hasPeripheralNamePermission = isBeforeSdkThirtyOne ||
                            PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT)
                        val bleDeviceName = if (hasPeripheralNamePermission && bleDevice.name != null) bleDevice.name else ""
                        scanForBlePeripheralsCallback?.onBlePeripheralDiscovered(DiscoveredBlePeripheral(
                            bleDeviceName,
                            manufacturerData,
                            result.rssi
                        ))
                    }
                    break
                }
            }
        }
    }

    /**
     * Returns false if a BLE peripheral with the passed-in blId has already been discovered by a scan.
     */
    private fun saveDiscoveredBleDeviceAndCheckIfItWasSavedBefore(bleDevice: BluetoothDevice, manufacturerData: ByteArray?): Boolean {
        if (manufacturerData == null) {
            return false
        }

        // For example, 20 bytes of data give 16 bytes and a 32-character key, while 4 bytes give
        // an 8-character key. %02x prints a Byte as unsigned, so -1 becomes "ff" before
        // uppercasing.
        val bytesToSlice = min(DEFAULT_BLID_LENGTH, manufacturerData.size)
        val formatter = Formatter()
        (0 until bytesToSlice).forEach {
            formatter.format("%02x", manufacturerData[it])
        }
        val hexString = formatter.toString().uppercase()

        val assetId = AssetId.assetIdForString(hexString)

        // With no AssetId the device is neither stored nor reported.
        if (assetId == null) {
            log.e(LOG_TAG, "BluetoothHandler, assetId is null.")
            return false
        }

        // The check and the insert happen under one lock, so two concurrent results with the same
        // key cannot both count as new.
        synchronized(bluetoothHandlerLock) {
            val wasBlePeripheralAlreadySaved = assetIdToDeviceMap.containsKey(assetId)
            assetIdToDeviceMap[assetId] = bleDevice
            return !wasBlePeripheralAlreadySaved
        }
    }

    /**
     * Stops scanning for any BLE peripherals that may have previously started a scan.
     */
    private fun stopScanForBlePeripherals() {
        log.e(LOG_TAG, "Stopped scan for BLE peripherals")
        try {
            // A scan counts as running only after startScan has been called.
            if (isBleScanRunning) {
                btAdapter!!.bluetoothLeScanner.stopScan(bleScannerCallback)
                // With the callback cleared, any result that arrives after stopping is dropped by
                // the ?. calls.
                scanForBlePeripheralsCallback = null
                isBleScanRunning = false
            }
        } catch (e: NullPointerException) {
            log.e(LOG_TAG, "Null pointer exception while trying to stop scan.")
        }
    }

    override fun bluetoothEnabled(): Boolean {
        return btAdapter?.isEnabled ?: false
    }

    override fun bluetoothPermissionsState(): Byte {
        TODO("Not yet implemented")
    }

    /**
     * Returns true once an enable request is made, not when the adapter is actually on.
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity context.
     */
    override fun enableBluetooth(enable: Boolean): Boolean {
        if (enable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (btAdapter == null) {
                    return false
                }
                // Before API 31 the adapter is enabled directly, and the system prompt is shown
                // only when enable() returns false.
                if (!btAdapter.enable()) {
                    context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

                }
            } else {
                context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            return true
        }

        // Without an adapter, disabling reports false.
        return btAdapter?.disable() ?: false
    }

    override fun permissionsRequested(): Boolean {
        TODO("Not yet implemented")
    }

    override fun requestPermissions() {
        TODO("Not yet implemented")
    }

    override fun startScanForBlePeripherals(serviceUuids: HashSet<String>?, callback: BleScanResultsCallback?) {
        // A null set counts as empty and is rejected before any state changes, so a running scan
        // keeps going.
        val desiredServiceUUIDs = serviceUuids ?: hashSetOf()

        if (desiredServiceUUIDs.isEmpty()) {
            callback?.onBleScanError(Error.create(12, "Ble scanning requires at least one Service UUID.", HashMap()))
            return
        }

        serviceUUIDsToFilterOn = desiredServiceUUIDs

        // Stopping the previous scan and clearing the map keeps devices from an earlier session
        // from counting as already seen.
        stopScanForBlePeripherals()

        synchronized(bluetoothHandlerLock) {
            assetIdToDeviceMap.clear()
        }

        // Assigned after the stop call, because stopping sets this callback to null.
        scanForBlePeripheralsCallback = callback

        try {
            val filters = ArrayList<ScanFilter>()
            for (uuidString in serviceUUIDsToFilterOn) {
                val filter = ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString(uuidString))
                        .build()
                filters.add(filter)
            }

            val settings = ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setReportDelay(0L)
                    .build()
            btAdapter!!.bluetoothLeScanner.startScan(filters, settings, bleScannerCallback)
            isBleScanRunning = true
            log.i(LOG_TAG, "Started scan for BLE peripherals")
        } catch (e: NullPointerException) {
            callback?.onBleScanError(Error.create(12, "Null pointer exception while trying to start scan.", HashMap()))
            log.e(LOG_TAG, "Null pointer exception while trying to start scan.")
        }
    }

    override fun stopBleScan() {
        stopScanForBlePeripherals()
    }

    /**
     * A non-null delegate registers the receiver, and each such call registers it again. Null
     * unregisters it and ignores the exception thrown when it was not registered.
     */
    override fun subscribeOnStateUpdatesWith(delegate: BluetoothHandlerDelegate?) {
        listener = delegate
        if (listener != null) {
            context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        } else {
            try {
                context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // receiver is not registered
            }
        }
    }

    override fun unsubscribeFromStateUpdatesWith(delegate: BluetoothHandlerDelegate?) {
        // The argument is ignored; any call clears the delegate and unregisters the receiver.
        subscribeOnStateUpdatesWith(null)
    }

    override fun areBluetoothPermissionsGranted(): Boolean {
        // Always true, without checking any permission.
        return true
    }
}
