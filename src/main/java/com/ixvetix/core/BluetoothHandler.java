/*
 * Declares the Bluetooth operations the platform must supply; no proxy is declared here, so
 * implementations are subclasses written outside this class.
 */
package com.ixvetix.core;

import java.util.HashSet;

/**
 * The platform's Bluetooth: its state, permissions and BLE scans.
 */
public abstract class BluetoothHandler {
    public abstract boolean bluetoothEnabled();

    public abstract byte bluetoothPermissionsState();

    public abstract boolean enableBluetooth(boolean enable);

    public abstract boolean permissionsRequested();

    public abstract void requestPermissions();

    /**
     * Scan results and errors reach the given callback; when it is a
     * BleScanResultsCallback.CppProxy they travel on to native code.
     */
    public abstract void startScanForBlePeripherals(HashSet<String> serviceUuids, BleScanResultsCallback callback);

    public abstract void stopBleScan();

    public abstract void subscribeOnStateUpdatesWith(BluetoothHandlerDelegate delegate);

    public abstract void unsubscribeFromStateUpdatesWith(BluetoothHandlerDelegate delegate);

    public abstract boolean areBluetoothPermissionsGranted();
}
