/*
 * Collects a user feedback report: the user picks a robot, a feedback group and a category, enters
 * details and can attach a screenshot. Pressing submit runs a chain of network diagnostics
 * (internet, then MQTT port, then discovery) whose results come back as event-bus events, with a
 * 60-second timeout as a fallback. When discovery finishes or the timer fires, a background task
 * gathers the details, the captured log stream, recent rollover logs, the screenshot and the
 * diagnostic results, and sends them to the application UI service. The service's state callback
 * then shows success, failure or empty-description dialogs. Diagnostic results, the discovery
 * report and the completion flag are shared between the event handler, the timeout runnable and
 * the lifecycle methods.
 */
package com.ixvetix.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvetix.common.logging.IRobotLogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomEditTextView;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.ApplicationUIServiceDataCallback;
import com.ixvetix.core.ApplicationUIServiceState;
import com.ixvetix.core.Assembler;
import com.ixvetix.core.AssetConnectionState;
import com.ixvetix.core.AssetConnectionStateData;
import com.ixvetix.core.AssetNetworkUIService;
import com.ixvetix.core.AssetNetworkUIServiceCommand;
import com.ixvetix.core.AssetNetworkUIServiceData;
import com.ixvetix.core.AssetNetworkUIServiceDataCallback;
import com.ixvetix.core.AssetNetworkUIServiceState;
import com.ixvetix.core.BugReportFileType;
import com.ixvetix.core.ConnectedState;
import com.ixvetix.core.EventType;
import com.ixvetix.core.FeedbackCategory;
import com.ixvetix.core.FeedbackGroup;
import com.ixvetix.core.LogStreamUIServiceDataCallback;
import com.ixvetix.core.MissionServiceState;
import com.ixvetix.core.MissionUIService;
import com.ixvetix.core.MissionUIServiceCommand;
import com.ixvetix.core.MissionUIServiceData;
import com.ixvetix.core.NetworkDiagnosticEvent;
import com.ixvetix.core.NetworkDiagnosticRoutines;
import com.ixvetix.core.NetworkDiagnosticState;
import com.ixvetix.core.NetworkManager;
import com.ixvetix.core.NetworkState;
import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.eventbus.EventBusHandlerImpl;
import com.ixvetix.core.platform.filesystem.FileUtils;
import com.ixvetix.core.platform.utils.BugReportUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.adapters.BugReportAdapter;
import com.ixvetix.home.adapters.BugReportRobotAdapter;
import com.ixvetix.home.util.IRUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * AndroidAnnotations generates the BugReportActivity_ subclass from this annotation. That subclass
 * injects the views and extras and runs init() after the layout is bound.
 */
@EActivity(R.layout.activity_bug_report)
public class BugReportActivity extends BaseFragmentActivity
{
    private static final String TAG = "BugReport";
    
    /**
     * Key in the "APP" shared preferences that holds the last provisioning errors. Records are
     * counted by splitting on ";", and BugReportUtils reads field 1 of a record as its description
     * and field 2 of the last record as its asset id.
     */
    private static final String LAST_PROVISIONING_ERRORS_KEY = "lastProvisioningErrorsKey";
    private static final String LAST_ERROR_INTERNAL_LINE_DELIMITER = ",";
    private static final String LAST_ERROR_VALUE_DELIMITER = ";";
    private static final String LAST_ERROR_UI_DELIMITER = ", ";
    private static final int LAST_ERROR_DESCRIPTION_POSITION = 1;

    /**
     * Only the newest records are shown. With 8 records, display starts at index 8 - 5 = 3 and
     * shows indices 3 to 7.
     */
    private static final int MAX_LAST_ERRORS_TO_SHOW = 5;

    /**
     * Once the log stream is enabled in onResume, it is disabled again after this many
     * milliseconds.
     */
    private static final int LOG_STREAM_TIMEOUT_MS = 10000;
    /**
     * If discovery has not finished within this time, the report is submitted with whatever
     * diagnostic results have been gathered so far.
     */
    private static final int NETWORK_DIAGNOSTIC_TIMEOUT_MS = 60000;
    /**
     * Upper bound on rollover log files attached to a report.
     */
    private static final int OLD_LOGS_AMOUNT = 3;

    /**
     * Opens the screen with a group and category preselected. updateGroupAndCategory applies each
     * default once and then resets it to Invalid.
     */
    public static void startNewInstanceWithCategory(Context context, FeedbackGroup group, FeedbackCategory category)
    {
        BugReportActivity_.intent(context).defaultFeedbackGroup(group).defaultFeedbackCategory(category).start();
    }

    @ViewById
    Spinner bugReportGroup;

    @ViewById
    Spinner bugReportCategory;

    @ViewById
    TextView textViewGuideUser;

    @ViewById
    CustomEditTextView reportDetails;

    @ViewById
    CustomTextView robotInvolved;

  @ViewById
  CustomTextView reportNoRobot;

    @ViewById
    ButtonComponent btnSubmitReport;

