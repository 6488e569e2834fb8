/*
 * Shows one robot's software version and its update status, taken from the update service for that
 * asset. The screen subscribes to the service only between onStart and onStop. Each report lists
 * the states that changed, and the callback moves version and status changes onto the main thread.
 * There a status picks a handler, and each handler sets the message, the update button and the
 * spinner together. The views are bound in onContentChanged, so they exist only once a layout is
 * set. The button sends a check command to the service.
 */
package com.ixvetix.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.core.OTAUIServiceCommand;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SoftwareUpdateStatus;
import com.ixvetix.core.UpdateUIService;
import com.ixvetix.core.UpdateUIServiceData;
import com.ixvetix.core.UpdateUIServiceDataCallback;
import com.ixvetix.core.UpdateUIServiceState;

/**
 * A robot's software: its version, and whether an update is available, running, done or failed,
 * as the update service reports it for the "ASSET_ID" extra. The update button asks the service to
 * check the robot's track for updates.
 */
public class RobotSoftwareUpdateActivity extends BaseFragmentActivity {

    protected String assetId;
    private UpdateUIService mUpdateUIService;
    private CustomTextView mVersionText;
    private CustomTextView mUpdateText;
    private ButtonComponent mUpdateButton;
    private ProgressBar mLoading;

    /**
     * Reports can arrive off the main thread, so every view change goes through runOnUiThread. The
     * loop lets one report update both the version and the status.
     */
    private final UpdateUIServiceDataCallback mUpdateCallback = new UpdateUIServiceDataCallback() {
        @Override
        public void onUpdateUIServiceDataChanged(UpdateUIServiceData data) {
            for (UpdateUIServiceState state : data.getStateChangelist()) {
                if (state == UpdateUIServiceState.SoftwareVersion) {
                    runOnUiThread(() -> showVersion(data.getSoftwareVersionString()));
                } else if (state == UpdateUIServiceState.SoftwareUpdateStatus) {
                    runOnUiThread(() -> onSoftwareUpdateStatus(data.getSoftwareUpdateStatus()));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later use checks mUpdateUIService for null, so a missing extra or a missing
        // service leaves the screen static and the button does nothing.
        assetId = getIntent().getStringExtra("ASSET_ID");
        mUpdateUIService = RegistryService.getInstance().getUpdateUIService(assetId);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mVersionText = findViewById(R.id.softwareVersionText);
        mUpdateText = findViewById(R.id.updateText);
        mUpdateButton = findViewById(R.id.updateButton);
        mLoading = findViewById(R.id.loading);
        setHeaderTitle(R.string.robot_software_update_title);
        mUpdateButton.setOnClickListener(v -> requestUpdateCheck());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means no report reaches the screen while it
        // is stopped.
        if (mUpdateUIService != null) {
            mUpdateUIService.registerUISubscriber(mUpdateCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mUpdateUIService != null) {
            mUpdateUIService.unregisterSubscriber(mUpdateCallback);
        }
    }

    private void requestUpdateCheck() {
        if (mUpdateUIService == null) {
            return;
        }
        // The spinner stays visible until a status report hides it through showStatus.
        mLoading.setVisibility(View.VISIBLE);
        // The command carries a fresh data object with no track or path type set on it.
        mUpdateUIService.sendCommand(OTAUIServiceCommand.CheckTrackForUpdates,
                RegistryService.getInstance().createUpdateUIServiceData());
    }

    private void showVersion(String version) {
        // A version can arrive before a layout is set; it is then skipped and not stored.
        if (mVersionText != null && version != null) {
            mVersionText.setText(version);
        }
    }

    /** Hands a reported status to its handler. */
    private void onSoftwareUpdateStatus(SoftwareUpdateStatus status) {
        // The default branch takes any status not listed here and shows it as an error that can be
        // retried.
        switch (status) {
            case Available: handleOtaAvailableStatus(); break;
            case RequestStarted: handleOtaRequestStartedStatus(); break;
            case RequestFailed: handleOtaRequestFailedStatus(); break;
            case RequestSuccessful: handleOtaRequestSuccessfulStatus(); break;
            case RetryAvailable: handleOtaRetryAvailableStatus(); break;
            case RetryUnavailable: handleOtaRetryUnavailableStatus(); break;
            case UpToDate: handleSoftwareUpToDateStatus(); break;
            case Unavailable: handleOtaUnavailableStatus(); break;
            default: handleOtaUnknownStatus(); break;
        }
    }

    /**
     * Assumes onContentChanged has already bound the three views. For example, RequestStarted
     * shows the downloading text, hides the button and shows the spinner.
     */
    private void showStatus(int textResId, boolean buttonVisible, boolean loading) {
        mUpdateText.setText(textResId);
        mUpdateButton.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * The handlers are protected, so a subclass can change what any one status shows.
     */
    protected void handleOtaAvailableStatus() {
        showStatus(R.string.software_update_available, true, false);
    }

    protected void handleOtaRequestStartedStatus() {
        showStatus(R.string.downloading_software_update, false, true);
    }

    protected void handleOtaRequestFailedStatus() {
        showStatus(R.string.software_update_error, true, false);
    }

    protected void handleOtaRequestSuccessfulStatus() {
        showStatus(R.string.robot_software_updated_title, false, false);
    }

    /**
     * Shows the same as RequestFailed: the error text with the button, so the user can try again.
     */
    protected void handleOtaRetryAvailableStatus() {
        showStatus(R.string.software_update_error, true, false);
    }

    /**
     * The same error text as a retry, but without the button, because no retry is offered.
     */
    protected void handleOtaRetryUnavailableStatus() {
        showStatus(R.string.software_update_error, false, false);
    }

    /**
     * Shows the same as a successful request: the updated title, no button and no spinner.
     */
    protected void handleSoftwareUpToDateStatus() {
        showStatus(R.string.robot_software_updated_title, false, false);
    }

    protected void handleOtaUnavailableStatus() {
        showStatus(R.string.robot_software_update_failed_no_cloud, false, false);
    }

    protected void handleOtaUnknownStatus() {
        showStatus(R.string.software_update_error, true, false);
    }
}
