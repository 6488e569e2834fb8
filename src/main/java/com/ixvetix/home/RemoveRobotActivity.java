/*
 * Lets the user remove one robot, named by the ASSET_ID and Robot_Name extras, by driving a
 * reset-or-remove flow that the shared ApplicationUIService carries out. Tapping the remove button
 * marks the removal as in progress, which disables the button and blocks back navigation, and then
 * sends InitiateResetOrRemoveAsset. From then on the service reports state changes to a callback
 * that is registered between onStart and onStop. Each state shows the spinner or a dialog whose
 * buttons send the next command: confirm, cancel, continue locally or acknowledge success. The
 * application's invalid-password error handling is paused for the flow and resumed when the flow
 * is canceled or the activity is destroyed.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.ApplicationUIServiceDataCallback;
import com.ixvetix.core.ApplicationUIServiceState;
import com.ixvetix.core.RegistryService;
import com.ixvetix.home.util.IRUtils;
import com.ixvetix.home.util.cache.CacheManager;

import java.util.ArrayList;
import java.util.function.Consumer;

public class RemoveRobotActivity extends BaseToolbarFragmentActivity {

    private static final String LOG_TAG = LogUtils.generateLogTagName("RemoveRobotActivity");

    private ProgressBar mProgressBar;
    private CustomTextView mDescText;
    private ButtonComponent mRemoveButton;
    private String mAssetId;
    private String mRobotName;
    /**
     * True from the remove tap until a cancel path clears it; while set, back presses are ignored
     * and the remove button is disabled.
     */
    private boolean mRemoveInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the asset check, so a missing asset returns with views inflated
        // but unbound and no click handler attached.
        setContentView(R.layout.activity_remove_robot);

        if (isAssetDataMissing()) {
            return;
        }
        mAssetId = getIntent().getStringExtra("ASSET_ID");
        mRobotName = getIntent().getStringExtra("Robot_Name");
        bindViews();
        initViews();
    }

    @Override
    public void onBackPressed() {
        // The toolbar up arrow also passes through here, because onOptionsItemSelected routes home
        // to onBackPressed.
        if (!mRemoveInProgress) {
            super.onBackPressed();
        }
    }

    private void bindViews() {
        mProgressBar = findViewById(R.id.loading);
        mDescText = findViewById(R.id.descText);
        mRemoveButton = findViewById(R.id.removeButton);
    }

    private void initViews() {
        IRUtils.getPMIAssetInfo(mAssetId);

        ArrayList<String> titleValues = new ArrayList<>();
        titleValues.add(mRobotName);
        setToolbarTitle(R.string.remove_robot, titleValues);
        setToolbarHomeAsUpNavigation(true, R.drawable.ic_arrow_back);
        setToolbarShowBackNavigation(true);

        mDescText.setText(getString(R.string.remove_desc, mRobotName));

        mRemoveButton.setText(getString(R.string.remove_robot, mRobotName));
        mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow is marked in progress before the command is sent, so neither a second
                // tap nor a back press can act on a removal that is already under way.
                setRemoveInProgress(true);
                startRemoveRobot();
            }
        });

        AnalyticsSubsystem.getInstance().trackAssetEvent("remove robot viewed", mAssetId);
    }

    private void setRemoveInProgress(boolean removeInProgress) {
        mRemoveInProgress = removeInProgress;
        mRemoveButton.setEnabled(!removeInProgress);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The callback is unregistered in onStop, so this screen reacts to flow states only while
        // it is started.
        RegistryService.getInstance().getApplicationUIService().registerUISubscriber(mApplicationUIServiceCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RegistryService.getInstance().getApplicationUIService().unregisterSubscriber(mApplicationUIServiceCallback);
    }

    /**
     * Pauses the application's invalid-password handling before the flow starts; the canceled
     * state and onDestroy resume it.
     */
    private void startRemoveRobot() {
        ((IRobotApplication) getApplication()).stopHandlingInvalidPasswordError();
        IRUtils.getPMIAssetInfo(mAssetId);
        ApplicationUIService service = RegistryService.getInstance().getApplicationUIService();
        ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
        data.setAssetForResetOrRemoval(mAssetId, false, false, null);
        service.sendCommand(ApplicationUIServiceCommand.InitiateResetOrRemoveAsset, data);
    }

    /**
     * A null update is ignored. Each state in the change list is handled in order, so one update
     * can both move the spinner and open a dialog.
     */
    private ApplicationUIServiceDataCallback mApplicationUIServiceCallback = new ApplicationUIServiceDataCallback() {
        @Override
        public void onApplicationUIServiceDataChanged(ApplicationUIServiceData data) {
            if (data == null) {
                return;
            }
            // Built before the finishing check but run only for a canceled flow. It resumes
            // password-error handling and, when the service reports a bad asset password, asks the
            // application to handle it for this asset.
            Consumer<Boolean> doProcess = (showBadPass) -> {
                IRobotApplication application = (IRobotApplication)getApplication();
                application.continueHandlingInvalidPasswordError();
                if (showBadPass) {
                    application.handleInvalidPassword(mAssetId);
                }
            };

            // States that arrive once the activity is finishing or destroyed are dropped, so no
            // dialog or view update is attempted on a closing screen.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            for (ApplicationUIServiceState state : data.getStateChangelist()) {
                switch (state) {
                    case AssetResetOrRemoveFlowStarted:
                        showLoadingSpinner(true);
                        break;
                    case ShowResetOrRemoveSuccessWidget:
                        showRemoveSuccessDialog();
                        break;
                    case ShowConfirmAssetResetOrRemoveWidget:
                        showConfirmRemovalDialog();
                        break;
                    case AssetResetOrRemoveFlowFinished:
                        IRUtils.showHomeScreenAndClearStack(RemoveRobotActivity.this);
                        break;
                    case ShowAssetResetOrRemoveFailedOnRemote:
                        showRemoteRemovalFailedDialog();
                        break;
                    case AssetResetOrRemoveFlowCanceled:
                        // A canceled flow restores the idle screen: the spinner is hidden and the
                        // button and back navigation work again.
                        showLoadingSpinner(false);
                        setRemoveInProgress(false);
                        doProcess.accept(data.getBadAssetPasswordErrorOccured());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void showLoadingSpinner(boolean show) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        mProgressBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void showConfirmRemovalDialog() {

        if (isFinishing() || isDestroyed()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.remove_robot, mRobotName))
                .setMessage(getString(R.string.confirm_robot_remove_desc, mRobotName))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the cache entries matched by this asset id before the removal is
                        // confirmed to the service.
                        CacheManager.INSTANCE.removeByContains(mAssetId);
                        RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.ConfirmResetOrRemoveAsset, null);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining and cancelling the dialog without a choice take the same path,
                        // re-enabling the button before telling the service the removal was
                        // cancelled.
                        setRemoveInProgress(false);
                        RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.AssetResetOrRemovalCancelled, null);
                    }
                })
                .setOnCancelListener(dialog -> {
                    setRemoveInProgress(false);
                    RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.AssetResetOrRemovalCancelled, null);
                })
                .show();
    }

    private void showRemoveSuccessDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        mProgressBar.setVisibility(View.INVISIBLE);
        // Reports success to the starting activity as soon as the success message is shown.
        setResult(Activity.RESULT_OK);
        String message = String.format(getString(R.string.removed_message), mRobotName);
        AlertDialog dlg = new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on any dismissal, by OK or otherwise: it removes this robot from
                        // the MapGettingStartedTour group and tells the service that success was
                        // handled.
                        ApplicationUIService service = RegistryService.getInstance().getApplicationUIService();
                        service.getServiceData().getPlatformManager().getPersistenceHandler().removeFromGroup("MapGettingStartedTour", mAssetId);
                        service.sendCommand(ApplicationUIServiceCommand.AcknowledgeResetOrRemovalSuccessHandled, null);
                    }
                }).create();
        dlg.show();
    }

    private void showRemoteRemovalFailedDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(R.string.remote_remove_robot_error)
                .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Remove continues with a local-only removal after the remote removal
                        // failed.
                        RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.ContinueWithLocalResetOrRemove, null);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel ends the flow and restores the idle screen here, without waiting
                        // for a canceled state.
                        RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.AssetResetOrRemovalCancelled, null);
                        mProgressBar.setVisibility(View.INVISIBLE);
                        setRemoveInProgress(false);
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Resumes invalid-password handling in case the activity is destroyed while the flow had
        // it paused.
        super.onDestroy();
        ((IRobotApplication) getApplication()).continueHandlingInvalidPasswordError();
    }
}
