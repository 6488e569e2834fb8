/*
 * Runs a low-latency Bluetooth LE scan filtered by the service UUIDs passed to start. It turns
 * each matching advertisement into a DiscoveredBLEAsset, hands it to the caller's
 * DiscoveredAssetCallback, and reports finishedDiscovering when finish stops the scan or the scan
 * fails. An asset's id comes from the part of the device name after a dash or, when that part is
 * absent, from hex of the leading manufacturer-data bytes. Found devices go into a static map from
 * AssetId to BluetoothDevice, which getPeripheralForAssetId reads and each new scan clears. The
 * Application reference is also static, so the first instance constructed decides which context
 * supplies the adapter.
 */
package com.ixvetix.core.platform.discovery;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AssetId;
import com.ixvetix.core.AssetInfo;
import com.ixvetix.core.BleServiceUuidsDiscoveryAttribute;
import com.ixvetix.core.DiscoveredBLEAsset;
import com.ixvetix.core.DiscoveryAttribute;
import com.ixvetix.core.DiscoveryAttributeKey;
import com.ixvetix.core.DiscoveryType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Background BLE scanner. The callback interface for this
 * comes from a user-specified callback implementation.
 */
@Deprecated
@Keep
public class BLEDiscoveryScanner implements DiscoveryScannerWithCallback {

    static final String TAG = "BLEDiscoveryScanner";
    private DiscoveredAssetCallback mDiscoveredAssetCallback;
    /**
     * Set by start and read by the inner scanner, both to build scan filters and to recheck each
     * result.
     */
    private HashSet<String> mServiceUUIDs;

    /**
     * Static and assigned only while still null, so later constructors keep the first Application.
     */
    private static WeakReference<Application> mAppReference;

    private Handler mScanTimeoutHandler;
    private Runnable mScanRunnable;
    private BLEScanner mBLEScanner;
    /**
     * Shared by all instances: it is filled as assets are reported, repeat sightings refresh the
     * stored device object, and it is cleared when a scan starts.
     */
    private static HashMap<AssetId, BluetoothDevice> mAssetIdDeviceMap = new HashMap<>();

    /**
     * Returns null for a null id, before any discovery has filled the map, right after a new scan
     * has cleared it, or when the id was not seen.
     */
    static public BluetoothDevice getPeripheralForAssetId(AssetId assetId) {
        if (assetId == null){
            Log.e(TAG, "Cannot resolve bluetooth device using null asset.");
            return null;
        }
        if (mAssetIdDeviceMap == null || mAssetIdDeviceMap.isEmpty()){
            Log.e(TAG, "No bluetooth devices have been discovered.");
            return null;
        }
        return mAssetIdDeviceMap.get(assetId);
    }

    /**
     * Private, so instances are only made with an Application, whose reference BLEScanner needs to
     * look up the adapter.
     */
    private BLEDiscoveryScanner(){
    }

    /**
     * BLEScanner reads mAppReference in its constructor, so the reference has to be set above
     * before the scanner is built.
     */
    public BLEDiscoveryScanner(Application app){
        if (mAppReference == null) {
            mAppReference = new WeakReference<>(app);
        }
        mBLEScanner = new BLEScanner();
    }

