/*
 * Holds process-wide static scanner state and turns a discovery attribute map into a started scan
 * of one of three discovery types. setApp, setBluetoothScanner and setWifiDiscoveryScannerFactory
 * inject the application, an externally built Bluetooth scanner and a Wi-Fi scanner factory. The
 * two scanner setters throw if called twice, and the methods that read the app reference or the
 * factory expect those setters to have run first. getDiscoveryScanner and getWifiUnicastScanner
 * hand a scanner to a caller that starts it itself. startScanWithResults creates and starts the
 * scanner here and reports a failed start through the callback, and finishCurrentScan stops the
 * stored scanner that matches a type.
 */
package com.ixvetix.core.platform.discovery;

import android.app.Application;
import android.text.TextUtils;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.DiscoveryAttribute;
import com.ixvetix.core.DiscoveryAttributeKey;
import com.ixvetix.core.DiscoveryType;
import com.ixvetix.core.TypeDiscoveryAttribute;
import com.ixvetix.core.platform.network.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * This class exposes basic scan capability for creating type confirmed scans.
 */
public class Discovery {

    private static final String TAG = "Discovery";

    /**
     * The Wi-Fi scan most recently started by startScanWithResults; finishCurrentScan(Wifi)
     * reaches only this one, not scanners handed out by getDiscoveryScanner or
     * getWifiUnicastScanner.
     */
    private static DiscoveryScanner mCurrentWifiScan = null;
    /**
     * Never created here, only injected through setBluetoothScanner, so Altadena requests yield no
     * scanner until it is set.
     */
    private static DiscoveryScannerWithCallback mBluetoothScanner = null;
    /**
     * Created lazily by getDiscoveryScanner, but replaced with a new instance each time
     * startScanWithResults handles a Ble request.
     */
    private static DiscoveryScannerWithCallback mBLEScanner = null;

    private static WifiDiscoveryScannerFactory mWifiScannerFactory;
    /**
     * Weak, so this static holder does not keep the Application alive; get() can therefore return
     * null, which startScanWithResults checks before building Ble or Wifi scanners.
     */
    private static WeakReference<Application> mAppReference;

    /**
     * Does nothing for a type whose scanner has not been set or created yet.
     */
    public static void finishCurrentScan(DiscoveryType type) {
        switch (type) {
            case Altadena:
                if (mBluetoothScanner != null) {
                    mBluetoothScanner.finish();
                }
                break;
            case Ble:
                if (mBLEScanner != null) {
                    mBLEScanner.finish();
                }
                break;
            case Wifi:
                if (mCurrentWifiScan != null) {
                    mCurrentWifiScan.finish();
                }
                break;
        }
    }

    /**
     * Returns null for Altadena until setBluetoothScanner has run, and for Wifi when not
     * connected. Ble reuses the cached instance. Wifi gets a new scanner bound to the given
     * callback, whereas the Altadena and Ble scanners receive their callback when started.
     */
    public static DiscoveryScannerWithCallback getDiscoveryScanner(DiscoveryType type, DiscoveredAssetCallback callback){
        DiscoveryScannerWithCallback scanner = null;

        // Requires setApp to have been called before this method, because the reference itself is
        // not null-checked.
        Application app = mAppReference.get();

        switch (type) {
            case Altadena:
                if (mBluetoothScanner != null) {
                    scanner = mBluetoothScanner;
                }
                break;
            case Ble:
                if (mBLEScanner == null) {
                    mBLEScanner = new BLEDiscoveryScanner(app);
                }
                scanner = mBLEScanner;
                break;
            case Wifi:
                if (NetworkUtils.isConnectedToWifi()) {
                    scanner = mWifiScannerFactory.createScannerWithCallback(app, callback);
                }
                break;
        }

        return scanner;
    }


    /**
     * Returns null without touching the factory when off Wi-Fi, when the address is null or empty,
     * or when callback is null; otherwise it returns a new scanner aimed at that address.
     */
    public static DiscoveryScannerWithCallback getWifiUnicastScanner(String address, DiscoveredAssetCallback callback) {
        DiscoveryScannerWithCallback scanner = null;

        if (!NetworkUtils.isConnectedToWifi() || TextUtils.isEmpty(address) || callback == null) {
            return scanner;
        }

        Application app = mAppReference.get();

        scanner = mWifiScannerFactory.createScannerWithCallback(app, callback, address);
        return scanner;
    }

