package com.ixvetix.core.platform.discovery;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.DiscoveredAsset;
import com.ixvetix.core.DiscoveryAttribute;
import com.ixvetix.core.DiscoveryAttributeKey;
import com.ixvetix.core.DiscoveryType;
import com.ixvetix.core.TypeDiscoveryAttribute;
import com.ixvetix.core.platform.network.utils.NetworkUtils;

import java.util.HashMap;

public class RobotScanner implements DiscoveredAssetCallback {
    private static final String TAG = "RobotScanner";
    private static final int WIFI_CONNECTION_CHECK_TIMEOUT_MS = 1000;
    private static final int DEFAULT_SCAN_TIMEOUT_MS = 1 * 60 * 1000; // 1 mins

    private long mScanStartTime;
    private int mScanTimeoutMs = DEFAULT_SCAN_TIMEOUT_MS;
    private String mRobotBlid;
    private RobotScannerListener mRobotScannerListener;
    private boolean mIsScanBlocking;
    private boolean mIsRobotFound;



    /**
     * This is the callback used by the scanner to notify of robot scan events.
     */
    public interface RobotScannerListener {
        void onRobotFound(DiscoveredAsset discoveredAsset);

        void onScanTimeout();
    }

    public RobotScanner(RobotScannerListener listener, String robotBlid) {
        mRobotScannerListener = listener;
        mRobotBlid = robotBlid;
    }

    public RobotScanner(RobotScannerListener listener, String robotBlid, int scanTimeoutMs) {
        this(listener, robotBlid);
        this.mScanTimeoutMs = scanTimeoutMs;
    }

    private boolean hasWifi() {
        boolean hasWifi = true;
        // The time limit counts from the first start, so it covers every restart too.
        boolean continueSearching = System.currentTimeMillis() - mScanStartTime < mScanTimeoutMs;
        boolean wifiConnected = NetworkUtils.isConnectedToWifi();
        // Blocks the calling thread, checking once per 1000 ms, until Wi-Fi connects or the scan
        // time runs out.
        while (continueSearching && !wifiConnected) {
            try {
                // poll the Wi-Fi connection state until connected or the scan times out
                Thread.sleep(WIFI_CONNECTION_CHECK_TIMEOUT_MS);
            } catch (InterruptedException ex) {
                // An interrupted sleep is only logged, and polling continues.
                Log.e(TAG, ex.getMessage());
            }

            continueSearching = System.currentTimeMillis() - mScanStartTime < mScanTimeoutMs;
            wifiConnected = NetworkUtils.isConnectedToWifi();
        }

        // True only when Wi-Fi is connected and time remains. Running out of time returns false
        // even if Wi-Fi is up.
        if (!continueSearching || !wifiConnected) {
            hasWifi = false;
        }

        return hasWifi;
    }

    private HashMap<DiscoveryAttributeKey, DiscoveryAttribute> makeRequet() {
        HashMap<DiscoveryAttributeKey, DiscoveryAttribute> scanParamaters = new HashMap<>();
        TypeDiscoveryAttribute wifiDiscoveryAttribute = TypeDiscoveryAttribute.create(DiscoveryType.Wifi);
        scanParamaters.put(DiscoveryAttributeKey.Type, wifiDiscoveryAttribute);
        return scanParamaters;
    }

    private void restart() {
        Log.d(TAG, "Restarting robot scanner...");
        // Restarts with the same blocking mode that startAndWait() selected.
        if (mIsScanBlocking)
            Discovery.startScanAndWaitWithResults(makeRequet(), this);
        else
            Discovery.startScanWithResults(makeRequet(), this);
    }

    /**
     * This method is part of another interface, so there is quite a bit of asserts / error checking.
     * This should never occur unless major changes to the an interface are made.
     *
     * @param discoveryType
     * @param asset
     */
    @Override
    public void discoveredAssetData(DiscoveryType discoveryType, DiscoveredAsset asset) {
        if (discoveryType.equals(DiscoveryType.Wifi)) {

            String assetId = asset.assetInfo().getAssetId().getId();
            Log.d(TAG, "Detected asset id: " + assetId);

            // Matches when either id contains the other, so a partial BLID or a longer asset id
            // still counts as a match.
            if (assetId.contains(mRobotBlid) || mRobotBlid.contains(assetId)) {
                mRobotScannerListener.onRobotFound(asset);
                mIsRobotFound = true;
                // Sets the found flag before finishing the scan, so finishedDiscovering() does not
                // restart.
                Discovery.finishCurrentScan(discoveryType);
            } else {
                Log.d(TAG, "Detected asset " + assetId + " didn't match BLID: " + mRobotBlid);
            }
        } else {
            // If we've reached this state then it is most likely because of error by the programmer
            throw new AssertionError("Discovery type must be wifi for robot scanner.");
        }
    }

    /**
     * This method is part of another interface, so there is quite a bit of asserts / error checking.
     * This should never occur unless major changes to the an interface are made.
     *
     * @param discoveryType
     */
    @Override
    public void finishedDiscovering(DiscoveryType discoveryType) {
        if (discoveryType.equals(DiscoveryType.Wifi)) {
            boolean isTimeout = System.currentTimeMillis() - mScanStartTime > mScanTimeoutMs;
            // While the robot is not found, scanning restarts until Wi-Fi is lost or the time
            // limit is reached.
            if (!mIsRobotFound) {
                if (hasWifi()) {
                    restart();
                } else {
                    mRobotScannerListener.onScanTimeout();
                }
            } else if (isTimeout) {
                Log.d(TAG, "Robot found after the scan time limit passed.");
            }
        } else {
            // If we've reached this state then it is most likely because of error by the programmer
            throw new AssertionError("Discovery type must be wifi for robot scanner.");
        }
    }

    public void start() {
        Log.d(TAG, "Starting robot scanner...");

        mIsRobotFound = false;
        mIsScanBlocking = false;
        mScanStartTime = System.currentTimeMillis();
        Discovery.startScanWithResults(makeRequet(), this);
    }

    public void startAndWait() {
        Log.d(TAG, "Starting blocking robot scanner...");
        mIsRobotFound = false;
        mIsScanBlocking = true;
        mScanStartTime = System.currentTimeMillis();
        Discovery.startScanAndWaitWithResults(makeRequet(), this);
    }
}