    @Extra
    String assetId;

    @Extra
    String imagePath;

    /**
     * Both defaults stay Invalid unless passed in or forced by choosing the provisioning-error
     * robot. After their first match they are set back to Invalid so later rebuilds don't reselect
     * them.
     */
    @Extra
    FeedbackGroup defaultFeedbackGroup = FeedbackGroup.Invalid;
    @Extra
    FeedbackCategory defaultFeedbackCategory = FeedbackCategory.Invalid;

    @ViewById
    Spinner bugReportRobotsInvolved;

    /**
     * Groups in the order the service returns them. Spinner position p maps to index p - 1,
     * because position 0 holds the "required" placeholder.
     */
    private ArrayList<FeedbackGroup> mFeedbackGroups;

    private BugReportAdapter mCategoryAdapter;

    private BugReportAdapter mGroupAdapter;

    private BugReportRobotAdapter mRobotAdapter;

    /**
     * Non-null from submit until a result or an empty-description callback dismisses it. onStart
     * uses this to detect a submission whose diagnostics were interrupted.
     */
    ProgressDialog mDialog;

    @ViewById
    SelectableRowComponent bugReportScreenshot;

    @ViewById(R.id.robot_connection_status_container)
    View robotConnectionStatusContainer;

    @ViewById(R.id.robot_connection_status_text)
    CustomTextView robotConnectionStatusText;

    @ViewById(R.id.need_help)
    CustomTextView needHelp;

    @ViewById(R.id.contact_support)
    CustomTextView contactSupport;

    private String assetSku;

    /**
     * Holds the asset id from the last provisioning error record only while that asset is absent
     * from the available assets; otherwise it is null.
     */
    private String lastProvErrorAssetId;

    /**
     * Gets one "state/progress" line for each discovery event, including intermediate states. It
     * is logged once discovery completes and cleared on each new diagnostic run.
     */
    private final StringBuilder mNetworkDiscoveryReport = new StringBuilder();

    /**
     * Synchronized because log lines are added from the service callback while the background
     * submit task joins them under the list's lock.
     */
    private List<String> mLogStream = Collections.synchronizedList(new ArrayList<>());

    private final Handler mRunnableHandler = new Handler();

    /**
     * Set in init only when asset info was found, and cleared by the first onResume, so streaming
     * is started at most once per activity instance.
     */
    private boolean mEnableLogStreamOnce = false;

    /**
     * Posted LOG_STREAM_TIMEOUT_MS after enabling the stream and also run directly in onDestroy.
     * It does nothing when there is no mission service.
     */
    private final Runnable mDisableLogStreamRunner = new Runnable()
    {
        @Override
        public void run()
        {
            if (mMissionUIService != null)
                mMissionUIService.sendServiceCommand(MissionUIServiceCommand.DisableLogStream, null);
        }
    };

    private ApplicationUIService mApplicationUIService = RegistryService.getInstance().getApplicationUIService();
    private MissionUIService mMissionUIService = null;
    private AssetNetworkUIService mAssetNetworkUIService;

    /**
     * Maps each finished routine to its "state/progress" text and is sent with the report.
     * Routines that have not finished when the timer fires are simply absent.
     */
    private HashMap<NetworkDiagnosticRoutines, String> mNetworkDiagnosticInfo = new HashMap<>();
    private EventBusHandlerImpl mEventBusHandler;

    /**
     * Carries only mDiagnosticTimerRunnable, so removeCallbacks on it cancels the pending timeout.
     */
    private Handler mNetworkDiagnosticHandler = new Handler();

    /**
     * Set once the network diagnostic has completed, so that further diagnostic events
     * don't submit the report again.
     */
    private boolean mNetworkDiagnosticWasCompleted = false;
    /**
     * Kept so onPause can dismiss whichever alert is showing.
     */
    AlertDialog mFeedbackStatusAlert;
    AlertDialog mFeedbackEmptyAlert;

    /**
     * Null until the first AssetConnectionState change arrives. The status text functions show
     * nothing for the connection state while it is null.
     */
    private AssetConnectionState mConnectionState = null;

    private String boolToString(boolean connected) {
        if (connected) return getString(R.string.bug_report_connection_state_connected);
        else return getString(R.string.bug_report_connection_state_not_connected);
    }

    /**
     * Dispatches every state in the change list. Each handler posts its UI work with
     * runOnUiThread, so this callback may be invoked from any thread.
     */
    private ApplicationUIServiceDataCallback mAppServiceDataCallback = new ApplicationUIServiceDataCallback()
    {
        @Override
        public void onApplicationUIServiceDataChanged(ApplicationUIServiceData data)
        {
            List<ApplicationUIServiceState> states = data.getStateChangelist();
            for (ApplicationUIServiceState state : states)
            {
                switch (state)
                {
                    case ShowBugReportSubmissionSucceeded:
                        onBugReportSubmissionSucceeded();
                        break;
                    case ShowBugReportSubmissionFailed:
                        onBugReportSubmissionFailed();
                        break;
                    case ShowBugReportDescriptionEmpty:
                        onDescriptionFieldEmpty();
                        break;

                    default:
                        mLog.w(TAG, "Unhandled ApplicationUIServiceState: %s", state.name());
                }
            }
        }
    };

