/*
 * Shows the beta-program features for the current active asset and passes the user's actions to
 * the account service and to two view models. Account-service updates arrive through mCallback,
 * which drives the loading spinner, the tip card, the feature list and the outcome of feature
 * toggles. A toggle outcome can lead to a settings update, a firmware dialog or a factory reset
 * through FactoryResetViewModel. Leaving the program goes through the beta-feature view model's
 * dialog and its completion callback. Whether the UI is enabled is kept in mIsUIEnabled and
 * mirrored to the adapter and the opt-out menu item.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.view.EmptySupportedRecyclerView;
import com.ixvetix.common.ui.view.ExpandableNotificationView;
import com.ixvetix.common.ui.view.GenericInfoDialog;
import com.ixvetix.core.AccountLoadingState;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.AccountUtils;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.BetaFeatureToggleState;
import com.ixvetix.core.BetaFeatureViewModel;
import com.ixvetix.core.BetaFeatureViewState;
import com.ixvetix.core.BetaProgramFeature;
import com.ixvetix.core.CoreViewModelCallback;
import com.ixvetix.core.CoreViewModelCompletionCallback;
import com.ixvetix.core.CoreViewModelCompletionResult;
import com.ixvetix.core.CoreViewModelFactory;
import com.ixvetix.core.CoreViewModelIdentifier;
import com.ixvetix.core.FactoryResetViewModel;
import com.ixvetix.core.FactoryResetViewState;
import com.ixvetix.core.FeatureType;
import com.ixvetix.core.OnDemandOTAPathType;
import com.ixvetix.core.PropertyBuilder;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SettingsUIService;
import com.ixvetix.core.SettingsUIServiceCommand;
import com.ixvetix.core.SettingsUIServiceData;
import com.ixvetix.home.adapters.BetaFeaturesAdapter;
import com.ixvetix.home.util.IRUtils;
import com.ixvetix.home.util.cache.CacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Uses the toolbar helpers of BaseToolbarFragmentActivity for its title and back navigation; the
 * subscriptions made in onStart are undone in onStop.
 */
public class BetaFeaturesActivity extends BaseToolbarFragmentActivity {
    // region Constants
    private static final String LOG_TAG = BetaFeaturesActivity.class.getSimpleName();
    /**
     * The same scope string is passed when creating and when destroying this view model, so both
     * must stay equal; it is an instance field, which is why destroyViewModel reads it through
     * BetaFeaturesActivity.this.
     */
    private final String BETA_FEATURE_VIEW_MODEL_SCOPE = "BetaFeatures";
    /**
     * Paired with FactoryResetViewModel's type name both in initViewModel and in destroyViewModel.
     */
    private static final String FACTORY_RESET_SCOPE = "FactoryReset_";
    // endregion

    private FeatureType mPreviousFeatureType = FeatureType.Unknown;
    /**
     * Together with mPreviousFeatureType, holds the last toggle reply that was handled, so a
     * repeated identical reply is skipped; onItemSwitched resets both so the next reply is always
     * handled.
     */
    private BetaFeatureToggleState mPreviousBetaFeatureToggleState = BetaFeatureToggleState.Invalid;
    /**
     * Starts as null, so the first list received never equals it and is always pushed to the
     * adapter.
     */
    private ArrayList<BetaProgramFeature> mPreviousAvailableBetaFeatures = null;

    // region Controls from UI
    ProgressBar loading;

    /**
     * Shows betaNoFeatures instead of rows when the adapter is empty, through addEmptyView in
     * initViews.
     */
    EmptySupportedRecyclerView betaFeaturesList;

    View headerDotDivider;

    View betaNoFeatures;

    /**
     * Container that receives the tip card view built in initViews; the card starts hidden and is
     * expanded or collapsed by BetaProgramTipAvailable updates.
     */
    FrameLayout featureTipCard;
    // endregion