    /**
     * Only the first call takes effect; later calls are ignored silently, unlike the two setters
     * below, which throw.
     */
    public static void setApp(Application application) {
        if (mAppReference == null) {
            mAppReference = new WeakReference<>(application);
        }
    }

    public static void setBluetoothScanner(DiscoveryScannerWithCallback bluetoothScanner) {
        if (mBluetoothScanner != null) {
            throw new AssertionError("Bluetooth scanner has already been set.");
        }

        mBluetoothScanner = bluetoothScanner;
    }

    public static void setWifiDiscoveryScannerFactory(WifiDiscoveryScannerFactory scannerFactory) {
        if (mWifiScannerFactory != null) {
            throw new AssertionError("Wifi scanner factory has already been set.");
        }

        mWifiScannerFactory = scannerFactory;
    }

    /**
     * Only Wifi supports the blocking mode; Altadena and Ble requests throw AssertionError when
     * reached through this method.
     */
    public static boolean startScanAndWaitWithResults(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> discoveryAttributes, DiscoveredAssetCallback callback) {
        return startScanWithResults(discoveryAttributes, callback, true);
    }

    public static boolean startScanWithResults(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> discoveryAttributes, DiscoveredAssetCallback callback) {
        return startScanWithResults(discoveryAttributes, callback, false);
    }

    /**
     * Creates and executes the type specific scanner library
     * @return True if scan starts
     */
    private static boolean startScanWithResults(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> discoveryAttributes, DiscoveredAssetCallback callback, boolean isBlocked) {

        boolean scanStarted = false;

        // A null or empty map returns false without notifying the callback.
        if (discoveryAttributes == null || discoveryAttributes.isEmpty()) {
            Log.e(TAG, "Attributes are required to start a scan.");
            return scanStarted;
        }

        // The cast assumes whatever is stored under Type is a TypeDiscoveryAttribute.
        TypeDiscoveryAttribute typeAttributes = (TypeDiscoveryAttribute) discoveryAttributes.get(DiscoveryAttributeKey.Type);

        if (typeAttributes == null) {
            Log.e(TAG, "Type Attribute is required to start a scan.");
            return false;
        }

        DiscoveryType discoveryType = typeAttributes.type();

        switch (discoveryType) {
            case Altadena:
                if (isBlocked) {
                    throw new AssertionError("Blocking bluetooth scanner not available.");
                }

                // The result of start decides scanStarted; a scanner that was never set leaves it
                // false.
                if (mBluetoothScanner != null && mBluetoothScanner.start(discoveryAttributes, callback)) {
                    scanStarted = true;
                }

                break;
            case Ble:
                if (isBlocked) {
                    throw new AssertionError("Blocking ble scanner not available.");
                }

                Application app = mAppReference.get();

                if (app == null) {
                    return false;
                }

                // A new scanner is built on each request and overwrites the field; the previous
                // instance is not finished here.
                mBLEScanner = new BLEDiscoveryScanner(app);
                scanStarted = mBLEScanner.start(discoveryAttributes, callback);
                break;
            case Wifi:
                // Leaving scanStarted false here makes the failure callback below fire. For
                // example, a Wifi request while offline calls finishedDiscovering(Wifi) and
                // returns false.
                if (!NetworkUtils.isConnectedToWifi()) {
                    break;
                }

                Application application = mAppReference.get();

                if (application == null) {
                    return false;
                }

                mCurrentWifiScan = mWifiScannerFactory.createScanner(application, callback);

                // The isBlocked flag from startScanAndWaitWithResults selects startAndWait over
                // start.
                if (isBlocked) {
                    scanStarted = mCurrentWifiScan.startAndWait();
                } else {
                    scanStarted = mCurrentWifiScan.start();
                }

                break;
        }

        // Each switch branch that fails to start ends here, so the callback hears
        // finishedDiscovering for it; the earlier returns for missing attributes or a missing app
        // skip this notification.
        if (scanStarted == false && callback != null) {
            callback.finishedDiscovering(discoveryType);
        }

        return scanStarted;
    }
}
