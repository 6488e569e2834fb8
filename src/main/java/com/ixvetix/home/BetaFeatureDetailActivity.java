/*
 * Shows a beta-feature detail page for one asset. The explanation and instruction text, two
 * device-localization switches, a footer and a firmware-update button are driven by fields filled
 * from intent extras. init runs once the views are bound. It fills the text, hides rows whose
 * resource id is 0, derives the firmware track and wires the update button. onStart subscribes to
 * the asset's settings and update services and asks for a track update check, and onStop
 * unsubscribes. Settings changes re-run updateUI, while switch changes send UpdateSetting commands
 * back to the settings service.
 */
package com.ixvetix.home;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.core.AccountUtils;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.BooleanSetting;
import com.ixvetix.core.FeatureType;
import com.ixvetix.core.OTAUIServiceCommand;
import com.ixvetix.core.OnDemandOTAPathType;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SettingsServiceState;
import com.ixvetix.core.SettingsUIService;
import com.ixvetix.core.SettingsUIServiceCommand;
import com.ixvetix.core.SettingsUIServiceData;
import com.ixvetix.core.SettingsUIServiceDataCallback;
import com.ixvetix.core.UpdateUIService;
import com.ixvetix.core.UpdateUIServiceData;
import com.ixvetix.core.UpdateUIServiceDataCallback;
import com.ixvetix.core.UpdateUIServiceState;
import com.ixvetix.home.component.CommonUIComponentRegistry;
import com.ixvetix.home.util.TextUtils;

import java.util.ArrayList;

public class BetaFeatureDetailActivity extends BaseFragmentActivity {
    /**
     * View fields are bound by the subclass's onViewChanged before init reads them.
     */
    CustomTextView betaDetailExplanation;

    CustomTextView betaDetailInstructions;

    View betaDetailLocalizeSwitchDivider;

    Switch betaDetailLocalizeWifiDevicesSwitch;

    Switch betaDetailLocalizeBleDevicesSwitch;

    ButtonComponent requestFirmwareUpdate;

    View betaDetailFooterDivider;

    CustomTextView betaDetailFooter;

    Toolbar toolbar;

    View header_dot_divider;


    /**
     * Resource ids come from intent extras; a field whose extra is missing keeps its default.
     */
    int titleResource;

    int explanationResource;

    int instructionsResource;

    /**
     * For this field and the next two, the default 0 means the row is not shown; init checks for
     * exactly 0.
     */
    int localizeWifiDevicesResource = 0;

    int localizeBleDevicesResource = 0;

    int footerResource = 0;

    boolean isHtmlExplanation = false;

    boolean isHtmlInstructions = false;

    /**
     * Stays Unknown when no extra is supplied; only WifiDevLoc enables analytics and setting
     * writes below.
     */
    FeatureType featureType = FeatureType.Unknown;

    /**
     * Keys every service lookup and the logger, so all subscriptions and commands target the same
     * asset.
     */
    String assetId;

    /**
     * Filled in init, which runs while onCreate sets the layout, so onStart's update check already
     * sees it; stays "" if init returns early.
     */
    private String mTrackForFeature = "";