    /**
     * Creates the main-looper handler on the first call and keeps it for later calls.
     */
    private void startScanTimeout() {
        if (mScanTimeoutHandler == null) {
            mScanTimeoutHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Does nothing until startScanTimeout has created the handler.
     */
    private void cancelScanTimeout() {
        if (mScanTimeoutHandler != null) {
            mScanTimeoutHandler.removeCallbacks(mScanRunnable);
        }
    }

    /**
     * finishedDiscovering is sent whenever a callback has been stored, even if no scan is running.
     */
    @Override
    public void finish() {
        cancelScanTimeout();
        // The callback will be called automatically once everything is done
        mBLEScanner.stopScanForBleRobots();
    }

    /**
     * Returns false and starts nothing when attributes are null, lack a BleServiceUuids entry, or
     * carry an empty set; because of the cast, that entry must be a
     * BleServiceUuidsDiscoveryAttribute. The callback is stored before scanning so that a failure
     * inside scanForBleRobots can already report finishedDiscovering, which means a true result
     * only says the scan was requested.
     */
    @Override
    public boolean start(@NonNull HashMap<DiscoveryAttributeKey, DiscoveryAttribute> attributes,
                         DiscoveredAssetCallback discoveredAssetCallback) {
        if (attributes == null) {
            Log.e(TAG, "Called start() without attributes.");
            return false;
        }
        BleServiceUuidsDiscoveryAttribute bleServiceUuidsDiscoveryAttribute = (BleServiceUuidsDiscoveryAttribute) attributes.get(DiscoveryAttributeKey.BleServiceUuids);
        if (bleServiceUuidsDiscoveryAttribute == null) {
            Log.e(TAG, "Attributes for ble must contain service UUID(s).");
            return false;
        }
        mServiceUUIDs = bleServiceUuidsDiscoveryAttribute.serviceUuids();
        if (mServiceUUIDs == null || mServiceUUIDs.isEmpty()) {
            Log.e(TAG, "Ble scanning requires a least one Service UUID.");
            return false;
        }
        mDiscoveredAssetCallback = discoveredAssetCallback;

        mBLEScanner.scanForBleRobots();
        startScanTimeout();

        return true;
    }

    private class BLEScanner{

        private ScanCallbackImpl mScanCallback = null;
        private BluetoothAdapter mBluetoothAdapter;

        /**
         * If the Application is gone or the Bluetooth manager has no adapter, mBluetoothAdapter
         * stays null; that case and a disabled adapter are only logged, not refused. A null
         * adapter later surfaces as the NullPointerException that scanForBleRobots catches and
         * reports as finishedDiscovering.
         */
        public BLEScanner(){
            // Initializes Bluetooth adapter.
            if (mBluetoothAdapter == null) {
                final Application app = mAppReference.get();
                if (app != null){
                    // For API level 18 and above, get a reference to BluetoothAdapter through BluetoothManager.
                    final BluetoothManager bluetoothManager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
                    mBluetoothAdapter = bluetoothManager.getAdapter();
                }

            }

            // Checks if Bluetooth is supported on the device.
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                Log.e(TAG, "Failed to initialize BluetoothAdapter; adapter is null or not enabled!");
                return;
            }
        }

        /**
         * Stopping a previous scan first also reports finishedDiscovering for it, so a restart
         * delivers a finish before the new scan's results.
         */
        void scanForBleRobots() {
            try {
                if (mScanCallback != null){
                    stopScanForBleRobots();
                }
                // Clearing the map here lets every asset be reported again in the new scan, since
                // onScanResult reports only ids not yet in the map.
                mAssetIdDeviceMap.clear();
                mScanCallback = new ScanCallbackImpl();
                List<ScanFilter> filters = new ArrayList<>();
                // One filter per UUID, and Android delivers results that match any one of the
                // filters. Each string must parse as a UUID, because ParcelUuid.fromString throws
                // otherwise.
                for (String uuid : mServiceUUIDs) {
                    filters.add((new ScanFilter.Builder()).setServiceUuid(ParcelUuid.fromString(uuid)).build());
                }
                ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
                settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                // A delay of 0 sends each result to onScanResult as it arrives instead of batching
                // results.
                settingsBuilder.setReportDelay(0);
                ScanSettings settings = settingsBuilder.build();

                mBluetoothAdapter.getBluetoothLeScanner().startScan(filters, settings, mScanCallback);
                Log.i(TAG, "Started scan for BLE robots");
            }catch (NullPointerException e){
                Log.e(TAG, "Null pointer exception while trying to start discovery.");
                if (mDiscoveredAssetCallback != null){
                    mDiscoveredAssetCallback.finishedDiscovering(DiscoveryType.Ble);
                }
            }
        }

        /**
         * finishedDiscovering is sent whenever a callback is set, whether or not a scan was
         * running and whether or not stopping it failed.
         */
        void stopScanForBleRobots() {
            Log.i(TAG, "Stopped scan for BLE robots");

            try {
                if (mScanCallback != null) {
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
                    mScanCallback = null;
                }
            }catch (NullPointerException e){
                Log.e(TAG, "Null pointer exception while trying to stop discovery.");
            }

            if (mDiscoveredAssetCallback != null){
                mDiscoveredAssetCallback.finishedDiscovering(DiscoveryType.Ble);
            }
        }

        private class ScanCallbackImpl extends ScanCallback {
            /**
             * Company identifiers used to look up manufacturer-specific data in the advertisement;
             * the second is tried only when the first yields nothing. DEFAULT_BLID_LENGTH caps how
             * many leading bytes become the hex id.
             */
            static final int IROBOT_MANUFACTURER_ID = 0x0600;
            static final int QUALCOMM_MANUFACTURER_ID = 0x1D;
            static final int DEFAULT_BLID_LENGTH = 16;

            /**
             * Checks the advertisement's service UUIDs against the requested set and, for each
             * match, derives the asset's type and id from the device name or the manufacturer
             * data. An id already in the map only has its device refreshed, so each asset reaches
             * the callback at most once per scan, even when several requested UUIDs match.
             */
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                final BluetoothDevice device = result.getDevice();
                if (device == null) {
                    Log.e(TAG, "BLE device is null.");
                    return;
                }

                if (mServiceUUIDs == null || mServiceUUIDs.isEmpty()) {
                    return;
                }
                List<ParcelUuid> deviceServiceUuids = result.getScanRecord().getServiceUuids();
                if (deviceServiceUuids == null || deviceServiceUuids.isEmpty()){
                    return;
                }

                boolean containsServiceUUID = false;
                for(String serviceUUIDString : mServiceUUIDs) {
                    containsServiceUUID = deviceServiceUuids.contains(ParcelUuid.fromString(serviceUUIDString));  // Service UUID is compared case-insensitive
                    if (containsServiceUUID) {
                        String robotType = device.getName();
                        if (robotType == null || robotType.isEmpty()) {
                            Log.e(TAG, "BLE name is null.");
                            return;
                        }
                        String robotName = "";
                        // Stays empty whenever the name supplies the id, because manufacturer data
                        // is parsed only in the branch below.
                        byte[] manufacturerData = new byte[0];


                        // The device name may carry the blid after a dash
                        if (robotType.contains("-")) {
                            // The limit of -1 keeps a trailing empty part, so a name ending in a
                            // dash leaves robotName empty and falls through to manufacturer data.
                            // Example: Bot-3F2A gives type Bot and name 3F2A, while A-B-C gives
                            // type A and name B and drops C.
                            String[] nameList = robotType.split("-", -1);
                            robotType = nameList[0];
                            robotName = nameList[1];
                        }
                        if (robotName == null || robotName.isEmpty()) {
                            // Only rely on the manufacturer data, if there's no other identifying info
                            final ScanRecord record = result.getScanRecord();
                            if (record == null) {
                                Log.e(TAG, "BLE scanRecord is null.");
                                return;
                            }

                            byte[] irobotData = record.getManufacturerSpecificData(IROBOT_MANUFACTURER_ID);
                            // Fall back to the qualcomm data if the irobot data wasn't set
                            if (irobotData == null || irobotData.length == 0) {
                                irobotData = record.getManufacturerSpecificData(QUALCOMM_MANUFACTURER_ID);
                            }
                            byte[] manufacturerBytes = irobotData; // For clarity

                            if (manufacturerBytes == null || manufacturerBytes.length == 0) {
                                Log.e(TAG, "BLE manufacturerData is null or empty.");
                                return;
                            }

                            // The first bytes hold the blid, the rest is passed on as manufacturer data
                            int manufacturerLength = manufacturerBytes.length;
                            // Example: 20 bytes give a 32-character uppercase hex id from the
                            // first 16 bytes plus 4 bytes of manufacturerData; 10 bytes give a
                            // 20-character id and leave manufacturerData empty.
                            int blidLength = Math.min(manufacturerLength, DEFAULT_BLID_LENGTH);
                            Formatter f = new Formatter();
                            for (int i = 0; i < blidLength; i++) {
                                byte b = manufacturerBytes[i];
                                f.format("%02x", b);
                            }
                            robotName =  f.toString().toUpperCase();

                            if (blidLength < manufacturerLength) {
                                manufacturerData = Arrays.copyOfRange(manufacturerBytes, blidLength, manufacturerLength);
                            }
                        }

                        if (robotName == null) {
                            Log.e(TAG, "BLE Scanner, blid is null.");
                            continue;
                        }
                        AssetId assetId = AssetId.assetIdForString(robotName);
                        if (assetId == null) {
                            Log.e(TAG, "BLE Scanner, assetId is null.");
                            return;
                        }
                        if (mAssetIdDeviceMap.containsKey(assetId)) {
                            mAssetIdDeviceMap.put(assetId, device);
                            return;
                        }

                        // The label keeps at most 15 characters of the id. Example: type Bot with
                        // a 32-character hex id gives Bot- followed by the first 15 of those
                        // characters.
                        final String label = robotType + "-" + robotName.substring(0, Math.min(15, robotName.length()));
                        AssetInfo assetInfo = AssetInfo.create(assetId, robotType, "", label, "mqtt", "", "");
                        if (assetInfo == null) {
                            Log.e(TAG, "BLE Scanner, assetInfo is null.");
                            continue;
                        }

                        DiscoveredBLEAsset asset = DiscoveredBLEAsset.create(assetInfo, manufacturerData, (byte) 0);
                        if (asset == null) {
                            Log.e(TAG, "BLE Scanner, asset is null.");
                            continue;
                        }
                        Log.i(TAG, "BLE Scanner discovered " + label);
                        // Recorded before the callback, so a repeat sighting, or a second matching
                        // UUID in this same result, takes the early-return path above.
                        mAssetIdDeviceMap.put(assetId, device);

                        mDiscoveredAssetCallback.discoveredAssetData(DiscoveryType.Ble, asset);
                    }
                }
            }

            /**
             * Each batched result goes through the single-result path with callbackType 0, which
             * onScanResult does not read.
             */
            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult sr : results) {
                    onScanResult(0, sr);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Failure is logged and reported to the callback as finishedDiscovering. No scan
                // runs, so the next start does not stop it and report a finish again.
                Log.e(TAG, "Bluetooth LE scan failed with error code: " + errorCode);
                mScanCallback = null;
                if (mDiscoveredAssetCallback != null){
                    mDiscoveredAssetCallback.finishedDiscovering(DiscoveryType.Ble);
                }
            }
        }
    }

}
