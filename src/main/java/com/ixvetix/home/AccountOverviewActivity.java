/*
 * Shows the account and settings screen: a row for the signed-in user, or a placeholder row when
 * account details are incomplete, plus rows that open notification, privacy, connected-device,
 * language, legal and service-plan screens and a switch for metric units. onCreate creates an
 * AccountOverviewViewModel through the registry factory and asks it to load data. onStart and
 * onStop attach and detach a callback whose view states decide whether the service-plans row is
 * shown. init wires the click listeners once views are bound, and onResume refreshes the account
 * row each time the screen comes back to the foreground.
 */
package com.ixvetix.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.AccountInfo;
import com.ixvetix.core.AccountOverviewViewModel;
import com.ixvetix.core.AccountOverviewViewState;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.CoreViewModelCallback;
import com.ixvetix.core.CoreViewModelCompletionCallback;
import com.ixvetix.core.CoreViewModelCompletionResult;
import com.ixvetix.core.CoreViewModelFactory;
import com.ixvetix.core.CoreViewModelIdentifier;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.locale.LocaleConstants;
import com.ixvetix.home.component.CommonUIComponentRegistry;
import com.ixvetix.home.component.webview.WebViewUtils;
import com.ixvetix.home.notifications.settings.NotificationSettingsActivity;
import com.ixvetix.home.util.BitmapUtils;
import com.ixvetix.home.util.IRUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class AccountOverviewActivity extends BaseFragmentActivity {

    private final String LOG_TAG = LogUtils.generateLogTagName("AccountOverviewActivity");
    /**
     * Bundle keys under which the cached name and email survive recreation; onSaveInstanceState
     * and onRestoreInstanceState must use the same three keys.
     */
    private static final String STATE_KEY_FIRST_NAME = "user_first_name";
    private static final String STATE_KEY_LAST_NAME = "user_last_name";
    private static final String STATE_KEY_EMAIL = "user_email";

    /**
     * Passed both when creating and when destroying the view model, so the factory can match the
     * two calls.
     */
    private static final String ACCOUNT_OVERVIEW_SCOPE = "AccountOverview";

    /**
     * Text views drawn into bitmaps by setAccountStartImage: the initial letter for a known user,
     * the question mark for the unavailable row. Assigned by the subclass's onViewChanged before
     * init runs and null until then.
     */
    CustomTextView firstNameLetter, questionMark;

    SelectableRowComponent accountInfoRow, accountUnavailableRow, loginRow, notificationRow, privacyRow, connectedDevicesRow, appLanguageRow, legalInfoRow;

    SelectableRowComponent myServicePlansRow;

    SelectableRowComponent metricUnitRow;

    /**
     * Filled from the launch intent extra before onCreate runs; when true the screen slides in on
     * create, fades its content in on init and slides out on back.
     */
    protected boolean fromSideMenu = false;

    /**
     * Last account details shown, set in onResume and carried across recreation through the
     * saved-state bundle.
     */
    private String mFirstName;
    private String mLastName;
    private String mEmail;

    /**
     * Null when the registry has no factory or after destroyViewModel, so every use checks for
     * null first.
     */
    AccountOverviewViewModel mAccountOverviewViewModel;

    /**
     * Starts through the subclass builder without the side-menu extra, so fromSideMenu stays
     * false.
     */
    public static void startNewInstance(Context appContext) {
        AccountOverviewActivity_.intent(appContext).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromSideMenu is already set here because the subclass injects extras before calling this
        // method.
        if (fromSideMenu) {
            appearSlideIn();
        }
        AnalyticsSubsystem.getInstance().trackEvent("account and privacy viewed");
        // The view model must exist before onStart registers the observer; loadData is skipped
        // when no factory was found.
        initViewModel();
        if (mAccountOverviewViewModel != null) {
            mAccountOverviewViewModel.loadData();
        }
        suppressEdgeToEdgeDisplaying();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_KEY_FIRST_NAME, mFirstName);
        outState.putString(STATE_KEY_LAST_NAME, mLastName);
        outState.putString(STATE_KEY_EMAIL, mEmail);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onResume overwrites these again whenever the account info is complete.
        mFirstName = savedInstanceState.getString(STATE_KEY_FIRST_NAME);
        mLastName = savedInstanceState.getString(STATE_KEY_LAST_NAME);
        mEmail = savedInstanceState.getString(STATE_KEY_EMAIL);
    }

    @Override
    public boolean getRequiresAssetContent(){
        return false;
    }

    // Called once the views have been bound
    protected void init() {
        if (fromSideMenu) {
            fadeInContent();
        }
        setHeaderTitle(R.string.account);
        setNavigator(new FlowNavigationController(this, getSupportFragmentManager(), R.id.activity_account_settings));

        //enabling notification settings for all
        notificationRow.setVisibility(View.VISIBLE);

        // Listeners are attached here rather than in onCreate because the row fields are null
        // until views are bound.
        initClickListeners();
        initDisplayMetrics();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A null account or any empty first name, last name or email counts as no account: the
        // placeholder row with a question-mark image is shown and the cached fields keep their old
        // values.
        AccountInfo account = getAccountInfo();
        if (account == null || TextUtils.isEmpty(account.firstName()) ||
                TextUtils.isEmpty(account.lastName()) || TextUtils.isEmpty(account.email())) {
            Log.e(LOG_TAG, "Account info was null, are we logged in?");

            accountInfoRow.setVisibility(View.GONE);
            accountUnavailableRow.setVisibility(View.VISIBLE);
            setAccountStartImage(accountUnavailableRow, questionMark, firstNameLetter);
            // The login row stays hidden in both branches.
            loginRow.setVisibility(View.GONE);

            return;
        }

        accountInfoRow.setVisibility(View.VISIBLE);
        accountUnavailableRow.setVisibility(View.GONE);
        loginRow.setVisibility(View.GONE);

        // Cached so onSaveInstanceState can store them.
        mFirstName = account.firstName();
        mLastName = account.lastName();
        mEmail = account.email();

        //Account Info Row
        firstNameLetter.setText(mFirstName.substring(0, 1));
        // The substring above cannot fail because the first name was checked non-empty; the
        // heading joins first and last name with a single space.
        accountInfoRow.setHeadingText(mFirstName + " " + mLastName);
        accountInfoRow.setHeadingTextColor(R.color.text_primary);
        accountInfoRow.setLongBodyText(mEmail);
        // The letter view serves as both the image source and its own bounds.
        setAccountStartImage(accountInfoRow, firstNameLetter, firstNameLetter);
    }

    /**
     * Defers drawing until the next global layout, when the views have a size, and removes the
     * listener inside the callback so each call sets the image once; BitmapUtils builds the
     * drawable from the source view's drawing cache sized by the bounds view.
     */
    private void setAccountStartImage(SelectableRowComponent row, View imageSourceView, View imageBoundsView) {
        imageBoundsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageBoundsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                row.setStartImage(BitmapUtils.getDrawableFromDrawingCache(getResources(), imageSourceView, imageBoundsView));
            }
        });
    }

    /**
     * The switch starts from the process-wide USING_METRIC_UNITS flag; each click flips the
     * switch, stores the value under metric_units_key in the DEVEL preferences and updates the
     * flag so other code sees it at once, while apply writes the preference asynchronously.
     */
    private void initDisplayMetrics() {
        metricUnitRow.setVisibility(View.VISIBLE);
        metricUnitRow.setSwitchChecked(LocaleConstants.USING_METRIC_UNITS);
        metricUnitRow.setOnClickListener(v -> {
            // The new value is the inverse of the current switch, so a checked switch becomes
            // unchecked.
            boolean isChecked = !metricUnitRow.isSwitchToggleChecked();
            metricUnitRow.setSwitchChecked(isChecked);

            SharedPreferences.Editor editor = getSharedPreferences(
                    "DEVEL", Context.MODE_PRIVATE).edit();

            editor.putBoolean("metric_units_key", isChecked);

            LocaleConstants.USING_METRIC_UNITS = isChecked;

            editor.apply();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so view-state callbacks arrive only while the activity is started.
        if (mAccountOverviewViewModel != null) {
            mAccountOverviewViewModel.registerObserver(mViewModelCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAccountOverviewViewModel != null) {
            mAccountOverviewViewModel.unregisterObserver(mViewModelCallback);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The view model is destroyed here as well as in onDestroy; the second call finds the
        // field null and skips the factory.
        destroyViewModel();
        if (fromSideMenu) {
            disappearSlideOut();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyViewModel();
    }

    private void initClickListeners() {

        accountInfoRow.setOnClickListener(v -> {
            AccountSettingsActivity_.intent(AccountOverviewActivity.this).start();
        });

        loginRow.setOnClickListener(v -> {
            startActivity(new Intent(AccountOverviewActivity.this, AccountLoginActivity.class));
        });

        notificationRow.setOnClickListener(v -> {
            NotificationSettingsActivity.start(this);
        });

        // Privacy settings and legal info open through the shared component registry with a
        // single-entry serial list and an empty payload string.
        privacyRow.setOnClickListener(v -> {
            ArrayList<String> serialNumbers = new ArrayList<>();
            serialNumbers.add("");
            CommonUIComponentRegistry.getInstance().createComponent(serialNumbers, "privacy-settings", "").start(this);
        });

        connectedDevicesRow.setOnClickListener(v -> {
            Intent intent = new Intent(this, ConnectedDevicesActivity.class);
            startActivity(intent);
        });

        appLanguageRow.setOnClickListener(v -> {
            LanguagePickerActivity_.intent(AccountOverviewActivity.this).clearStackAfterSettingLanguage(true).start();
        });

        legalInfoRow.setOnClickListener(v -> {
            ArrayList<String> serialNumbers = new ArrayList<>();
            serialNumbers.add("");
            CommonUIComponentRegistry.getInstance().createComponent(serialNumbers, "app-legal-info", "").start(this);
        });

    }

    /**
     * Shows the row and binds its click to a web view component for the given URL, whose payload
     * carries the currently active asset id; a click does nothing while no asset is active. Each
     * Ready state with a non-empty URL calls this again, which only reassigns the listener.
     */
    private void initMyServicePlans(final String myServicePlanUrl) {
        myServicePlansRow.setVisibility(View.VISIBLE);
        myServicePlansRow.setOnClickListener(v -> {
            String msgCntrAssetId = IRUtils.getCurrentActiveAssetId();
            if (msgCntrAssetId != null) {
                JSONObject payload = WebViewUtils.INSTANCE.getPayloadForMessageCenter(myServicePlanUrl, "", "modal_view", msgCntrAssetId, null);
                ArrayList<String> serialNumbers = new ArrayList<>();
                serialNumbers.add(msgCntrAssetId);
                CommonUIComponentRegistry.getInstance().createComponent(serialNumbers, "webview", payload.toString()).start(this);
            }
        });
    }

    private void initViewModel() {
        CoreViewModelFactory viewModelFactory = RegistryService.getInstance().getViewModelFactory();
        if (viewModelFactory != null) {
            ArrayList<String> serialNumbers = new ArrayList<>(Collections.singleton(""));
            // The cast relies on the factory returning an AccountOverviewViewModel for that type
            // name.
            mAccountOverviewViewModel = (AccountOverviewViewModel) viewModelFactory.createViewModel(AccountOverviewViewModel.getTypeName(),
                    ACCOUNT_OVERVIEW_SCOPE, serialNumbers, "DEFAULT_VIEW_STATE", mViewModelCompletionCallback);
        }
    }

    private void destroyViewModel() {
        if (mAccountOverviewViewModel != null) {
            CoreViewModelFactory viewModelFactory = RegistryService.getInstance().getViewModelFactory();
            viewModelFactory.destroyViewModel(AccountOverviewViewModel.getTypeName(), ACCOUNT_OVERVIEW_SCOPE);
        }
        // Cleared even when nothing was created, so repeated calls are harmless.
        mAccountOverviewViewModel = null;
    }

    /**
     * Reads the view model's current state on each change: Loading and Error hide the
     * service-plans row, Ready shows it only for a non-empty URL, and other configurations leave
     * it unchanged.
     */
    private final CoreViewModelCallback mViewModelCallback = new CoreViewModelCallback() {
        @Override
        public void onViewStateChanged(CoreViewModelIdentifier viewModelIdentifier) {
            if (mAccountOverviewViewModel != null) {
                AccountOverviewViewState viewState = mAccountOverviewViewModel.currentState();
                switch (viewState.getConfiguration()) {
                    case "Loading":
                        myServicePlansRow.setVisibility(View.GONE);
                        break;
                    case "Ready":
                        // An empty URL in Ready leaves the row as it was, hidden if a Loading
                        // state came first.
                        if (!viewState.getMyServicePlansURL().isEmpty()) {
                            initMyServicePlans(viewState.getMyServicePlansURL());
                        }
                        break;
                    case "Error":
                        myServicePlansRow.setVisibility(View.GONE);
                    default:
                        // Do nothing.
                        break;
                }
            }
        }
    };

    private final CoreViewModelCompletionCallback mViewModelCompletionCallback = new CoreViewModelCompletionCallback() {
        @Override
        public void onComplete(CoreViewModelCompletionResult completionResult) {
            // Only logs the result code; the screen reacts to data through mViewModelCallback
            // instead.
            Log.d(LOG_TAG, "onComplete: " + completionResult.resultCode());
        }
    };

    /**
     * onResume handles a null result as no signed-in account.
     */
    private AccountInfo getAccountInfo() {
        return RegistryService.getInstance().getAccountService().getAccountInfo();
    }
}
