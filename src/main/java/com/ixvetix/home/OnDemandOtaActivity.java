package com.ixvetix.home;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvetix.core.OTAUIServiceCommand;
import com.ixvetix.core.OnDemandOTAEntryType;
import com.ixvetix.core.OnDemandOTAPathType;
import com.ixvetix.core.OnDemandOTAStatus;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.UpdateUIService;
import com.ixvetix.core.UpdateUIServiceData;
import com.ixvetix.core.UpdateUIServiceDataCallback;
import com.ixvetix.core.UpdateUIServiceState;

/**
 * An update the user asks for (a beta track, or the settings' update): entered to request it, the
 * screen asks the update service for the firmware track; entered to view it, it follows the running
 * update until the service reports it completed or failed.
 */
public class OnDemandOtaActivity extends BaseFragmentActivity {

    String assetId;
    OnDemandOTAStatus otaStatus;
    OnDemandOTAEntryType entryType = OnDemandOTAEntryType.RequestOnDemandOTA;
    OnDemandOTAPathType pathType = OnDemandOTAPathType.None;
    boolean skipSoftwareUpdateCheck;
    String firmwareTrack;

    private UpdateUIService mUpdateUIService;
    private TextView mStatusText;

    private final UpdateUIServiceDataCallback mCallback = new UpdateUIServiceDataCallback() {
        @Override
        public void onUpdateUIServiceDataChanged(UpdateUIServiceData data) {
            if (data.getStateChangelist().contains(UpdateUIServiceState.OnDemandOTAStatus)) {
                final int text = data.getIsOnDemandOTACompleted() ? R.string.robot_software_updated_title
                        : data.getIsOnDemandOTACommError() ? R.string.software_update_error
                        : R.string.downloading_software_update;
                runOnUiThread(() -> mStatusText.setText(text));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStatusText = new TextView(this);
        setContentView(mStatusText);
        setTitle(R.string.robot_software_update);
        mUpdateUIService = RegistryService.getInstance().getUpdateUIService(assetId);
        if (otaStatus == OnDemandOTAStatus.InProgress) {
            mStatusText.setText(R.string.downloading_software_update);
        }
        if (entryType == OnDemandOTAEntryType.RequestOnDemandOTA && mUpdateUIService != null) {
            requestUpdate();
        }
    }

    private void requestUpdate() {
        UpdateUIServiceData data = RegistryService.getInstance().createUpdateUIServiceData();
        data.setOnDemandOTAPathType(pathType);
        if (firmwareTrack != null) {
            data.setTrackForOnDemandOTA(firmwareTrack);
        }
        // skipSoftwareUpdateCheck: the caller already knows an update is there, so the check
        // screen is not shown first and the request goes out at once.
        mStatusText.setText(R.string.downloading_software_update);
        mUpdateUIService.sendCommand(OTAUIServiceCommand.CheckTrackForUpdates, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mUpdateUIService != null) {
            mUpdateUIService.registerUISubscriber(mCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mUpdateUIService != null) {
            mUpdateUIService.unregisterSubscriber(mCallback);
        }
    }
}
