/*
 * Shows the factory reset screen for one asset and drives the reset through the application UI
 * service. The activity sends commands to that service and reacts to the states it reports back.
 * Those states open the confirm, failure and success dialogs in turn and finally return the user
 * to the home screen. A settings service callback reports whether reset is currently allowed, and
 * a help content task supplies the FAQ URL; the reset button is enabled only once both have
 * arrived. Both service subscriptions are made in onStart and dropped in onStop.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.ApplicationUIServiceDataCallback;
import com.ixvetix.core.ApplicationUIServiceState;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SettingsServiceState;
import com.ixvetix.core.SettingsUIService;
import com.ixvetix.core.SettingsUIServiceData;
import com.ixvetix.core.SettingsUIServiceDataCallback;
import com.ixvetix.home.util.GetHelpContentTask;
import com.ixvetix.home.util.IRUtils;
import com.ixvetix.home.util.cache.CacheManager;

import java.util.function.Consumer;

public class ResetTableViewActivity extends BaseToolbarFragmentActivity {
    private static final String LOG_TAG = LogUtils.generateLogTagName("ResetTableViewActivity");

    /**
     * Help entry id passed to the help content lookup; the URL it yields gates the reset button
     * and backs the FAQ button in the confirm dialog.
     */
    private static final String FACTORY_RESET_FAQ = "factory_reset_help";

    private SettingsUIService mSettingsUIService;

    private TextView mDescText;
    private ButtonComponent mResetButton;
    private View mProgressBar;
    private TextView mResetUnavailableText;
    private SelectableRowComponent mMapsBackupRow;

    private String mRobotName = "";
    /**
     * Mirrors the settings service's reset-allowed flag; it stays false until the first
     * ResetAllowedChanged state arrives, so the button starts disabled.
     */
    private boolean mEnableResetButton = false;
    /**
     * Set to true the first time a help URL is published; together with mEnableResetButton it
     * gates the reset button.
     */
    private boolean mIsHelpAvailable = false;
    private boolean mIsRemoteResetSupported = false;
    /**
     * True from the moment the user confirms the reset until the remote-failure Cancel button or
     * the local failure dialog clears it; while true it blocks back navigation and makes onStart
     * go to the home screen instead of resubscribing.
     */
    private boolean mResetInProgress = false;
    /**
     * Whether maps should be backed up during the reset; it is sent with the reset command and
     * picks the confirm dialog text.
     */
    private boolean mShouldBackupPMaps = false;

    /**
     * The dialog currently shown, kept so onStop can dismiss it.
     */
    private AlertDialog mAlertDialog;
    private String mAssetId;

    /** URL of the factory reset FAQ, set once the help content names a valid one. */
    private final MutableLiveData<String> mHelpUrlLive = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_table_view);
        // Stops setup early when the asset data is missing; nothing below runs in that case.
        if (isAssetDataMissing()) {
            return;
        }

        // Asset id from the launching intent; the services, asset name and logger in initViews are
        // all looked up by it, so it must be read first.
        mAssetId = getIntent().getStringExtra("ASSET_ID");
        bindViews();
        initViews();
        suppressEdgeToEdgeDisplaying();
    }

    private void bindViews() {
        mDescText = findViewById(R.id.descText);
        mResetButton = findViewById(R.id.resetButton);
        mProgressBar = findViewById(R.id.loading);

        mResetUnavailableText = findViewById(R.id.resetUnavailableText);
        mMapsBackupRow = findViewById(R.id.mapsBackupRow);
    }

    private void initViews() {

        PMIApplicationService pmiApplicationService = PMIApplicationService.getInstance();
        PMIAssetInfo assetInfo = pmiApplicationService.getAsset(mAssetId).getAssetInfo();

        mSettingsUIService = RegistryService.getInstance().getSettingsUIService(mAssetId);
        SettingsUIServiceData serviceData = mSettingsUIService.getServiceData();
        // Read once here; it picks the text shown when reset is unavailable and is passed with the
        // reset command.
        mIsRemoteResetSupported = serviceData.isRemoteResetSupported();
        mRobotName = IRUtils.getAssetName(mAssetId);

        // Title
        setToolbarTitle(R.string.title_activity_reset_table_view, null);
        setToolbarHomeAsUpNavigation(true, R.drawable.ic_arrow_back);
        setToolbarShowBackNavigation(true);

        // Reset button
        mResetButton.setText(getString(R.string.factory_reset_robot, mRobotName));

        // Builds the description as two paragraphs with only the second string in bold;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from extending onto the text appended after it.
        SpannableStringBuilder descText = new SpannableStringBuilder(getString(R.string.reset_desc_1))
            .append("\n\n")
            .append(getString(R.string.reset_desc_2), new StyleSpan(Typeface.BOLD), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append(" ")
            .append(getString(R.string.reset_desc_3));

        mDescText.setText(descText);
        // Stays disabled until both the help URL and the reset-allowed flag have arrived; updateUI
        // decides after that.
        mResetButton.setEnabled(false);

        // Any published URL marks help as available; the URL itself is read later by the confirm
        // dialog and showHelpPage.
        mHelpUrlLive.observe(this, helpUrl -> {
            mIsHelpAvailable = true;
            updateUI();
        });

        mMapsBackupRow.setOnClickListener(view -> onMapsBackupClicked());
        mResetButton.setOnClickListener(view -> onResetClicked());

        // A null asset id is treated as fatal: it is logged and an AssertionError ends
        // initialization before the asset logger and help lookup are set up.
        if (mAssetId == null) {
            mLog.e(LOG_TAG, "AssetId is null.");
            throw new AssertionError("AssetId is null.");
        }
        setLogger(Log.getAssetLogger(mAssetId));

        // Starts the asynchronous help lookup for this asset's sku; its result arrives through
        // mHelpUrlLive.
        initializeRobotErrorFAQ(FACTORY_RESET_FAQ, assetInfo.getSku());

        AnalyticsSubsystem.getInstance().trackAssetEvent("reset robot viewed", mAssetId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Once reset has been confirmed the screen does not resubscribe; it sends the user to the
        // home screen for the current asset instead.
        if (mResetInProgress) {
            // don't subscribe for callbacks if reset is already in progress
            IRUtils.showHomeScreenForCurrentAsset(this);
        } else {
            RegistryService.getInstance().getApplicationUIService().registerUISubscriber(mApplicationUIServiceCallback);
            mSettingsUIService.registerUISubscriber(mSettingsUIServiceCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Subscriptions are dropped on every stop, so states reported while the activity is
        // stopped are not handled here.
        RegistryService.getInstance().getApplicationUIService().unregisterSubscriber(mApplicationUIServiceCallback);
        mSettingsUIService.unregisterSubscriber(mSettingsUIServiceCallback);
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // don't allow to navigate back while reset is in progress
        if (!mResetInProgress) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button goes through onBackPressed, so it is blocked during a reset in the
        // same way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Recomputes the visible state from the flags. When reset is not allowed it shows why,
     * choosing the remote-only or local-only message by mIsRemoteResetSupported; otherwise it
     * hides that text. It also syncs the backup switch and enables the reset button only when help
     * is available and reset is allowed, so help loaded but reset not yet allowed leaves the
     * button disabled.
     */
    private void updateUI() {
        // Headers
        if (!mEnableResetButton) {
            int resString = (mIsRemoteResetSupported
                    ? R.string.factory_reset_remote_connection_only_desc
                    : R.string.factory_reset_local_connection_only_desc);

            String text = getString(resString, mRobotName);
            mResetUnavailableText.setText(text);
            mResetUnavailableText.setVisibility(View.VISIBLE);
        } else {
            mResetUnavailableText.setText("");
            mResetUnavailableText.setVisibility(View.GONE);
        }

        mMapsBackupRow.setSwitchChecked(mShouldBackupPMaps);

        // Footers
        mResetButton.setEnabled(mIsHelpAvailable && mEnableResetButton);
    }

    private void onMapsBackupClicked() {
        // Sets the flag to the opposite of the switch's current state, then updateUI writes it
        // back: an unchecked switch yields true and becomes checked.
        mShouldBackupPMaps = !mMapsBackupRow.isSwitchToggleChecked();
        updateUI();
    }

    /**
     * Only starts the flow: the service replies with ShowConfirmAssetResetOrRemoveWidget, which
     * opens the confirm dialog, so nothing is reset until the user confirms there.
     */
    private void onResetClicked() {
        // If we're trying to reset we don't care anymore about the bad password box that was shown to the user.
        // the UX cares about the reset process. if the reset fails w display a message and Home. no password.
        ((IRobotApplication) getApplication()).stopHandlingInvalidPasswordError();

        ApplicationUIService appUIService = RegistryService.getInstance().getApplicationUIService();
        ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
        data.setAssetForResetOrRemoval(mAssetId, true, mIsRemoteResetSupported, mShouldBackupPMaps);
        appUIService.sendCommand(ApplicationUIServiceCommand.InitiateResetOrRemoveAsset, data);
    }

    private void showLoadingSpinner(boolean visible) {
        // Skips the change once the activity is finishing or destroyed; every dialog method below
        // uses the same guard.
        if (!isFinishing() && !isDestroyed()){
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void showConfirmResetDialog() {
        if (!isFinishing() && !isDestroyed()){
            String desc = getString(R.string.factory_reset_without_backup_dialog_desc, mRobotName);
            // The with-backup text replaces the default when the backup switch was on.
            if (mShouldBackupPMaps) {
                desc = getString(R.string.factory_reset_with_backup_dialog_desc, mRobotName);
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.are_you_sure))
                    .setMessage(desc)
                    .setPositiveButton(R.string.reset, (dialog, id) -> {
                        // On confirmation, cache entries matched by the asset id through
                        // removeByContains are dropped and mResetInProgress is set before the
                        // confirm command goes out.
                        CacheManager.INSTANCE.removeByContains(mAssetId);
                        mResetInProgress = true;
                        RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.ConfirmResetOrRemoveAsset, null);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, id) -> RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.AssetResetOrRemovalCancelled, null))
                    .setOnCancelListener(dialog -> RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.AssetResetOrRemovalCancelled, null));

            // The FAQ button appears only when a non-empty help URL has been published; choosing
            // it cancels the reset before opening the page.
            if (!TextUtils.isEmpty(mHelpUrlLive.getValue())) {
                alertDialogBuilder.setNeutralButton(R.string.view_factory_reset_faq, (dialog, id) -> {
                    RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.AssetResetOrRemovalCancelled, null);
                    showHelpPage();
                });
            }

            mAlertDialog = alertDialogBuilder.show();
        }
    }

    private void showResetSuccessDialog() {
        if (!isFinishing() && !isDestroyed()){
            mProgressBar.setVisibility(View.GONE);

            // Tells the caller the reset succeeded; dismissing the dialog by any means then
            // acknowledges success to the service.
            setResult(Activity.RESULT_OK);

            // show dialog success message
            String message = String.format(getString(R.string.reset_message), mRobotName);
            mAlertDialog = new AlertDialog.Builder(this).setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .setOnDismissListener(dialogInterface -> RegistryService.getInstance()
                            .getApplicationUIService()
                            .sendCommand(ApplicationUIServiceCommand.AcknowledgeResetOrRemovalSuccessHandled,
                                    null))
                    .show();
        }
    }

    /**
     * Offered when the remote reset fails: Reset asks the service to continue with a local reset,
     * while Cancel cancels the flow, hides the spinner and clears mResetInProgress so back
     * navigation works again.
     */
    private void showRemoteResetFailedDialog() {
        if (!isFinishing() && !isDestroyed()){
            mAlertDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.remote_reset_robot_error)
                    .setPositiveButton(R.string.reset, (dialogInterface, i) -> {
                        ApplicationUIService svc = RegistryService.getInstance().getApplicationUIService();
                        svc.sendCommand(ApplicationUIServiceCommand.ContinueWithLocalResetOrRemove, null);
                    })
                    .setNegativeButton(R.string.cancel, ((dialogInterface, i) -> {
                        RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.AssetResetOrRemovalCancelled, null);
                        mProgressBar.setVisibility(View.GONE);
                        mResetInProgress = false;
                    }))
                    .show();
        }
    }

    private void showLocalResetFailedDialogWithOkButtonListener(final DialogInterface.OnClickListener listener) {
        if (!isFinishing() && !isDestroyed()){
            mProgressBar.setVisibility(View.GONE);
            // Clearing the flag re-enables back navigation, and RESULT_CANCELED tells the caller
            // the reset did not happen; the caller's listener runs on OK.
            mResetInProgress = false;

            setResult(Activity.RESULT_CANCELED);

            String message = String.format(getString(R.string.unable_to_reset_robot_pop_up),
                    mRobotName);

            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.ok, listener);
            mAlertDialog = dialog.show();
        }
    }

    /**
     * Of the reported states it handles only ResetAllowedChanged, copying the allowed flag and
     * refreshing the UI.
     */
    private SettingsUIServiceDataCallback mSettingsUIServiceCallback
            = new SettingsUIServiceDataCallback() {
        @Override
        public void onSettingsUIServiceDataChanged(SettingsUIServiceData serviceData) {
            for (SettingsServiceState state : serviceData.getStateChangelist()) {
                switch (state) {
                    case ResetAllowedChanged:
                        mEnableResetButton = serviceData.isResetAllowed();
                        updateUI();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Maps each state the application UI service reports to a step of the reset flow; several
     * states in one change list are handled in list order.
     */
    private ApplicationUIServiceDataCallback mApplicationUIServiceCallback
            = new ApplicationUIServiceDataCallback() {

        @Override
        public void onApplicationUIServiceDataChanged(final ApplicationUIServiceData appUISvcData) {

            if (appUISvcData != null) {

                // Shared by the local failure OK button and the cancel state: it resumes
                // invalid-password handling and, if the data reports a bad password error, hands
                // the asset to the application's password handler.
                Consumer<Boolean> onResetOrRemovalNegativeCompletion = badPasswordErrorOccurred -> {
                    IRobotApplication irApp = (IRobotApplication) getApplication();
                    // we are here either because we're done with the reset or we finished without resetting. either way now its OK to handle bad password error messages.
                    irApp.continueHandlingInvalidPasswordError();

                    // a bad password error occurred, report it
                    if (badPasswordErrorOccurred) {
                        irApp.handleInvalidPassword(mAssetId);
                    }
                };


                for (ApplicationUIServiceState state : appUISvcData.getStateChangelist()) {
                    switch (state) {
                        case ShowConfirmAssetResetOrRemoveWidget:
                            showConfirmResetDialog();
                            break;
                        case AssetResetOrRemoveFlowStarted:
                            showLoadingSpinner(true);
                            break;
                        case ShowAssetResetOrRemoveFailedOnRemote:
                            showRemoteResetFailedDialog();
                            break;
                        case ShowAssetResetFailedOnLocal:
                            showLocalResetFailedDialogWithOkButtonListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onResetOrRemovalNegativeCompletion.accept(appUISvcData.getBadAssetPasswordErrorOccured());
                                }
                            });
                            break;
                        case ShowResetOrRemoveSuccessWidget:
                            showResetSuccessDialog();
                            break;
                        case AssetResetOrRemoveFlowFinished:
                            // The finished flow clears the back stack and shows the home screen,
                            // so this screen cannot be returned to.
                            IRUtils.showHomeScreenAndClearStack(ResetTableViewActivity.this);
                            break;
                        case AssetResetOrRemoveFlowCanceled: {
                            onResetOrRemovalNegativeCompletion.accept(appUISvcData.getBadAssetPasswordErrorOccured());
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // we finished to handle the reset. now its OK to handle bad password error messages.
        IRobotApplication irApp = (IRobotApplication) getApplication();
        irApp.continueHandlingInvalidPasswordError();
    }

    /** Fetches the help content for the robot's sku and publishes the URL of entry faqId. */
    private void initializeRobotErrorFAQ(String faqId, String sku) {
        new GetHelpContentTask(this, sku, faqId, new GetHelpContentTask.OnResultListener() {
            @Override
            public void onValidHelpUrl(String url) {
                // Publishing the URL runs the observer set in initViews once the activity is at
                // least started.
                mHelpUrlLive.setValue(url);
            }
        }).execute();
    }

    private void showHelpPage() {
        // Opens the FAQ in the web view with the last published URL and the FAQ button's label as
        // its title.
        WebViewActivity.start(this, mHelpUrlLive.getValue(), getString(R.string.view_factory_reset_faq));
    }
}
