/*
 * Tracks which robot, identified by blid, is current, and keeps one protocol state object per blid
 * in a map. Initialising a different blid disconnects the previous one and stores a fresh
 * ProtocolStateHandler, while stopping only clears the current blid. A protocol counts as usable
 * when the current blid has an unfinished map entry and, for data requests, the asset is connected
 * locally or remotely. Pausing and stopping walk the registry's active assets and disconnect each
 * asset service found.
 */
package com.ixvetix.home.protocol;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.Assembler;
import com.ixvetix.core.CommandTierAgent;
import com.ixvetix.core.DataType;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.PMIAssetService;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.UpdateUIService;
import com.ixvetix.core.platform.network.utils.AssetConnectionUtils;
import com.ixvetix.home.IRobotApplication;
import com.ixvetix.home.util.IRUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ProtocolHandler {
    private final static String LOG_TAG = ProtocolHandler.class.getSimpleName();
    private final WeakReference<IRobotApplication> mAppReference;
    private final Map<String, Protocol> mProtocolMap;
    private String mCurrentBlid;
    private final static int COMMANDEXEC_THREADPOOL_NUM_THREADS = 128;

    public ProtocolHandler(IRobotApplication application) {
        this.mProtocolMap = new HashMap<>();
        this.mAppReference = new WeakReference<>(application);
    }

    /**
     * This is true only for the current blid; another blid returns false even if its own map entry
     * is unfinished.
     */
    public boolean isProtocolRunning(String blid) {
        return mCurrentBlid != null &&
                mCurrentBlid.equals(blid) &&
                mProtocolMap.containsKey(mCurrentBlid) &&
                !mProtocolMap.get(mCurrentBlid).isFinished();
    }

    public void initializeProtocolAndSetCurrent(String blid) {
        if(mCurrentBlid != null && !(mCurrentBlid.equals(blid))) {
            if(mProtocolMap.containsKey(mCurrentBlid)) {
                disconnectFromRobot(mCurrentBlid);
            }
        }
        mCurrentBlid = blid;
        ProtocolStateHandler protocolStateHandler = new ProtocolStateHandler();
        // This overwrites any existing entry, so re-initialising the current blid resets its state
        // object.
        mProtocolMap.put(mCurrentBlid, protocolStateHandler);
    }

    public void startProtocol(String blid) {
        Log.e(LOG_TAG, "Remove start protocol");
    }

    private void disconnectFromRobot(String blid) {
        Log.e(LOG_TAG, "Remove disconnect from robot");
    }

    public void stopProtocol(String blid) {
        disconnectFromRobot(blid);
        // The map entry is left in place; only the current-blid marker is cleared, and only when
        // it matches.
        if(mCurrentBlid != null && mCurrentBlid.equals(blid)) {
            mCurrentBlid = null;
        }
    }

    public void stopAllProtocols() {
        // Passing false means no robot is skipped, even one in the middle of an upload.
        pauseAllRunningProtocols(false);  //stop all the protocol 
        mCurrentBlid = null;
    }

    public void pauseAllRunningProtocols(boolean excludeUpdatingProtocol) {
        for (String assetBlid : RegistryService.getInstance().getApplicationUIService().getServiceData().getActiveAssets()) {
            if(excludeUpdatingProtocol) {
                UpdateUIService updateUIService = RegistryService.getInstance().getUpdateUIService(assetBlid);
                if (updateUIService != null && updateUIService.isUploadInProgress()) {//skip the robot's protocol if updating
                    continue;
                }
            }
            
            // Active assets with no asset service are skipped.
            PMIAssetService assetService = PMIApplicationService.getInstance().getAsset(assetBlid);
            if (assetService != null) {
                assetService.disconnect(); //disconnect the protocol
            }
        }
    }

    private CommandTierAgent getCurrentCommandTierAgent() {
        if (mCurrentBlid != null) {
            // The agent is looked up by the active asset id, and mCurrentBlid is only checked for
            // null.
            String assetId = IRUtils.getCurrentActiveAssetId();
            return Assembler.getInstance().getCommandtierAgent(assetId);
        }
        LogUtils.logToCrashlytics(android.util.Log.ERROR, "getCurrentCommandTierAgent called for null mCurrentBlid");
        Log.e(LOG_TAG, "getCurrentCommandTierAgent called for null mCurrentBlid");
        return null;
    }

    public void getAvailableLanguages() {
        // This check ensures a current blid exists, so getCurrentCommandTierAgent does not take
        // its null-returning branch.
        if(protocolAvailable()) {
            getCurrentCommandTierAgent().requestData(DataType.AVAILABLELANGUAGES);
        }
    }

    private boolean protocolAvailable() {
        if (mCurrentBlid == null) {
            return false;
        }

        // Short-circuiting means the connection state is queried only for a known, unfinished
        // protocol.
        return mProtocolMap.containsKey(mCurrentBlid) && !mProtocolMap.get(mCurrentBlid).isFinished() &&
                AssetConnectionUtils.getAssetConnectionState(mCurrentBlid).isConnectedLocallyOrRemotely();
    }
}