    // region private members
    private BetaFeaturesAdapter mAdapter;
    private AccountService mAccountUIService;
    /**
     * Set only when the firmware dialog is shown, and kept so onStop can dismiss it.
     */
    private AlertDialog mOtaNecessaryAlert = null;
    private ListInteractionDelegate mInteractionDelegate = new ListInteractionDelegate();
    private MenuItem mOptOutItem;
    /**
     * Read by onPrepareOptionsMenu to enable or disable the opt-out item; written only by
     * enableUI.
     */
    private boolean mIsUIEnabled;
    /**
     * Holds a value only after initViews reads the active asset id, which is why initViews must
     * run before initViewModel and before the adapter is built.
     */
    private String mAssetId = "";
    private ExpandableNotificationView mFeatureTipCardView;
    private FactoryResetCompletionHandler mCompletionHandler = new FactoryResetCompletionHandler();
    private FactoryResetmActionHandler mActionHandler = new FactoryResetmActionHandler();
    private GenericInfoDialog mDevLocIntroDialog;
    /**
     * Both launchers finish this screen only when the launched activity returns RESULT_OK; any
     * other result leaves it open.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    finish();
                }
            }
    );
    private ActivityResultLauncher<Intent> mHomeMonitoringSetupLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    finish();
                }
            }
    );
    // endregion

    // region View Model

    BetaFeatureViewModel mBetaFeatureViewModel;
    /**
     * Stays null until initViewModel creates it in onCreate.
     */
    private FactoryResetViewModel mFactoryResetViewModel = null;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beta_features);

        // bindViews must come first because initViews uses betaFeaturesList and featureTipCard.
        // initViews must come before initViewModel because it sets mAssetId, which becomes the
        // view models' only uuid.
        bindViews();
        initViews();
        initViewModel();
    }

    private void initViewModel() {
        CoreViewModelFactory viewModelFactory = RegistryService.getInstance().getViewModelFactory();
        // One-element list holding the asset id, passed to both view models.
        ArrayList<String> uuids = new ArrayList<>(Collections.singletonList(mAssetId));

        // Created with mViewModelCompletionCallback, which receives the result of the
        // leave-program dialog.
        mBetaFeatureViewModel = (BetaFeatureViewModel) viewModelFactory.createViewModel(BetaFeatureViewModel.getTypeName(), BETA_FEATURE_VIEW_MODEL_SCOPE, uuids, "", mViewModelCompletionCallback);

        // Its completion result goes to mCompletionHandler, and its state changes go to
        // mActionHandler once it is registered in onStart.
        mFactoryResetViewModel = (FactoryResetViewModel) viewModelFactory.createViewModel(FactoryResetViewModel.getTypeName(), FACTORY_RESET_SCOPE, uuids, "DEFAULT_VIEW_STATE", mCompletionHandler);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_beta_feature_list, menu);

        return super.onCreateOptionsMenu(menu);
    }

    private void bindViews(){
        loading = findViewById(R.id.loading);
        betaFeaturesList = findViewById(R.id.betaFeaturesList);
        headerDotDivider = findViewById(R.id.header_dot_divider);
        betaNoFeatures = findViewById(R.id.betaNoFeatures);
        featureTipCard = findViewById(R.id.featureTipCard);
    }

    private void initViews() {
        if (isAssetDataMissing()) {
            return;
        }
        mAssetId = IRUtils.getCurrentActiveAssetId();
        AnalyticsSubsystem.getInstance().trackAssetEvent("beta program page viewed", mAssetId);
        setToolbarTitle(R.string.beta_title, null);
        setToolbarHomeAsUpNavigation(true, R.drawable.ic_arrow_back);
        setToolbarShowBackNavigation(true);
        mAccountUIService = RegistryService.getInstance().getAccountService();
        mAdapter = new BetaFeaturesAdapter(this, mInteractionDelegate, mAssetId);
        betaFeaturesList.setAdapter(mAdapter);
        betaFeaturesList.setHasFixedSize(true);
        betaFeaturesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        betaFeaturesList.addEmptyView(betaNoFeatures);
        ExpandableNotificationView.Builder builder = new ExpandableNotificationView.Builder(this);
        mFeatureTipCardView = builder.setHeaderTitle(R.string.tips)
                .setBodyTextDetails(R.string.beta_tip_description)
                .setHeaderIcon(IRUtils.getNotificationIconBitmap(this, ""))
                .setOnCancelClickListener((expandableNotificationView, which) -> {
                    mAccountUIService.sendCommand(AccountUIServiceCommand.BetaProgramTipDismissed, null);
                    expandableNotificationView.collapseWithAnimation();
                }).setCancelButtonIcon(R.drawable.toolbar_close_mini)
                .setMainButtonVisible(false).create();
        mFeatureTipCardView.setVisibility(View.GONE);
        featureTipCard.addView(mFeatureTipCardView);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is looked up on the first call and cached; later calls reuse that reference.
        if (mOptOutItem == null)
            mOptOutItem = menu.findItem(R.id.betaOptOut);

        // enableUI calls supportInvalidateOptionsMenu, so this runs again whenever mIsUIEnabled
        // changes.
        mOptOutItem.setEnabled(mIsUIEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow goes through onBackPressed, so it also destroys both view models.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.betaOptOut) {
            // Opt-out is only forwarded here; the view model's dialog and a completion code of 1
            // in mViewModelCompletionCallback lead to the BetaProgramOptIn command.
            mBetaFeatureViewModel.leaveBetaProgramPressed();
        } else {
            Log.e(LOG_TAG, "Undefined menu item clicked.");
        }
        // Returns true for every item, including the ones that are only logged.
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Only the action-bar overflow menu is tracked; other menu kinds and null menus pass
        // straight to super.
        if (featureId == AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR && menu != null) {
            AnalyticsSubsystem.getInstance().trackAssetEvent("beta program three dots button pressed", mAssetId);
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The subscriber is registered before the StartBetaProgramFlow request so that the data
        // sent in reply can reach mCallback.
        mAccountUIService.registerUISubscriber(mCallback);
        // request Account Service Data
        mAccountUIService.sendCommand(AccountUIServiceCommand.StartBetaProgramFlow, null);
        mBetaFeatureViewModel.registerObserver(mViewModelCallback);
        // The observer is registered before load so that the factory-reset model's first state
        // changes reach mActionHandler.
        mFactoryResetViewModel.registerObserver(mActionHandler);
        mFactoryResetViewModel.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the UI on every resume, whatever state the last update left it in.
        enableUI(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The spinner is hidden on pause, and nothing brings it back on resume; only a later
        // loading or view-state update can show it again.
        loading.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes each registration made in onStart, so no callback reaches this screen while it is
        // stopped.
        mAccountUIService.unregisterSubscriber(mCallback);
        mBetaFeatureViewModel.unregisterObserver(mViewModelCallback);
        mFactoryResetViewModel.unregisterObserver(mActionHandler);
        // Dismissing the dialog here keeps it from outliving the stopped screen; clearing the
        // field keeps it from being dismissed a second time.
        if (mOtaNecessaryAlert != null) {
            mOtaNecessaryAlert.dismiss();
            mOtaNecessaryAlert = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onBackPressed calls destroyViewModel too, so going back runs it for the same scopes a
        // second time here.
        destroyViewModel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        destroyViewModel();
    }

    /**
     * Releases both view models by the same type-name and scope pairs used to create them in
     * initViewModel.
     */
    private void destroyViewModel() {
        RegistryService.getInstance()
                .getViewModelFactory()
                .destroyViewModel(BetaFeatureViewModel.getTypeName(),
                        BetaFeaturesActivity.this.BETA_FEATURE_VIEW_MODEL_SCOPE);
        RegistryService.getInstance()
                .getViewModelFactory()
                .destroyViewModel(FactoryResetViewModel.getTypeName(),
                        BetaFeaturesActivity.FACTORY_RESET_SCOPE);
    }

    /**
     * InProgress disables the UI and shows the spinner. Success and Failure both hide the spinner
     * and re-enable the UI, and Failure also shows a toast. Any other value changes nothing.
     */
    private void handleLoadingState(AccountLoadingState loadingState) {
        switch (loadingState) {
            case InProgress:
                enableUI(false);
                loading.setVisibility(View.VISIBLE);
                break;
            case Success:
                loading.setVisibility(View.GONE);
                enableUI(true);
                break;
            case Failure:
                loading.setVisibility(View.GONE);
                enableUI(true);
                Toast.makeText(this, R.string.beta_feature_toggle_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The one place the enabled state changes: it stores the flag, passes it to the adapter's
     * listeners and rebuilds the menu so the opt-out item follows.
     */
    private void enableUI(boolean enabled) {
        mIsUIEnabled = enabled;
        mAdapter.enableEventListeners(mIsUIEnabled);
        supportInvalidateOptionsMenu();
    }

    /**
     * Receives account-service updates between onStart and onStop; each update carries a list of
     * which parts of the data changed.
     */
    private final AccountUIServiceDataCallback mCallback = new AccountUIServiceDataCallback() {
        @Override
        public void onAccountUIServiceDataChanged(AccountUIServiceData accountUIServiceData) {
            // A null update is only logged, and nothing on screen changes.
            if (accountUIServiceData == null) {
                Log.e(LOG_TAG, "null service data");
                return;
            }

            ArrayList<AccountServiceState> changeList = accountUIServiceData.getStateChangelist();
            Log.d(LOG_TAG, "Account change list: " + changeList.toString());

            // One update can name several changes, and each is handled in list order; change kinds
            // not listed in the switch are ignored.
            for (AccountServiceState state : changeList) {
                switch (state) {
                    case BetaProgramLoadingState:
                        handleLoadingState(accountUIServiceData.getBetaProgramLoadingState());
                        break;
                    case AccountFeatureStatusChanged:
                        // Closes the screen as soon as the account no longer has the beta program
                        // feature enabled.
                        if (!accountUIServiceData.getIsFeatureEnabled(FeatureType.BetaProgram)) {
                            finish();
                        }
                        break;
                    case BetaProgramTipAvailable:
                        if (accountUIServiceData.getBetaProgramTipAvailable()) {
                            mFeatureTipCardView.expandWithAnimation();
                        } else {
                            mFeatureTipCardView.collapseWithAnimation();
                        }
                        break;
                    case BetaProgramFeatures:
                        processBetaProgramFeaturesServiceState(accountUIServiceData);
                        break;
                    case BetaFeatureToggleStateChanged:
                        processBetaFeatureToggleStateChangedServiceState(accountUIServiceData);
                        break;
                }
            }
        }

        // The adapter is refilled only when the new list differs from the last one;
        // ArrayList.equals compares the elements in order. For example, two updates carrying the
        // same features in the same order refill the list once.
        private void processBetaProgramFeaturesServiceState(AccountUIServiceData accountUIServiceData) {
            ArrayList<BetaProgramFeature> betaProgramFeatures = accountUIServiceData.getAvailableBetaFeatures();
            for (int i = 0; i < betaProgramFeatures.size(); i++) {
                betaProgramFeatures.get(i).getType();
            }
            if (!betaProgramFeatures.equals(mPreviousAvailableBetaFeatures)) {
                // there was a change in the features.
                mAdapter.replaceBetaFeatures(betaProgramFeatures);
            }
            // The latest list is stored even when it was equal, so the next comparison is against
            // the newest data.
            mPreviousAvailableBetaFeatures = betaProgramFeatures;
        }

        // A reply is handled when either the feature or the state differs from the last one. For
        // example, (WifiDevLoc, ProceedWithOptIn) arriving twice in a row is handled once, unless
        // onItemSwitched resets the pair in between.
        private void processBetaFeatureToggleStateChangedServiceState(AccountUIServiceData accountUIServiceData) {
            FeatureType optOutFeature = accountUIServiceData.getBetaToggleFeature();
            BetaFeatureToggleState betaState = accountUIServiceData.getBetaToggleState();
            if (mPreviousFeatureType != optOutFeature || mPreviousBetaFeatureToggleState != betaState) {
                handleToggleBetaFeatureState(betaState, optOutFeature);

            }
            mPreviousFeatureType = optOutFeature;
            mPreviousBetaFeatureToggleState = betaState;
        }
    };

    /**
     * Adapter callbacks for row clicks, switch toggles and setup clicks; it owns the per-feature
     * texts used for analytics and the detail screen.
     */
    private class ListInteractionDelegate implements BetaFeaturesAdapter.InteractionHandler {
        /**
         * Only WifiDevLoc is registered, so get returns null for any other type, and the titleText
         * lookups in this class then throw NullPointerException.
         */
        private HashMap<FeatureType,BetaFeatureResourceBundle> betaFeatureResourceBundles = new HashMap<>();

        public ListInteractionDelegate() {
            betaFeatureResourceBundles.put(FeatureType.WifiDevLoc, new BetaFeatureResourceBundle("connected device mapping", R.string.beta_wifi_dev_loc_title, R.string.beta_wifi_dev_loc_explanation, R.string.beta_wifi_dev_loc_instructions, R.string.beta_wifi_dev_loc_privacy));
        }

        @Override
        public void onItemClicked(BetaProgramFeature feature) {

            // A null feature opens BetaIdeasActivity_ instead of a detail screen.
            if (feature == null) {
                BetaIdeasActivity_.intent(BetaFeaturesActivity.this)
                        .start();
            } else {
                switch (feature.getType()) {
                    case WifiDevLoc: {
                        getBetaFeatureDetailsActivityIntentBuilder(feature.getType())
                                .localizeWifiDevicesResource(R.string.beta_wifi_dev_loc_localize_wifi_devices)
                                .localizeBleDevicesResource(R.string.beta_wifi_dev_loc_localize_ble_devices)
                                .start();
                        break;
                    }
                    default: {
                        // Any feature type without a case here fails with AssertionError.
                        throw new AssertionError("BETA feature: " + feature.getType() + " click not handled.");
                    }
                }
            }
        }

        /**
         * Records a details-viewed analytics event each time it is called and returns an unstarted
         * builder, which the caller must finish and start. Every resource comes from the bundle
         * registered for the type.
         */
        private BetaFeatureDetailActivity_.IntentBuilder_ getBetaFeatureDetailsActivityIntentBuilder(FeatureType featureType) {
            String beta_feature_type = betaFeatureResourceBundles.get(featureType).titleText;
            PropertyBuilder properties = PropertyBuilder.create().addString("beta feature type", beta_feature_type);
            AnalyticsSubsystem.getInstance().trackAssetPropertyEvent("beta feature details viewed", mAssetId, properties);

            return BetaFeatureDetailActivity_.intent(BetaFeaturesActivity.this)
                    .assetId(mAssetId)
                    .featureType(featureType)
                    .titleResource(betaFeatureResourceBundles.get(featureType).titleResource)
                    .explanationResource(betaFeatureResourceBundles.get(featureType).explanationResource)
                    .instructionsResource(betaFeatureResourceBundles.get(featureType).instructionsResource)
                    .footerResource(betaFeatureResourceBundles.get(featureType).footerResource)
                    .isHtmlExplanation(betaFeatureResourceBundles.get(featureType).isHtmlExplanation)
                    .isHtmlInstructions(betaFeatureResourceBundles.get(featureType).isHtmlInstructions);
        }

        @Override
        public void onItemSwitched(FeatureType betaType, boolean isBetaEnabled) {
            // The UI stays disabled until a loading or view-state update re-enables it.
            enableUI(false);
            // Clearing the last-seen toggle pair makes the reply to this request count as new,
            // even if it equals the previous reply.
            mPreviousFeatureType = FeatureType.Unknown;
            mPreviousBetaFeatureToggleState = BetaFeatureToggleState.Invalid;
            AccountUIServiceData accountUIServiceData = RegistryService.getInstance().createAccountUIServiceData();
            accountUIServiceData.setBetaFeatureType(betaType);
            accountUIServiceData.setBetaFeatureStatus(isBetaEnabled);
            // The command carries the feature type and the requested on/off value; the outcome
            // comes back later as a BetaFeatureToggleStateChanged update.
            mAccountUIService.sendCommand(AccountUIServiceCommand.BetaFeatureStatusChanged, accountUIServiceData);

            String beta_feature_type = betaFeatureResourceBundles.get(betaType).titleText;
            PropertyBuilder properties = PropertyBuilder.create().addString("beta feature type", beta_feature_type).addBool("beta feature enabled", isBetaEnabled);
            AnalyticsSubsystem.getInstance().trackAssetPropertyEvent("beta feature opt-in toggled", mAssetId, properties);
        }

        @Override
        public void onItemSetupClicked(BetaProgramFeature feature) {
            // Only records an analytics event; no screen is opened from here.
            String beta_feature_type = betaFeatureResourceBundles.get(feature.getType()).titleText;
            PropertyBuilder properties = PropertyBuilder.create().addString("beta feature type", beta_feature_type);
            AnalyticsSubsystem.getInstance().trackAssetPropertyEvent("beta feature go to setup clicked", mAssetId, properties);
        }

        /**
         * Per-feature texts: a plain analytics title plus string resource ids for the detail
         * screen.
         */
        private class BetaFeatureResourceBundle {
            String titleText;
            int titleResource;
            int explanationResource;
            int instructionsResource;
            int footerResource;
            /**
             * Both HTML flags default to false; the five-argument constructor leaves them that
             * way.
             */
            boolean isHtmlExplanation = false;
            boolean isHtmlInstructions = false;

            public BetaFeatureResourceBundle(String titleText, int titleResource, int explanationResource, int instructionsResource, int footerResource) {
                this.titleText = titleText;
                this.titleResource = titleResource;
                this.explanationResource = explanationResource;
                this.instructionsResource = instructionsResource;
                this.footerResource = footerResource;
            }

            public BetaFeatureResourceBundle(String titleText, int titleResource, int explanationResource, int instructionsResource, int footerResource, boolean isHtmlExplanation, boolean isHtmlInstructions) {
                this.titleText = titleText;
                this.titleResource = titleResource;
                this.explanationResource = explanationResource;
                this.instructionsResource = instructionsResource;
                this.footerResource = footerResource;
                this.isHtmlExplanation = isHtmlExplanation;
                this.isHtmlInstructions = isHtmlInstructions;
            }
        }
    }

    /**
     * Opt-out and opt-in apply the setting with false and true. A required firmware downgrade asks
     * about an update, and a required factory reset starts one. Other states are only logged.
     */
    private void handleToggleBetaFeatureState(BetaFeatureToggleState state, FeatureType feature) {
        switch (state) {
            case ProceedWithOptOut:
                handleToggleSuccess(feature, false);
                break;
            case FirmwareDowngradeRequired:
                handleOtaNecessary(feature);
                break;
            case FactoryResetRequired:
                handleFactoryResetNecessary(feature);
                break;
            case ProceedWithOptIn:
                handleToggleSuccess(feature, true);
                break;
            default:
                Log.d(LOG_TAG, "Unhandled opt out state: " + state);
                break;
        }
    }

    /**
     * Only WifiDevLoc has a setting to apply; any other type is logged and then throws
     * AssertionError.
     */
    private void handleToggleSuccess(FeatureType feature, boolean enabled) {

        switch (feature) {
            case WifiDevLoc:
                onWifiDevicesLocalizationChecked(enabled);
                break;

            default:
                Log.e(LOG_TAG, "Handling toggle of unknown type: " + feature);
                throw new AssertionError("Handling toggle of unknown type: " + feature);
        }
    }

    /**
     * Applies one flag to both Wi-Fi and BLE device localization through two UpdateSetting
     * commands that reuse the same data object.
     */
    private void onWifiDevicesLocalizationChecked(boolean wifiDeviceLocalizationAllowed) {
        SettingsUIService settingsUIService = RegistryService.getInstance().getSettingsUIService(mAssetId);
        SettingsUIServiceData settingsData = RegistryService.getInstance().createSettingsUIServiceData();

        settingsData.setWifiDeviceLocalizationAllowed(wifiDeviceLocalizationAllowed);
        settingsUIService.sendCommand(SettingsUIServiceCommand.UpdateSetting, settingsData);

        settingsData.setBleDeviceLocalizationAllowed(wifiDeviceLocalizationAllowed);
        settingsUIService.sendCommand(SettingsUIServiceCommand.UpdateSetting, settingsData);

        getSharedPreferences("DEVEL", MODE_PRIVATE);
    }


    private void handleOtaNecessary(final FeatureType featureType) {
        // Skips the dialog when the screen is finishing or destroyed, since it could not be shown
        // then.
        if (!isFinishing() && !isDestroyed()) {
            mOtaNecessaryAlert = new AlertDialog.Builder(this)
                    .setMessage(R.string.beta_feature_disable_ota_necessary)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the on-demand update screen on the beta path, with the
                            // firmware track for this feature, and skips the software-update
                            // check.
                            OnDemandOtaActivity_.intent(BetaFeaturesActivity.this)
                                    .assetId(mAssetId)
                                    .pathType(OnDemandOTAPathType.BetaTrack)
                                    .firmwareTrack(AccountUtils.getTrackForFeatureType(featureType))
                                    .skipSoftwareUpdateCheck(true)
                                    .start();
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // Runs after OK, Cancel or a back-press dismissal, so every way out of the
                        // dialog re-enables the UI.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            enableUI(true);
                        }
                    })
                    .create();

            mOtaNecessaryAlert.show();
        }
    }

    private void handleFactoryResetNecessary(final FeatureType featureType) {
        if (!isFinishing() && !isDestroyed()) {
            // drop cached entries for this asset
            CacheManager.INSTANCE.removeByContains(mAssetId);

            // The reset runs in the view model. Progress and dialogs come back through
            // mActionHandler and render, and the final result comes back through
            // mCompletionHandler.
            mFactoryResetViewModel.resetAsset();
        }
    }

    private class FactoryResetmActionHandler extends CoreViewModelCallback {
        @Override
        public void onViewStateChanged(CoreViewModelIdentifier identifier) {
            // The state is rendered only while the screen is not finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                FactoryResetViewState state = mFactoryResetViewModel.currentState();
                render(state);
            }
        }
    }

    private class FactoryResetCompletionHandler extends CoreViewModelCompletionCallback {
        @Override
        public void onComplete(CoreViewModelCompletionResult completionResult) {
            // Only result code 1 is acted on, by showing the home screen for the current asset;
            // all other codes are ignored.
            switch (completionResult.resultCode()) {

                case 1:
                    IRUtils.showHomeScreenForCurrentAsset(BetaFeaturesActivity.this);
                    break;
            }
        }
    }

    /**
     * Loading and Ready toggle the spinner and the UI like handleLoadingState. Dialog forwards
     * each of the four dialog outcomes to the factory-reset view model. Other configurations are
     * ignored. Each lambda returns null to fit the value-returning callbacks showAlertDialog
     * takes.
     */
    private void render(FactoryResetViewState state) {
        switch (state.getConfiguration()) {
            case "Loading":
                enableUI(false);
                loading.setVisibility(View.VISIBLE);
                break;
            case "Ready":
                loading.setVisibility(View.GONE);
                enableUI(true);
                break;
            case "Dialog":
                showAlertDialog(state.getAlertDialog(), () -> {
                    mFactoryResetViewModel.alertDialogPositiveButtonPressed();
                    return null;
                }, () -> {
                    mFactoryResetViewModel.alertDialogNegativeButtonPressed();
                    return null;
                }, () -> {
                    mFactoryResetViewModel.alertDialogCancelled();
                    return null;
                }, ()-> {
                    mFactoryResetViewModel.alertDialogDismissed();
                    return null;
                });
                break;
        }
    }

    private final CoreViewModelCompletionCallback mViewModelCompletionCallback = new CoreViewModelCompletionCallback() {

        @Override
        public void onComplete(CoreViewModelCompletionResult completionResult) {
            Log.d(LOG_TAG, "onComplete: " + completionResult.resultCode());
            // Only code 1 is acted on: it records the confirmation and sends BetaProgramOptIn with
            // opt-in set to false. Any other code is logged as a warning.
            switch (completionResult.resultCode()) {

                case 1:
                    AnalyticsSubsystem.getInstance().trackAssetEvent("leave beta program confirmation button pressed", mAssetId);
                    AccountUIServiceData accountData = RegistryService.getInstance().createAccountUIServiceData();
                    accountData.setBetaProgramOptIn(false);
                    mAccountUIService.sendCommand(AccountUIServiceCommand.BetaProgramOptIn, accountData);
                    break;

                default:
                    Log.w(LOG_TAG, "Unhandled: " + completionResult.resultCode() + " completion code");
                    break;
            }
        }
    };

    private final CoreViewModelCallback mViewModelCallback = new CoreViewModelCallback() {
        @Override
        public void onViewStateChanged(CoreViewModelIdentifier identifier) {
            // The configuration string of the current state chooses the branch, and values not
            // listed in the switch are ignored.
            BetaFeatureViewState viewState = mBetaFeatureViewModel.currentState();

            switch (viewState.getConfiguration()) {
                case "Ready": {
                    // A Ready state with an update still in progress keeps the spinner shown and
                    // the UI disabled; otherwise both are released.
                    if (viewState.getIsUpdateInProgress()) {
                        enableUI(false);
                        loading.setVisibility(View.VISIBLE);
                    } else {
                        loading.setVisibility(View.GONE);
                        enableUI(true);
                    }
                    break;
                }
                case "AlertDialog":
                    // The UI is disabled while the dialog is up. Cancelling is reported as a
                    // negative-button press, and no dismiss callback is given.
                    enableUI(false);
                    showAlertDialog(viewState.getAlertDialog(), () -> {
                        mBetaFeatureViewModel.alertDialogPositiveButtonPressed();
                        return null;
                    }, () -> {
                        mBetaFeatureViewModel.alertDialogNegativeButtonPressed();
                        return null;
                    }, () -> {
                        mBetaFeatureViewModel.alertDialogNegativeButtonPressed();
                        return null;
                    }, null);
                    break;
                default:
                    break;
            }
        }
    };
}
