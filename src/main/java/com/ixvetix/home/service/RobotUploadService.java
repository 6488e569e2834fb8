/*
 * Takes upload requests as intents, which IntentService handles one at a time on a worker thread.
 * onHandleIntent first asks the robot's OTA client to prepare. Unless that answers 200, it stops
 * with prepareFailed; otherwise it streams the package and reports the send's result. Each status
 * goes out on ACTION_BROADCAST_STATUS with the blid, so listeners must register through
 * LocalBroadcastManager in the same process.
 */
package com.ixvetix.home.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvetix.common.logging.Log;
import com.ixvetix.home.IRobotApplication;
import com.ixvetix.home.network.ota.RobotOtaClient;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Uploads a firmware package (a raw resource or a file) to a robot on the local network through
 * its RobotOtaClient, off the main thread. Each step's outcome is broadcast locally as a status
 * for the robot's blid: prepareFinished or prepareFailed, then uploadFinished or uploadFailed.
 */
public class RobotUploadService extends IntentService {
    private static final String TAG = "RobotUploadService";
    private static final String ACTION_UPLOAD = "com.ixvetix.home.service.action.UPLOAD";
    private static final String ACTION_BROADCAST_STATUS = "com.ixvetix.home.service.action.BROADCAST_STATUS";
    private static final String EXTRA_ROBOT_BLID = "com.ixvetix.home.service.extra.ROBOT_BLID";
    private static final String EXTRA_BROADCAST_STATUS = "com.ixvetix.home.service.extra.BROADCAST_STATUS";
    private static final String EXTRA_RESOURCE_ID = "com.ixvetix.home.service.extra.RESOURCE_ID";
    private static final String EXTRA_PATH = "com.ixvetix.home.service.extra.PATH";
    /**
     * Both the prepare and the send results are compared to this code; any other value, such as
     * 201, counts as failure.
     */
    private static final int HTTP_OK = 200;

    /**
     * Weak, so holding the application here does not keep it alive; it starts empty and only
     * setApp fills it.
     */
    private static WeakReference<IRobotApplication> sAppReference = new WeakReference<>(null);

    public RobotUploadService() {
        super(TAG);
    }

    public static void setApp(IRobotApplication app) {
        sAppReference = new WeakReference<>(app);
    }

    public static void startActionUpload(Context context, String blid, int resourceId) {
        // Exactly one of the resource id and the path goes into the intent; onHandleIntent prefers
        // the path whenever that extra is present.
        context.startService(uploadIntent(context, blid).putExtra(EXTRA_RESOURCE_ID, resourceId));
    }

    public static void startActionUpload(Context context, String blid, String path) {
        context.startService(uploadIntent(context, blid).putExtra(EXTRA_PATH, path));
    }

    /**
     * Both upload forms share the action and blid, so onHandleIntent accepts either.
     */
    private static Intent uploadIntent(Context context, String blid) {
        return new Intent(context, RobotUploadService.class).setAction(ACTION_UPLOAD).putExtra(EXTRA_ROBOT_BLID, blid);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_UPLOAD.equals(intent.getAction())) {
            return;
        }
        String blid = intent.getStringExtra(EXTRA_ROBOT_BLID);
        RobotOtaClient otaClient = RobotOtaClient.getInstance(blid);
        // Nothing is streamed unless preparation returns 200.
        if (otaClient.prepareForPackageUpload() != HTTP_OK) {
            broadcastStatus(blid, "prepareFailed");
            return;
        }
        broadcastStatus(blid, "prepareFinished");

        // Starts at 0, so when reading fails before sendPackageData returns, the result ends as
        // uploadFailed.
        int result = 0;
        // try-with-resources closes whichever stream was opened once the send returns or throws.
        try (InputStream stream = intent.hasExtra(EXTRA_PATH)
                ? new FileInputStream(intent.getStringExtra(EXTRA_PATH))
                : getResources().openRawResource(intent.getIntExtra(EXTRA_RESOURCE_ID, 0))) {
            result = otaClient.sendPackageData(stream);
        } catch (IOException e) {
            // A missing or unreadable file path throws FileNotFoundException, an IOException, and
            // ends here too.
            Log.e(TAG, "Failed to read the firmware package: " + e.getMessage());
        }
        broadcastStatus(blid, result == HTTP_OK ? "uploadFinished" : "uploadFailed");
    }

    private void broadcastStatus(String blid, String status) {
        Intent statusIntent = new Intent(ACTION_BROADCAST_STATUS)
                .putExtra(EXTRA_ROBOT_BLID, blid)
                .putExtra(EXTRA_BROADCAST_STATUS, status);
        // A local broadcast, so only receivers in this app's process see the status.
        LocalBroadcastManager.getInstance(this).sendBroadcast(statusIntent);
    }
}
