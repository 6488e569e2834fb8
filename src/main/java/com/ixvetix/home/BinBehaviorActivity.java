/*
 * Lets the user choose what the robot named by assetId does when its bin is full: pause, or keep
 * cleaning. Two SelectableRowComponent rows act as a mutually exclusive pair seeded from
 * isPauseEnabled. Picking one sends a SetCleaningPreference command through the asset's
 * SettingsUIService and records an analytics event. A footer row opens a help article fetched from
 * the customer care client. BinBehaviorActivity_ fills in the launch flags and the three view
 * fields before loadDataOnView runs.
 */
package com.ixvetix.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.PMIAssetService;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SettingsUIService;
import com.ixvetix.core.SettingsUIServiceCommand;
import com.ixvetix.core.SettingsUIServiceData;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.home.model.rest.RobotErrorHelpContent;
import com.ixvetix.home.rest.CustomerCareRestClient;
import com.ixvetix.home.util.IRUtils;

import java.util.Locale;

public class BinBehaviorActivity extends BaseToolbarFragmentActivity {
    private final static String TAG = "BinBehaviorActivity";

    private static final String BIN_FULL_EXPLANATION = "bin_full_explanation";
    private static final String BIN_FULL_V2_EXPLANATION = "bin_full_v2_explanation";

    /**
     * Read from the launching intent's extras; it stays null when that extra is absent.
     */
    String assetId;

    boolean isPauseEnabled;

    /**
     * Chooses both the keep-cleaning description and which help article the footer opens.
     */
    boolean isStartMissionWithBinFullSupported;

    /**
     * The extras are put under the keys BinBehaviorActivity_ reads back, so callers never handle
     * them directly.
     */
    public static void startActivity(Context context, boolean isPauseEnabled, String assetId, boolean isStartMissionWithBinFullSupported) {
        BinBehaviorActivity_
                .intent(context)
                .isPauseEnabled(isPauseEnabled)
                .assetId(assetId)
                .isStartMissionWithBinFullSupported(isStartMissionWithBinFullSupported)
                .start();
    }

    SelectableRowComponent pauseOnBinFullRow;

    ViewGroup learnMoreBinBehavior;

    SelectableRowComponent continueOnBinFullRow;

    private String mAssetName;

    private SettingsUIService mSettingsUIService;
    private AnalyticsSubsystem mAnalyticsSubsystem;
    private PMIApplicationService mAppService;
    private CustomerCareRestClient mCareRestClient;

    void loadDataOnView() {
        // With no asset data the screen stays unfilled and every service field stays null.
        if (isAssetDataMissing()) {
            return;
        }

        setLogger(Log.getAssetLogger(assetId));

        RegistryService registryService = RegistryService.getInstance();
        mSettingsUIService = registryService.getSettingsUIService(assetId);
        mAssetName = mSettingsUIService.getServiceData().getName();
        mAnalyticsSubsystem = registryService.getAnalyticsSubsystem();
        mAppService = PMIApplicationService.getInstance();

        // The footer row sits inside the learnMoreBinBehavior container and is looked up by its
        // own id.
        SelectableRowComponent view = learnMoreBinBehavior.findViewById(R.id.footerComponent);
        view.setHeadingText(R.string.bin_full_behavior_faq);
        view.setHeadingTextStyle(R.style.TextStyle_Body);
        view.setOnClickListener(v -> learnMoreBinBehaviorClicked());

        initPauseOnBinFullRow();
        initContinueOnBinFullRow();
    }

    protected void initToolbar() {
        if (isAssetDataMissing()) {
            return;
        }
        setToolbarTitle(R.string.bin_full_behavior, null);
        setToolbarHomeAsUpNavigation(true, R.drawable.ic_arrow_back);
        setToolbarShowBackNavigation(true);
    }

    protected void onHomeClicked() {
        onBackPressed();
    }

    private void initPauseOnBinFullRow() {
        pauseOnBinFullRow.setLongBodyText(getString(R.string.bin_full_behavior_do_not_clean_desc, mAssetName));

        pauseOnBinFullRow.setCheckMark(ContextCompat.getDrawable(this, R.drawable.checkbox_tilde_selector_circle));
        // The two rows are seeded as complements (this one with isPauseEnabled, the other with its
        // negation), so exactly one starts checked.
        pauseOnBinFullRow.setRadioChecked(isPauseEnabled);
        pauseOnBinFullRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPauseBehaviorToggled(true);
            }
        });
    }

    private void initContinueOnBinFullRow() {
        String bodyText;
        // The start-supported text takes the asset name once; the other text takes it twice.
        if (isStartMissionWithBinFullSupported) {
            bodyText = getString(R.string.bin_full_behavior_keep_cleaning_desc_start_supported, mAssetName);
        }
        else {
            bodyText = getString(R.string.bin_full_behavior_keep_cleaning_desc, mAssetName, mAssetName);
        }
        continueOnBinFullRow.setLongBodyText(bodyText);

        continueOnBinFullRow.setCheckMark(ContextCompat.getDrawable(this, R.drawable.checkbox_tilde_selector_circle));
        continueOnBinFullRow.setRadioChecked(!isPauseEnabled);
        continueOnBinFullRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPauseBehaviorToggled(false);
            }
        });
    }

    public void learnMoreBinBehaviorClicked() {
        try {
            // mAppService is set only by loadDataOnView. If that returned early, this call throws
            // and the catch below logs the exception.
            PMIAssetService assetService = mAppService.getAsset(assetId);

            mCareRestClient = IRUtils.getUpdatedCustomerCareRestClient(this);
            // Help content is requested for the default locale's language tag, the stored country
            // and the robot's SKU, and then one entry is picked by id. For example,
            // isStartMissionWithBinFullSupported true selects BIN_FULL_V2_EXPLANATION, and false
            // selects BIN_FULL_EXPLANATION.
            RobotErrorHelpContent robotErrorHelpContent =
                    mCareRestClient.getHelpInfo(
                            LocaleUtils.getLanguageTag(Locale.getDefault()),
                            LocaleUtils.getStoredCountry(),
                            assetService.getAssetInfo().getSku()
                    ).getContentById(isStartMissionWithBinFullSupported ? BIN_FULL_V2_EXPLANATION : BIN_FULL_EXPLANATION);

            // With no matching entry, the click does nothing visible.
            if (robotErrorHelpContent != null) {
                IRUtils.launchWebBrowserForSitecoreUrl(this, robotErrorHelpContent.content);
            }
        } catch (Exception e) {
            // Any Exception from the help lookup or the browser launch is only logged with its
            // message, and the user sees nothing.
            mLog.e(TAG, "learnMoreBinBehaviorClicked: " + e.getMessage());
        }
    }

    /**
     * The parameter shadows the field, so the isPauseEnabled field keeps the value it got from the
     * intent.
     */
    private void onPauseBehaviorToggled(boolean isPauseEnabled) {
        // The rows change immediately, before the command is sent, and they are not rolled back
        // here.
        pauseOnBinFullRow.setRadioChecked(isPauseEnabled);
        continueOnBinFullRow.setRadioChecked(!isPauseEnabled);

        // Only the pause flag is set on a fresh data object. Tapping the row that is already
        // selected still sends the command and records analytics.
        SettingsUIServiceData data = RegistryService.getInstance().createSettingsUIServiceData();
        data.setPauseOnBinFull(isPauseEnabled);
        mSettingsUIService.sendCommand(SettingsUIServiceCommand.SetCleaningPreference, data);

        mAnalyticsSubsystem.trackFinishWhenBinFullSettingChanged(assetId, isPauseEnabled);
    }
}