    /**
     * A change list can carry several states; only TrackUpdateStatusChanged matters, and GONE also
     * removes the button's layout space.
     */
    private UpdateUIServiceDataCallback mUpdateUIServiceCallback = new UpdateUIServiceDataCallback() {
        @Override
        public void onUpdateUIServiceDataChanged(UpdateUIServiceData serviceData) {
            for (UpdateUIServiceState changedState : serviceData.getStateChangelist()) {
                switch (changedState) {
                    case TrackUpdateStatusChanged:
                        requestFirmwareUpdate.setVisibility(serviceData.isTrackUpdateNecessary() ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        }
    };

    /**
     * Any MapSettingChanged entry re-reads both localization settings into the switches.
     */
    private SettingsUIServiceDataCallback mSettingsUIServiceCallback = new SettingsUIServiceDataCallback() {
        @Override
        public void onSettingsUIServiceDataChanged(SettingsUIServiceData serviceData) {
            for (SettingsServiceState changedState : serviceData.getStateChangelist()) {
                switch (changedState) {
                    case MapSettingChanged:
                        updateUI();
                        break;
                }
            }
        }
    };


    /**
     * Both onPostCreate variants set up the toolbar after the layout exists, and skip it when
     * asset data is missing.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isAssetDataMissing()) {
            return;
        }

        updateToolbarTitle();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        if (isAssetDataMissing()) {
            return;
        }

        updateToolbarTitle();
    }

    /**
     * The toolbar's built-in title is cleared so only the header title from titleResource shows.
     * Nothing changes when no action bar is available.
     */
    private void updateToolbarTitle() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            setHeaderTitle(titleResource);
            header_dot_divider.setVisibility(View.GONE);
        }
    }

    /**
     * Called at the end of view binding, so every view field is already assigned here.
     */
    protected void init() {
        if (isAssetDataMissing()) {
            return;
        }

        // The HTML flag picks between parsing the string resource as markup and setting the
        // resource id as plain text.
        if (isHtmlExplanation) {
            betaDetailExplanation.setText(TextUtils.INSTANCE.fromHtml(this, getString(explanationResource)));
        } else {
            betaDetailExplanation.setText(explanationResource);
        }

        if (isHtmlInstructions) {
            betaDetailInstructions.setText(TextUtils.INSTANCE.fromHtml(this, getString(instructionsResource)));
        } else {
            betaDetailInstructions.setText(instructionsResource);
        }

        // A zero id hides the switch rather than passing 0 to setText, which would fail the
        // resource lookup.
        if (localizeWifiDevicesResource == 0) {
            betaDetailLocalizeWifiDevicesSwitch.setVisibility(View.GONE);

        } else {
            betaDetailLocalizeWifiDevicesSwitch.setText(localizeWifiDevicesResource);
        }

        if (localizeBleDevicesResource == 0) {
            betaDetailLocalizeBleDevicesSwitch.setVisibility(View.GONE);
        } else {
            betaDetailLocalizeBleDevicesSwitch.setText(localizeBleDevicesResource);
        }

        // The divider hides only when both switches are hidden; e.g. wifi id set and BLE id 0
        // keeps it visible.
        if (localizeBleDevicesResource == 0 && localizeWifiDevicesResource == 0) {
            betaDetailLocalizeSwitchDivider.setVisibility(View.GONE);
        }

        // Footer text and its divider are hidden or kept together.
        if (footerResource == 0) {
            betaDetailFooter.setVisibility(View.GONE);
            betaDetailFooterDivider.setVisibility(View.GONE);
        } else {
            betaDetailFooter.setText(footerResource);
        }

        mTrackForFeature = AccountUtils.getTrackForFeatureType(featureType);

        // Only the WifiDevLoc page reports a page-view event, tagged with the asset id.
        switch (featureType) {
            case WifiDevLoc:
                AnalyticsSubsystem.getInstance().trackAssetEvent("wifi device localization beta page viewed", assetId);
                break;
        }

        // Fills the switches from current settings before any subscription exists, so the first
        // draw is already correct.
        updateUI();

        // The click opens the on-demand OTA screen on the beta-track path, using this feature's
        // track, and skips the software-update check.
        requestFirmwareUpdate.setOnClickListener(v -> OnDemandOtaActivity_.intent(BetaFeatureDetailActivity.this)
                .assetId(assetId)
                .pathType(OnDemandOTAPathType.BetaTrack)
                .firmwareTrack(mTrackForFeature)
                .skipSoftwareUpdateCheck(true)
                .start());
    }

    /**
     * Subscriptions are made per asset. The CheckTrackForUpdates result arrives through
     * mUpdateUIServiceCallback, which shows or hides the update button.
     */
    @Override
    protected void onStart() {
        super.onStart();

        setLogger(Log.getAssetLogger(assetId));

        SettingsUIService settingsUIService = RegistryService.getInstance().getSettingsUIService(assetId);
        settingsUIService.registerUISubscriber(mSettingsUIServiceCallback);

        UpdateUIService updateUIService = RegistryService.getInstance().getUpdateUIService(assetId);
        updateUIService.registerUISubscriber(mUpdateUIServiceCallback);

        UpdateUIServiceData serviceData = RegistryService.getInstance().createUpdateUIServiceData();
        serviceData.setTrackForOnDemandOTA(mTrackForFeature);
        updateUIService.sendCommand(OTAUIServiceCommand.CheckTrackForUpdates, serviceData);
    }

    /**
     * Removes the same callback instances registered in onStart, so each start/stop pair leaves no
     * subscriber behind.
     */
    @Override
    protected void onStop() {
        super.onStop();

        SettingsUIService settingsUIService = RegistryService.getInstance().getSettingsUIService(assetId);
        settingsUIService.unregisterSubscriber(mSettingsUIServiceCallback);

        UpdateUIService updateUIService = RegistryService.getInstance().getUpdateUIService(assetId);
        updateUIService.unregisterSubscriber(mUpdateUIServiceCallback);
    }

    /**
     * Acts only for WifiDevLoc when the setting is supported. It sends the switch's current
     * checked state as the new wifi localization value.
     */
    void setBetaDetailLocalizeWifiDevicesSwitchChanged() {
        switch (featureType) {
            case WifiDevLoc:
                SettingsUIService settingsUIService = RegistryService.getInstance().getSettingsUIService(assetId);

                if (settingsUIService.getServiceData().getMapSetting().getWifiDeviceLocalizationAllowed().getIsSupported()) {
                    SettingsUIServiceData data = RegistryService.getInstance().createSettingsUIServiceData();
                    data.setWifiDeviceLocalizationAllowed(betaDetailLocalizeWifiDevicesSwitch.isChecked());
                    settingsUIService.sendCommand(SettingsUIServiceCommand.UpdateSetting, data);
                }

                break;
        }
    }

    /**
     * Same as the wifi handler but for the BLE localization setting.
     */
    void setBetaDetailLocalizeBleDevicesSwitchChanged() {
        switch (featureType) {
            case WifiDevLoc:
                SettingsUIService settingsUIService = RegistryService.getInstance().getSettingsUIService(assetId);

                if (settingsUIService.getServiceData().getMapSetting().getBleDeviceLocalizationAllowed().getIsSupported()) {
                    SettingsUIServiceData data = RegistryService.getInstance().createSettingsUIServiceData();
                    data.setBleDeviceLocalizationAllowed(betaDetailLocalizeBleDevicesSwitch.isChecked());
                    settingsUIService.sendCommand(SettingsUIServiceCommand.UpdateSetting, data);
                }

                break;
        }
    }

    /**
     * A switch is enabled only if its setting is supported and initialized, and checked only if
     * also true. Example: supported but not initialized leaves it disabled and unchecked whatever
     * the stored value.
     */
    private void updateUI() {
        SettingsUIServiceData settingsUIServiceData = RegistryService.getInstance().getSettingsUIService(assetId).getServiceData();

        BooleanSetting wifiDeviceLocalizationSetting = settingsUIServiceData.getMapSetting().getWifiDeviceLocalizationAllowed();
        boolean isEnabled = wifiDeviceLocalizationSetting.getIsSupported() && wifiDeviceLocalizationSetting.getIsInitialized();
        betaDetailLocalizeWifiDevicesSwitch.setEnabled(isEnabled);
        betaDetailLocalizeWifiDevicesSwitch.setChecked(isEnabled && wifiDeviceLocalizationSetting.getValue());

        BooleanSetting bleDeviceLocalizationSetting = settingsUIServiceData.getMapSetting().getBleDeviceLocalizationAllowed();
        isEnabled = bleDeviceLocalizationSetting.getIsSupported() && bleDeviceLocalizationSetting.getIsInitialized();
        betaDetailLocalizeBleDevicesSwitch.setEnabled(isEnabled);
        betaDetailLocalizeBleDevicesSwitch.setChecked(isEnabled && bleDeviceLocalizationSetting.getValue());
    }

    /**
     * Builds a one-element parameter list and starts the component registered as
     * "privacy-settings" from this activity.
     */
    protected void viewPrivacyPolicyClicked() {
        ArrayList<String> param = new ArrayList<>();
        param.add("");
        CommonUIComponentRegistry.getInstance().createComponent(param, "privacy-settings", "").start(this);
    }
}