    /**
     * Only collects LogStreamData lines that PlatformUtils.isValidString accepts. Null data is
     * logged and ignored.
     */
    private LogStreamUIServiceDataCallback mMissionUIServiceDataCallback = new LogStreamUIServiceDataCallback()
    {
        @Override
        public void onLogStreamUIServiceDataChanged(MissionUIServiceData data)
        {
            if (data == null) {
                mLog.e(TAG, "null service data");
                return;
            }

            Set<MissionServiceState> states = data.getStateChangelist();
            for(MissionServiceState state : states) {
                switch (state) {
                    case LogStreamData:
                        String logData = data.getLogStreamData();
                        if (PlatformUtils.isValidString(logData)) {
                            mLogStream.add(logData);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Stores the newest connection state and refreshes the status box, which may show it when the
     * RobotConnection group is selected.
     */
    private AssetNetworkUIServiceDataCallback mAssetNetworkUIServiceDataCallback = new AssetNetworkUIServiceDataCallback() {
        @Override
        public void onAssetNetworkUIServiceDataChanged(AssetNetworkUIServiceData data) {

            List<AssetNetworkUIServiceState> states = data.getStateChangelist();
            for (AssetNetworkUIServiceState state : states) {
                switch (state)
                {
                    case AssetConnectionState:
                        mConnectionState = data.getAssetConnectionState();
                        invalidateStatusMessage();
                        break;
                }
            }
        }
    };

    /**
     * The mission service is looked up only for a non-null assetId whose data is present. The SKU
     * and the log-stream flag are set only when asset info also exists. The network service is
     * tied to the currently active asset, not to assetId.
     */
    @AfterViews
    void init()
    {
        setHeaderTitle(R.string.feedback_title);
        setLogger(Log.getAssetLogger(assetId));

        if (assetId != null && !isAssetDataMissing(Arrays.asList(assetId)))
        {
            PMIAssetInfo assetInfo = IRUtils.getPMIAssetInfo(assetId);
            mMissionUIService = RegistryService.getInstance().getMissionUIService(assetId);
            if (assetInfo != null) {
                assetSku = assetInfo.getSku();
                mEnableLogStreamOnce = true;
            }
        }

        String activeAssetId = IRUtils.getCurrentActiveAssetId();
        if (!TextUtils.isEmpty(activeAssetId)) {
            mAssetNetworkUIService = RegistryService.getInstance().getNetworkUIService(activeAssetId);
        }
        // Cast to the implementation because subscribeToEvent and unsubscribeFromEvent are called
        // on it.
        mEventBusHandler = (EventBusHandlerImpl) Assembler.getInstance().getDomainEventBus();
        updateDisplay();
    }


    /**
     * Event-bus receiver for diagnostic events. When discovery reports Success or Failure, it
     * cancels the timeout, logs the discovery report, submits, unsubscribes and marks completion.
     * The flag stops a late event from submitting a second time.
     */
    public void onNetworkDiagnosticEvent(NetworkDiagnosticEvent event)
    {
        mLog.d(TAG, "NetworkDiagnosticEvent received: " + event.routine() + "/" + event.state() + "/" + event.progress());

        if (!mNetworkDiagnosticWasCompleted && onNetworkDiagnosticEventReceived(event, mNetworkDiagnosticInfo))
        {
            cleanupTimeoutTimer();
            logDiscoveryReport();
            submitBugReport();
            unregisterEvent();
            mNetworkDiagnosticWasCompleted = true;
        }
    }

    /**
     * Advances the diagnostic chain. A Success or Failure for internet records the result and
     * starts the MQTT check, and MQTT in turn starts discovery. It returns true only when
     * discovery ends. Intermediate internet and MQTT states are ignored, intermediate discovery
     * states are only appended to the report, and any other routine returns false.
     */
    private boolean onNetworkDiagnosticEventReceived(NetworkDiagnosticEvent event,
                                                     HashMap<NetworkDiagnosticRoutines, String> reportedInfo)
    {
        NetworkDiagnosticRoutines routine = event.routine();
        NetworkDiagnosticState state = event.state();

        switch (routine)
        {
        case InternetConnectivity:
            if (state == NetworkDiagnosticState.Success || state == NetworkDiagnosticState.Failure)
            {
                reportedInfo.put(NetworkDiagnosticRoutines.InternetConnectivity, event.state() + "/" + event.progress());
                checkMqttPort();
            }
            break;

        case MQTTPort:
            if (state == NetworkDiagnosticState.Success || state == NetworkDiagnosticState.Failure)
            {
                reportedInfo.put(NetworkDiagnosticRoutines.MQTTPort, event.state() + "/" + event.progress());
                checkDiscoveryPort();
            }
            break;

        case Discovery:
            if (state == NetworkDiagnosticState.Success || state == NetworkDiagnosticState.Failure)
            {
                reportedInfo.put(NetworkDiagnosticRoutines.Discovery, event.state() + "/" + event.progress());
                // The final discovery state is appended before returning, so the logged report
                // ends with the outcome line.
                mNetworkDiscoveryReport.append(event.state()).append("/").append(event.progress()).append("\n");
                return true;
            }

            mNetworkDiscoveryReport.append(event.state()).append("/").append(event.progress()).append("\n");
            break;
        }

        return false;
    }

    private void logDiscoveryReport()
    {
        mLog.i(TAG, "\n\n############## Discovery ##############\n\n");
        mLog.i(TAG, mNetworkDiscoveryReport.toString());
        mLog.i(TAG, "\n\n############## End of discovery ##############\n");
    }

    @Override
    protected boolean getRequiresAssetContent()
    {
        return false;
    }

    /**
     * Registers the subscribers that onStop removes. If a progress dialog is still up and
     * diagnostics never completed, onStop will have cancelled the timer and the event
     * subscription, so the whole chain is started again from the beginning.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        mApplicationUIService.registerUISubscriber(mAppServiceDataCallback);

        if (mMissionUIService != null)
            mMissionUIService.registerLogStreamSubscriber(mMissionUIServiceDataCallback);

        if (mAssetNetworkUIService != null) {
            mAssetNetworkUIService.registerUISubscriber(mAssetNetworkUIServiceDataCallback);
        }

        // A submission whose diagnostics were interrupted by onStop is run again.
        if (mDialog != null && !mNetworkDiagnosticWasCompleted) {
            startNetworkDiagnostic();
        }
    }

    /**
     * Enables the log stream once and schedules mDisableLogStreamRunner, so lines arrive for about
     * ten seconds before the report is gathered.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mEnableLogStreamOnce && mMissionUIService != null) {
            mMissionUIService.sendServiceCommand(MissionUIServiceCommand.EnableLogStream, null);
            mRunnableHandler.postDelayed(mDisableLogStreamRunner, LOG_STREAM_TIMEOUT_MS);
            mEnableLogStreamOnce = false;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if(mFeedbackStatusAlert != null) {
            mFeedbackStatusAlert.dismiss();
        }

        if(mFeedbackEmptyAlert != null) {
            mFeedbackEmptyAlert.dismiss();
        }
    }

    /**
     * Unsubscribes from every service and from diagnostic events and cancels the timeout. This
     * means no submission can start while the activity is stopped.
     */
    @Override
    protected void onStop()
    {
        super.onStop();
        mApplicationUIService.unregisterSubscriber(mAppServiceDataCallback);

        if (mMissionUIService != null)
            mMissionUIService.unregisterLogStreamSubscriber(mMissionUIServiceDataCallback);

        if (mAssetNetworkUIService != null)
            mAssetNetworkUIService.unregisterSubscriber(mAssetNetworkUIServiceDataCallback);

        cleanupTimeoutTimer();

        unregisterEvent();
    }

    /**
     * Deletes the temporary screenshot and replaces the pending delayed disable with an immediate
     * one, so streaming is switched off even if the ten seconds have not passed.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if(imagePath != null) {
            FileUtils.deleteTemporaryInternalFile(imagePath);
        }

        mRunnableHandler.removeCallbacks(mDisableLogStreamRunner);
        mDisableLogStreamRunner.run();
    }

    /**
     * The button is enabled only when a category past the placeholder is selected and either a
     * robot past position 0 is selected or the robot spinner has no items. Because categories are
     * filled only after a group is chosen, the group is also past its placeholder whenever this
     * passes.
     */
    private void updateSubmitButtonState()
    {
        if (bugReportCategory.getSelectedItemPosition() > 0
            && (bugReportRobotsInvolved.getSelectedItemPosition() > 0
                || bugReportRobotsInvolved.getCount() == 0))
        {
            btnSubmitReport.setEnabled(true);
        }
        else
        {
            btnSubmitReport.setEnabled(false);
        }
    }

    /**
     * Builds the robot spinner from the service's available assets and then builds the group and
     * category spinners. If the last provisioning error names an asset that is not available, an
     * entry labelled as a new product with that asset id is added, so the user can report on it.
     */
    private void updateDisplay()
    {
        final ApplicationUIServiceData applicationUIServiceData = RegistryService.getInstance().getApplicationUIService().getServiceData();
        List<PMIAssetInfo> availableAssets = applicationUIServiceData.getAvailableAssets();

        String lastProvErrAssetId = getLastProvisioningErrorAssetId();
        lastProvErrorAssetId = lastProvErrAssetId;

        if (lastProvErrAssetId != null && BugReportUtils.findAssetById(availableAssets, lastProvErrAssetId) == null)
        {
            String newProductName = getResources().getString(R.string.bug_report_new_product);

            // With no available assets, a "none" entry is added first so the new-product entry
            // follows it.
            if(availableAssets.isEmpty())
            {
                String noneProduct = getString(R.string.bug_report_none);
                PMIAssetInfo noneAssetInfo = PMIAssetInfo.create("", "", "", noneProduct, "", "", "");
                availableAssets.add(noneAssetInfo);
            }

            PMIAssetInfo dummyAssetInfo = PMIAssetInfo.create(lastProvErrorAssetId, "", "", newProductName, "", "", "");
            availableAssets.add(dummyAssetInfo);
        }
        else
        {
            lastProvErrorAssetId = null;
        }

        mRobotAdapter = new BugReportRobotAdapter(this, availableAssets, bugReportRobotsInvolved);
        mRobotAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bugReportRobotsInvolved.setAdapter(mRobotAdapter);
        bugReportRobotsInvolved.setEmptyView(reportNoRobot);

        // Picking the new-product entry forces the RobotConnection group and the Wi-Fi
        // provisioning category and freezes the group spinner. Picking any other robot asks its
        // network service for Wi-Fi logs and rebuilds both spinners unfrozen.
        bugReportRobotsInvolved.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, View spinnerView, int position, long id)
            {
                updateSubmitButtonState();
                PMIAssetInfo item = mRobotAdapter.getItem(position);

                if(item != null) {
                    if (item.getAssetId().equals(lastProvErrorAssetId)) {
                        defaultFeedbackGroup = FeedbackGroup.RobotConnection;
                        defaultFeedbackCategory = FeedbackCategory.RobotConnectionCannotConnectRobotToWifi;
                        updateGroupAndCategory(applicationUIServiceData, true);
                    } else {
                        AssetNetworkUIService networkUIService = RegistryService.getInstance().getNetworkUIService(item.getAssetId());
                        if (networkUIService != null) {
                            networkUIService.sendCommand(AssetNetworkUIServiceCommand.FetchWiFiLogs, null);
                        }
                        updateGroupAndCategory(applicationUIServiceData, false);
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView)
            {
            }
        });

        // With exactly two entries, position 1 is selected and the spinner is locked. With more
        // entries it starts at position 0.
        if (mRobotAdapter.getCount() == 2)
        {
            bugReportRobotsInvolved.setSelection(1);
            bugReportRobotsInvolved.setClickable(false);
        }
        else if (mRobotAdapter.getCount() > 0)
        {
            bugReportRobotsInvolved.setSelection(0);
        }

        updateGroupAndCategory(applicationUIServiceData, false);
    }

    /**
     * Rebuilds the group spinner as the placeholder followed by translated group names. With
     * groups [A, RobotConnection, B] and default RobotConnection, the loop sets position 2 and
     * consumes the default. selectionFrozen only controls whether the group spinner is clickable.
     */
    private void updateGroupAndCategory(final ApplicationUIServiceData applicationUIServiceData, boolean selectionFrozen) {
        mFeedbackGroups = applicationUIServiceData.getFeedbackScreenGroups();

        ArrayList<String> groupItems = new ArrayList<>();
        groupItems.add(getResources().getString(R.string.required));

        int defaultGroupPosition = 0;
        for (int i = 0; i < mFeedbackGroups.size(); i++)
        {
            FeedbackGroup group = mFeedbackGroups.get(i);
            String translation = applicationUIServiceData.getFeedbackGroupTranslation(group);

            groupItems.add(translation);

            if (group == defaultFeedbackGroup) {
                defaultGroupPosition = i+1;
                defaultFeedbackGroup = FeedbackGroup.Invalid;
            }
        }

        mGroupAdapter = new BugReportAdapter(this, bugReportGroup, groupItems);

        bugReportGroup.setAdapter(mGroupAdapter);
        bugReportGroup.setSelection(defaultGroupPosition);
        bugReportGroup.setClickable(!selectionFrozen);
        // Fills the category spinner for the chosen group (index position - 1) and ignores the
        // placeholder. It reads mCategoryAdapter, which is assigned further down in this method,
        // whenever the listener fires. When a single real category exists (count 2), that category
        // is selected and locked. Otherwise the consumed default or the placeholder is selected.
        bugReportGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if (position < 1)
                {
                    return;
                }

                ApplicationUIServiceData currentApplicationUIServiceData = RegistryService.getInstance().getApplicationUIService().getServiceData();
                ArrayList<FeedbackCategory> categories =
                        currentApplicationUIServiceData.getFeedbackScreenCategories(mFeedbackGroups.get(position - 1));

                ArrayList<String> categoryItems = new ArrayList<>();
                categoryItems.add(getResources().getString(R.string.required));

                int defaultCategoryPosition = 0;
                for (int i = 0; i < categories.size(); i++)
                {
                    FeedbackCategory category = categories.get(i);
                    String translation = currentApplicationUIServiceData.getFeedbackCategoryTranslation(category);
                    categoryItems.add(translation);

                    if (category == defaultFeedbackCategory) {
                        defaultCategoryPosition = i+1;
                        defaultFeedbackCategory = FeedbackCategory.Invalid;
                    }
                }
                mCategoryAdapter.setItems(categoryItems);
                if (mCategoryAdapter.getCount() == 2) {
                    bugReportCategory.setSelection(1);
                    bugReportCategory.setClickable(false);
                } else {
                    bugReportCategory.setClickable(!selectionFrozen);
                    bugReportCategory.setSelection(defaultCategoryPosition);
                }

                invalidateStatusMessage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // Starts the category spinner with only the placeholder and not clickable, until a group
        // selection fills it.
        ArrayList<String> categoryItems = new ArrayList<>();
        categoryItems.add(getString(R.string.required));

        mCategoryAdapter = new BugReportAdapter(this, bugReportCategory, categoryItems);
        bugReportCategory.setAdapter(mCategoryAdapter);
        bugReportCategory.setClickable(false);
        bugReportCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                invalidateStatusMessage();
                updateSubmitButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        updateSubmitButtonState();

        // The screenshot row is shown and enabled only when an imagePath was passed. Each click
        // flips its switch, and submitBugReport attaches the file only while the switch is on.
        boolean screenshotChecked = imagePath != null;
        bugReportScreenshot.setSwitchChecked(screenshotChecked);
        bugReportScreenshot.setEnabled(screenshotChecked);
        bugReportScreenshot.setOnClickListener(view -> {
            boolean value = !bugReportScreenshot.isSwitchToggleChecked();
            bugReportScreenshot.setSwitchChecked(value);
        });

        robotInvolved.setClickable(false);
        bugReportScreenshot.setVisibility(imagePath == null ? View.GONE : View.VISIBLE);
        // Help and contact entries appear only when init found asset info with a SKU, since
        // onContactSupportClicked passes that SKU along.
        boolean helpBoxVisibility = assetSku != null;
        needHelp.setVisibility(helpBoxVisibility ? View.VISIBLE : View.GONE);
        contactSupport.setVisibility(helpBoxVisibility ? View.VISIBLE : View.GONE);
        contactSupport.setOnClickListener(view -> onContactSupportClicked());
    }

    /**
     * Shows the status box when a group is selected. With a category also selected, it shows the
     * last provisioning errors for the Wi-Fi provisioning category and the connection state for
     * any other category. With only a group, it shows the connection state solely for
     * RobotConnection with a known state. Every other case hides the box.
     */
    private void invalidateStatusMessage() {

        boolean groupSelected = bugReportGroup.getSelectedItemPosition() > 0;
        if (groupSelected)
        {
            robotConnectionStatusContainer.setVisibility(View.VISIBLE);

            FeedbackGroup feedbackGroup = mFeedbackGroups
                    .get(bugReportGroup.getSelectedItemPosition() - 1);

            boolean categorySelected = bugReportCategory.getSelectedItemPosition() > 0;
            if (categorySelected)
            {
                FeedbackCategory feedbackCategory = mApplicationUIService
                        .getServiceData().getFeedbackScreenCategories(feedbackGroup)
                        .get(bugReportCategory.getSelectedItemPosition() - 1);


                boolean lastProvErrCategorySelected =
                        feedbackCategory == FeedbackCategory.RobotConnectionCannotConnectRobotToWifi;
                if (lastProvErrCategorySelected)
                {
                    setLastProvErrorsStatusText();
                }
                else
                {
                    setConnectionStateStatusText();
                }
                return;
            }
            else
            {
                boolean robotConnectionGroupSelected = feedbackGroup == FeedbackGroup.RobotConnection;
                if (robotConnectionGroupSelected && mConnectionState != null)
                {
                    setConnectionStateStatusText();
                    return;
                }
            }
        }

        robotConnectionStatusContainer.setVisibility(View.GONE);
    }

    /**
     * Lists the descriptions of up to five of the newest provisioning error records, joined by ",
     * ". An empty preference splits into one empty record, so the loop still runs once and
     * BugReportUtils decides whether that record has a description.
     */
    private void setLastProvErrorsStatusText()
    {
        SharedPreferences prefs = getSharedPreferences("APP", MODE_PRIVATE);
        String lastProvErrorsKeyValue = prefs.getString(LAST_PROVISIONING_ERRORS_KEY, "");
        String[] lastRecords = lastProvErrorsKeyValue.split(LAST_ERROR_VALUE_DELIMITER);
        String text;

        if (lastRecords.length < 1)
        {
            return;
        }
        else
        {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            int lastRecordsCount = lastRecords.length;
            if (lastRecordsCount > MAX_LAST_ERRORS_TO_SHOW)
            {
                i = lastRecordsCount - MAX_LAST_ERRORS_TO_SHOW;
            }

            for (; i < lastRecordsCount; i++)
            {
                String errorDescription = BugReportUtils.getValueOrNull(lastProvErrorsKeyValue,
                        LAST_ERROR_INTERNAL_LINE_DELIMITER, LAST_ERROR_VALUE_DELIMITER, i,
                        LAST_ERROR_DESCRIPTION_POSITION);
                if (errorDescription != null)
                {
                    sb.append(errorDescription);
                    if (i < lastRecordsCount - 1)
                    {
                        sb.append(LAST_ERROR_UI_DELIMITER);
                    }
                }
            }
            text = sb.toString();
        }

        robotConnectionStatusText.setText(text);
    }

    /**
     * Writes seven "label value" lines to the status box: five connection checks, the
     * password-auth flag and the error code string. The auth line says yes only when the
     * association code is non-null and exactly 11. With no connection state, the existing text is
     * left as it is.
     */
    private void setConnectionStateStatusText() {
        if(mConnectionState == null) {
            return;
        }

        AssetConnectionStateData data = mConnectionState.getData();


        StringBuilder status = new StringBuilder();

        status.append(getString(R.string.bug_report_connection_state_app_to_cloud)).append(" ")
                .append(boolToString(data.getAwsApiGatewayState() == NetworkState.Connected)).append("\n");

        status.append(getString(R.string.bug_report_connection_state_app_to_cloud_iot)).append(" ")
                .append(boolToString(data.getAwsIotState() == NetworkState.Connected)).append("\n");

        status.append(getString(R.string.bug_report_connection_state_app_to_robot)).append(" ")
                .append(boolToString(data.getAppToRobotLocalState() == NetworkState.Connected)).append("\n");

        status.append(getString(R.string.bug_report_connection_state_robot_to_cloud_echo)).append(" ")
                .append(boolToString(data.getRobotConnectedToIotState() == ConnectedState.True)).append("\n");

        status.append(getString(R.string.bug_report_connection_state_robot_to_cloud_local)).append(" ")
                .append(boolToString(data.getRobotConnectedToIotLocalState() == ConnectedState.True)).append("\n");

        status.append(getString(R.string.bug_report_connection_state_asset_password_auth)).append(" ")
                .append(data.getAssociationStatusCode() != null && data.getAssociationStatusCode() == 11 ? getString(R.string.yes)
                        : getString(R.string.no)).append("\n");

        status.append(getString(R.string.bug_report_connectivity_error_code)).append(" ")
                .append(mConnectionState.getConnectionStatusErrorCodeString()).append("\n");

        robotConnectionStatusText.setText(status.toString());
    }

    /**
     * Only disables the button, shows the progress dialog and starts diagnostics. The report
     * itself is sent later by onNetworkDiagnosticEvent or the timeout runnable.
     */
    @Click(R.id.btn_submit_report)
    public void submitReport()
    {
        hideInputKeyboard();
        btnSubmitReport.setEnabled(false);
        showProgressDialog();

        startNetworkDiagnostic();
    }

    /**
     * Assembles and sends the report on an AsyncTask background thread, reading the current view
     * selections there. The robot id is empty at position 0. The log stream is disabled before the
     * captured lines are joined. The group and category indices rely on both spinners being past
     * their placeholders, which the submit button state ensures. The outcome comes back through
     * mAppServiceDataCallback.
     */
    private void submitBugReport()
    {
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                int position = bugReportRobotsInvolved.getSelectedItemPosition();
                String robotId = position > 0 ? mRobotAdapter.getItem(position).getAssetId() : "";

                if (mMissionUIService != null)
                    mMissionUIService.sendServiceCommand(MissionUIServiceCommand.DisableLogStream, null);

                String logStream;
                synchronized (mLogStream) {
                    logStream = TextUtils.join("\n", mLogStream);
                }
                String reportDetail = reportDetails.getText().toString();
                HashMap<BugReportFileType, ArrayList<String>> filesMap = new HashMap<>();

                if (bugReportScreenshot.isEnabled() && bugReportScreenshot.isSwitchToggleChecked() && !TextUtils.isEmpty(imagePath)) {
                    ArrayList<String> files = new ArrayList<>();
                    files.add(imagePath);
                    filesMap.put(BugReportFileType.Screenshot, files);
                }

                ArrayList<String> logFiles = FileUtils.getFilePathsInDirectory(
                                    IRobotLogger.getLogConfig().getLogFileRolloverDir());

                if(logFiles != null && !logFiles.isEmpty()){
                    // Sorted in reverse natural string order, keeping up to the first three. For
                    // example, five paths keep the three greatest.
                    logFiles.sort(Comparator.reverseOrder());
                    filesMap.put(BugReportFileType.OldLog,
                            new ArrayList<>(logFiles.subList(0, Math.min(OLD_LOGS_AMOUNT, logFiles.size()))));
                }

                FeedbackGroup group = mFeedbackGroups.get(bugReportGroup.getSelectedItemPosition() - 1);
                FeedbackCategory category = mApplicationUIService.getServiceData().getFeedbackScreenCategories(group).get(bugReportCategory.getSelectedItemPosition() - 1);

                mLog.d(TAG, "Send bugreport: group: " + group + ", category: " + category);

                ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
                data.setBugReportData(reportDetail, robotId, category, logStream, mNetworkDiagnosticInfo, AppUtils.getAppVersion(BugReportActivity.this), filesMap,false);

                mApplicationUIService.sendCommand(ApplicationUIServiceCommand.SubmitBugReport, data);
            }
        });
    }

    private void onContactSupportClicked() {
        ContactTableViewActivity_.intent(this).robotSku(assetSku).start();
    }

    /**
     * Cancels the timeout, closes the dialog and re-enables submit so the user can add a
     * description and try again.
     */
    private void onDescriptionFieldEmpty() {

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dismissProgressDialog();
                cleanupTimeoutTimer();
                btnSubmitReport.setEnabled(true);

                mFeedbackEmptyAlert = new AlertDialog.Builder(BugReportActivity.this)
                        .setMessage(R.string.bug_report_empty_description)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        });
    }

    /**
     * Dismissing the success alert clears the temporary file directory and closes the screen.
     */
    private void onBugReportSubmissionSucceeded()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                dismissProgressDialog();

                mFeedbackStatusAlert = new AlertDialog.Builder(BugReportActivity.this)
                        .setMessage(R.string.feedback_success)
                        .setPositiveButton(R.string.ok, null)
                        .setOnDismissListener(dialog -> {
                            FileUtils.clearTemporaryFileDirectory(getApplicationContext());
                            finish();
                        })
                        .show();
            }
        });
    }

    /**
     * Re-enables submit and closes the progress dialog so the user can retry. The OK button only
     * dismisses the alert.
     */
    private void onBugReportSubmissionFailed()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                btnSubmitReport.setEnabled(true);
                dismissProgressDialog();
                mFeedbackStatusAlert = new AlertDialog.Builder(BugReportActivity.this)
                        .setMessage(R.string.feedback_failed)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Not cancellable, so the user can't leave the dialog while diagnostics and submission are
     * running.
     */
    private void showProgressDialog()
    {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.bug_report_gathering_logs));
        mDialog.setCancelable(false);
        mDialog.show();
    }
    /**
     * Nulling the field tells onStart that no submission is pending.
     */
    private void dismissProgressDialog()
    {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
    
    /**
     * Each call restarts the chain: it subscribes to events, clears the completion flag and
     * earlier results, starts the internet check and resets the timeout. Removing the old callback
     * first keeps at most one timer pending.
     */
    private void startNetworkDiagnostic()
    {
        mEventBusHandler.subscribeToEvent(this, EventType.NetworkDiagnosticEvent);
        mNetworkDiagnosticWasCompleted = false;
        resetNetworkDiagnosticInfo();

        checkInternetConnectivity();
        cleanupTimeoutTimer();

        mNetworkDiagnosticHandler.postDelayed(mDiagnosticTimerRunnable, NETWORK_DIAGNOSTIC_TIMEOUT_MS);
    }

    private void resetNetworkDiagnosticInfo() {
        mNetworkDiscoveryReport.setLength(0);
        mNetworkDiagnosticInfo.clear();
    }

    private void cleanupTimeoutTimer()
    {
        mNetworkDiagnosticHandler.removeCallbacks(mDiagnosticTimerRunnable);
    }
    
   /**
    * Timeout path: submits with whatever results exist so far and marks completion so late
    * diagnostic events are ignored. The progress dialog is closed by the service's result
    * callback.
    */
   private final Runnable mDiagnosticTimerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            submitBugReport();
            unregisterEvent();
            mNetworkDiagnosticWasCompleted = true;
        }
    };

    /**
     * Returns field 2 of the last stored provisioning error record, or null when BugReportUtils
     * finds none.
     */
    private String getLastProvisioningErrorAssetId()
    {
        SharedPreferences prefs = getSharedPreferences("APP", MODE_PRIVATE);
        String lastProvErrorsKeyValue = prefs.getString(LAST_PROVISIONING_ERRORS_KEY, "");
        return BugReportUtils.getValueFromLastRecordOrNull(lastProvErrorsKeyValue, LAST_ERROR_INTERNAL_LINE_DELIMITER, LAST_ERROR_VALUE_DELIMITER, 2);
    }

    
    private void unregisterEvent()
    {
        mEventBusHandler.unsubscribeFromEvent(this, EventType.NetworkDiagnosticEvent);
    }
    
    /**
     * The result of each check arrives later as a NetworkDiagnosticEvent handled by
     * onNetworkDiagnosticEvent, which starts the next check in the chain.
     */
    protected void checkInternetConnectivity()
    {
        NetworkManager.defaultManager().networkDiagnostics().checkInternetConnectivity();
    }

    protected void checkMqttPort()
    {
        NetworkManager.defaultManager().networkDiagnostics().checkMqttPort();
    }

    protected void checkDiscoveryPort()
    {
        NetworkManager.defaultManager().networkDiagnostics().checkDiscovery();
    }
}
