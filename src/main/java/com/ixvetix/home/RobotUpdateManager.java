/*
 * Starts a firmware package upload for one robot, identified by its blid, and reports the upload's
 * progress to a listener. Both upload methods first run a shared preparation step and then start
 * the upload service. Preparation stops the robot's protocol, tells the update UI service to
 * prepare, marks the upload as running and sets the OTA client's meta mode. A local broadcast
 * receiver registered in the constructor keeps only status broadcasts for this blid. On a status
 * that ends the upload it clears the running flag, calls the listener with the stored update value
 * and restarts the protocol if this robot is the active asset.
 */
package com.ixvetix.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.OTAUIServiceCommand;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.UpdateUIService;
import com.ixvetix.core.UpdateUIServiceData;
import com.ixvetix.home.network.ota.RobotOtaClient;
import com.ixvetix.home.protocol.ProtocolHandler;
import com.ixvetix.home.service.RobotUploadService;
import com.ixvetix.home.util.IRUtils;

/**
 * Manages firmware update related operations for a robot
 */
public class RobotUpdateManager {


    /**
     * Each callback receives whatever update value is stored at that moment, which is null unless
     * the path-based upload set one.
     */
    public interface RobotUploadListener {
        void onRobotPrepareForUploadFinished(Parcelable updateValue);
        void onRobotPrepareForUploadFailed(Parcelable updateValue);
        void onRobotUploadFinished(Parcelable updateValue);
        void onRobotUploadFailed(Parcelable updateValue);
    }

    private final String TAG = "RobotUpdateManager";

    private final IRobotApplication mApplication;
    private final String mRobotBlid;
    private RobotUploadListener mRobotUploadListener;
    /**
     * Set once preparation passes the protocol-handler check. Only the prepareFailed,
     * uploadFinished and uploadFailed statuses clear it; prepareFinished leaves it set.
     */
    private boolean mIsUploadingPackage;
    /**
     * Kept for the length of one upload and reset to null after each status that ends it.
     */
    private Parcelable mUpdateValue;


    public RobotUpdateManager(IRobotApplication app, String robotBlid) {
        mApplication = app;
        mRobotBlid = robotBlid;
        // The receiver stays registered for the life of this object. Every instance listens for
        // the same action, so onReceive filters by blid.
        LocalBroadcastManager.getInstance(app).registerReceiver(new RobotUpdateStatusReceiver(),
                new IntentFilter("com.ixvetix.home.service.action.BROADCAST_STATUS"));
    }

    public void setRobotUploadListener(RobotUploadListener robotUploadListener) {
        this.mRobotUploadListener = robotUploadListener;
    }

    public boolean isUploadingPackage() {
        return mIsUploadingPackage;
    }

    /**
     * This variant always uses metaOtaMode false and leaves mUpdateValue as it was.
     */
    public void uploadFirmwarePackage(int resourceId) {
        prepareForPackageUpload(false /*metaOtaMode*/);
        //kicks off the upload service
        RobotUploadService.startActionUpload(mApplication, mRobotBlid, resourceId);
    }

    public void uploadFirmwarePackage(String path, boolean metaOtaMode, Parcelable updateValue) {
        // Stored before preparation so that every listener callback for this upload receives it.
        mUpdateValue = updateValue;
        prepareForPackageUpload(metaOtaMode);
        RobotUploadService.startActionUpload(mApplication, mRobotBlid, path);
    }

    private void prepareForPackageUpload(boolean metaOtaMode) {

        ProtocolHandler protocolHandler = mApplication.getProtocolHandler();
        // Without a protocol handler nothing is prepared and the upload flag is left unchanged,
        // but the callers still start the upload service.
        if (protocolHandler == null) { return; }

        // The protocol stays stopped until startProtocolIfCurrentRobot runs after a status that
        // ends the upload.
        protocolHandler.stopProtocol(mRobotBlid);

        UpdateUIService uiService = RegistryService.getInstance().getUpdateUIService(mRobotBlid);
        UpdateUIServiceData serviceData = RegistryService.getInstance().createUpdateUIServiceData();
        serviceData.setPreAwsAssetForUpdate(IRUtils.getPMIAssetInfo(mRobotBlid));
        uiService.sendCommand(OTAUIServiceCommand.PrepareForPreAwsUpdate, serviceData);

        mIsUploadingPackage = true;

        RobotOtaClient otaClient = RobotOtaClient.getInstance(mRobotBlid);
        // The per-blid OTA client keeps this mode for the upload the service is about to perform.
        otaClient.setMetaOtaMode(metaOtaMode);

    }

    private class RobotUpdateStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calling equals on mRobotBlid means a broadcast without the blid extra simply does
            // not match.
            if (mRobotBlid.equals(intent.getStringExtra("com.ixvetix.home.service.extra.ROBOT_BLID"))) {
                String receivedStatus = intent.getStringExtra("com.ixvetix.home.service.extra.BROADCAST_STATUS");
                Log.i(TAG, "Received OTA status: " +
                        intent.getStringExtra("com.ixvetix.home.service.extra.BROADCAST_STATUS"));
                actOnReceivedStatus(receivedStatus);
            }
        }

        private void actOnReceivedStatus(String status) {
            switch (status) {
                // The upload is still under way, so the flag and value are kept and the method
                // returns before the UI command below.
                case "prepareFinished":
                    mRobotUploadListener.onRobotPrepareForUploadFinished(mUpdateValue);
                    return;
                case "prepareFailed":
                    mIsUploadingPackage = false;
                    mRobotUploadListener.onRobotPrepareForUploadFailed(mUpdateValue);
                    startProtocolIfCurrentRobot();
                    mUpdateValue = null;
                    break;
                case "uploadFinished":
                    mIsUploadingPackage = false;
                    mRobotUploadListener.onRobotUploadFinished(mUpdateValue);
                    startProtocolIfCurrentRobot();
                    mUpdateValue = null;
                    break;
                case "uploadFailed":
                    mIsUploadingPackage = false;
                    mRobotUploadListener.onRobotUploadFailed(mUpdateValue);
                    startProtocolIfCurrentRobot();
                    mUpdateValue = null;
                    break;
                default:
                    return;
            }
            // Only prepareFailed, uploadFinished and uploadFailed reach this point;
            // prepareFinished and unknown statuses return earlier.
            UpdateUIService uiService = RegistryService.getInstance().getUpdateUIService(mRobotBlid);
            uiService.sendCommand(OTAUIServiceCommand.PreAwsUpdateFailed, null);
        }

        private void startProtocolIfCurrentRobot() {
            // If another robot is the active asset, this robot's protocol stays stopped.
            if (mRobotBlid.equals(IRUtils.getCurrentActiveAssetId())) {
                ProtocolHandler protocolHandler = mApplication.getProtocolHandler();
                if (protocolHandler != null) {
                    protocolHandler.startProtocol(mRobotBlid);
                }
            }
        }
    }
}
