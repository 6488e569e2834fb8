/*
 * Hosts the account login and registration screen set in a Gigya plugin fragment, then sends the
 * user onward once the account services report success. onCreate reads the intent extras, and init
 * checks for an already valid session. onResume calls initializeAccountSession, which either asks
 * AccountService to initialize on a background thread or, once the provider is ready, adds the
 * plugin fragment with a 15-second load timeout. The service callbacks registered in onStart and
 * removed in onStop drive the rest: LoggedOut shows the fragment, a succeeded robot sync with
 * ready assets leads onward, and failures show a blocking error dialog with retry. Several boolean
 * fields carry state between the fragment callbacks and these methods.
 */
package com.ixvetix.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.ui.plugin.GigyaPluginFragment;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.dialog.AlertDialogFragment;
import com.ixvetix.core.AccountLoginState;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.ApplicationUIServiceDataCallback;
import com.ixvetix.core.ApplicationUIServiceState;
import com.ixvetix.core.FeedbackCategory;
import com.ixvetix.core.FeedbackGroup;
import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.RobotAccountSyncStatus;
import com.ixvetix.core.platform.account.GigyaHandler;
import com.ixvetix.core.platform.account.GigyaUtils;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.home.navigation.WebLinksHandler;
import com.ixvetix.home.util.ClickLinkMovementMethod;
import com.ixvetix.home.util.IRUtils;
import com.ixvetix.home.util.IRobotPrefs_;
import com.ixvetix.home.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Pair;

public class AccountLoginActivity extends BaseFragmentActivity {
    private static final String LOG_TAG = "AccountLoginActivity";

    /**
     * Used to find a leftover plugin fragment in onCreate and as the tag when a new one is added.
     */
    private static final String FRAGMENT_TAG = "Gigya login fragment";
    /**
     * Screen set IDs passed to GigyaUtils.createGigyaPluginFragment; showGigyaLoginFragment picks
     * exactly one of these five from multi-account support, stored country and opt-in settings.
     */
    private static final String SCREEN_SET_ID_REGISTRATION_LOGIN_OPT_IN = "iRobot-Prime-R-Android-RegistrationLogin-noCountry-OI";
    private static final String SCREEN_SET_ID_REGISTRATION_LOGIN = "iRobot-Prime-R-Android-RegistrationLogin-noCountry";
    private static final String SCREEN_SET_ID_REGISTRATION_LOGIN_AUTO_OPT_IN = "iRobot-Prime-R-Android-RegistrationLogin-AutoOI";
	private static final String SCREEN_SET_ID_REGISTRATION_LOGIN_MULTI_OPT_IN = "iRobot-Prime-R-MultiAccount-Android-RegistrationLogin-noCountry-OI";
    private static final String SCREEN_SET_ID_REGISTRATION_LOGIN_MULTI = "iRobot-Prime-R-MultiAccount-Android-RegistrationLogin-noCountry";
    /**
     * Intent extra keys read once in onCreate, with defaults true, false and false respectively.
     */
    private static final String SHOULD_LOGIN_GO_TO_CLEAN_SCREEN_EXTRA = "shouldLoginGoToCleanScreen";
    private static final String SHOULD_START_WITH_REGISTER_SCREEN_EXTRA = "shouldStartWithRegisterScreen";
    private static final String SHOULD_ALLOW_BACK_PRESSED_EXTRA = "shouldAllowBackPressed";
    /**
     * Delay before onScreenSetTimeout runs, unless onFragmentLoaded or onFragmentError removes the
     * pending runnable first.
     */
    private static final int LOAD_SCREENSET_TIMEOUT_MS = 15000;

    private final IRobotApplication mApp = IRobotApplication_.getInstance();
    private GigyaPluginFragment<GigyaAccount> mPluginFragment;
    private ApplicationUIService mApplicationService;
    private ProgressBar mLoading;
    private AccountService mAccountService;
    private IRobotPrefs_ mAppPrefs;
    private ImageButton mHeaderHelpIcon;
    private boolean mShouldLoginGoToCleanScreen = true;
    private boolean mShouldStartWithRegisterScreen = false;
    private boolean mShouldAllowBackPressed = false;
    /**
     * Set by onFragmentHidden so that the next finish() call is swallowed once;
     * showGigyaLoginFragment clears it on every call.
     */
    private boolean mSuppressNearestFinish = false;
    /**
     * Reset for each new plugin fragment; it becomes true on the first finish event from the
     * register screen and then stays true for that fragment.
     */
    private boolean mRegistrationFlowWasFinished = false;
    /**
     * False right after a fragment is created, so later calls such as those from onResume reuse
     * it; a successful finish sets it back to true so the next call replaces the fragment.
     */
    private boolean mShouldCreateGigyaPluginFragment = true;
    /**
     * Created with no looper argument, so timeout runnables run on the thread that constructed the
     * activity, the main thread.
     */
    private final Handler mScreenSetTimeoutHandler = new Handler();
    private final Runnable mScreenSetTimeoutRunnable = this::onScreenSetTimeout;
    private final AccountUIServiceDataCallback mAccountServiceCallback = new AccountUIServiceDataCallback() {
        public void onAccountUIServiceDataChanged(AccountUIServiceData accountServiceData) {
            ArrayList<AccountServiceState> loginStateList = accountServiceData.getStateChangelist();
            Log.d(LOG_TAG, "Account change list: " + loginStateList.toString());

            // States are handled in list order, so a single update can trigger several of the
            // handlers below.
            for (AccountServiceState state : loginStateList) {
                switch (state) {
                    case LoginState:
                        onLoginStateChanged(accountServiceData.getLoginState());
                        break;
                    case RobotAccountSyncStatusChanged:
                        onRobotSyncStatusChanged(accountServiceData);
                        break;
                    // Both failures lead to the same retry dialog as a failed robot sync.
                    case AccountInfoRefreshedFailed:
                    case ServiceDiscoveryFailed:
                        showAccountLoginErrorDialog();
                        break;
                }
            }
        }
    };
    private final ApplicationUIServiceDataCallback mApplicationServiceCallback = new ApplicationUIServiceDataCallback() {
        public void onApplicationUIServiceDataChanged(ApplicationUIServiceData applicationServiceData) {
            // Moves on only when this update includes the assets-ready change, the assets are
            // ready, and the latest robot sync status is Succeeded. The sync callback does nothing
            // on Succeeded, so within this class only this path reaches
            // onRobotAccountSyncStatusSucceeded.
            if (applicationServiceData.getStateChangelist().contains(ApplicationUIServiceState.UpdateAssetsReadyStatus)
                    && applicationServiceData.areAssetsReady()
                    && mAccountService.getServiceData().getCurrentRobotAccountSyncStatus() == RobotAccountSyncStatus.Succeeded) {
                onRobotAccountSyncStatusSucceeded(mAccountService.getServiceData().getRobotsToRemove());
            }
        }
    };

    /**
     * Opens on the register screen; the back-press extra is not set, so back presses are ignored.
     */
    public static Intent getRegisterIntent(Context context, boolean shouldLoginGoToCleanScreen) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtra(SHOULD_LOGIN_GO_TO_CLEAN_SCREEN_EXTRA, shouldLoginGoToCleanScreen);
        intent.putExtra(SHOULD_START_WITH_REGISTER_SCREEN_EXTRA, true);
        return intent;
    }

    public static Intent getLoginIntent(Context context, boolean shouldLoginGoToCleanScreen) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.putExtra(SHOULD_LOGIN_GO_TO_CLEAN_SCREEN_EXTRA, shouldLoginGoToCleanScreen);
        intent.putExtra(SHOULD_START_WITH_REGISTER_SCREEN_EXTRA, false);
        return intent;
    }

    /**
     * The only factory that sets the back-press extra; without it onBackPressed does nothing.
     */
    public static Intent getLoginIntent(Context context, boolean shouldLoginGoToCleanScreen, boolean shouldAllowBackPressed) {
        Intent intent = getLoginIntent(context, shouldLoginGoToCleanScreen);
        intent.putExtra(SHOULD_ALLOW_BACK_PRESSED_EXTRA, shouldAllowBackPressed);
        return intent;
    }

    @Override
    public boolean getRequiresAssetContent() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation mPluginFragment starts null, so a fragment restored under FRAGMENT_TAG
        // is removed synchronously with commitNow before a new one can be added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            Log.d(LOG_TAG, "Remove login fragment");
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }

        // Pads the content view by the system bars and display cutout on the left, top and right
        // but not the bottom, then consumes the insets so child views do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(android.R.id.content),
                (view, insets) -> {
                    Insets bars = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                                    | WindowInsetsCompat.Type.displayCutout());
                    view.setPadding(bars.left, bars.top, bars.right, 0);
                    return WindowInsetsCompat.CONSUMED;
                });

        RegistryService registryService = RegistryService.getInstance();
        mApplicationService = registryService.getApplicationUIService();
        mAccountService = registryService.getAccountService();
        mAppPrefs = new IRobotPrefs_(this);

        mShouldLoginGoToCleanScreen = getIntent().getBooleanExtra(SHOULD_LOGIN_GO_TO_CLEAN_SCREEN_EXTRA, true);
        mShouldStartWithRegisterScreen = getIntent().getBooleanExtra(SHOULD_START_WITH_REGISTER_SCREEN_EXTRA, false);
        mShouldAllowBackPressed = getIntent().getBooleanExtra(SHOULD_ALLOW_BACK_PRESSED_EXTRA, false);
        // The login page must not be captured in a screenshot
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_gigya_web_view);

        mLoading = findViewById(R.id.loading);
        mHeaderHelpIcon = findViewById(R.id.headerHelpIcon);
        // Must run after the views are looked up, because init uses mHeaderHelpIcon.
        init();
    }

    private void init() {
        setHeaderTitle(R.string.accounts_my_account);
        mHeaderHelpIcon.setOnClickListener(v -> onHelpClicked());

        // With a valid session this hides the fragment, shows the spinner and queries session
        // state; onResume still calls initializeAccountSession afterwards.
        handleUserLoggedIn();
    }

    protected void onStart() {
        super.onStart();
        // Updates that arrive while the activity is stopped are not delivered here; onResume calls
        // initializeAccountSession again on return.
        mApplicationService.registerUISubscriber(mApplicationServiceCallback);
        mAccountService.registerUISubscriber(mAccountServiceCallback);
    }

    protected void onStop() {
        super.onStop();
        mApplicationService.unregisterSubscriber(mApplicationServiceCallback);
        mAccountService.unregisterSubscriber(mAccountServiceCallback);
        // dismissAllowingStateLoss is used because onStop can run after the instance state has
        // been saved.
        if (alertDialogFragment != null) {
            alertDialogFragment.dismissAllowingStateLoss();
            alertDialogFragment = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initializeAccountSession();
    }

    @Override
    public void onBackPressed() {
        if (mShouldAllowBackPressed) {
            super.onBackPressed();
        }
    }

    /**
     * When mSuppressNearestFinish is set, one finish request does nothing and clears the flag; the
     * next call finishes normally. This also applies to the finish calls in goToNextScreen.
     */
    @Override
    public void finish() {
        if (mSuppressNearestFinish) {
            mSuppressNearestFinish = false;
            return;
        }

        super.finish();
    }

    private void onHelpClicked() {
        BugReportActivity_.intent(this)
                .defaultFeedbackGroup(FeedbackGroup.AppIssue)
                .defaultFeedbackCategory(FeedbackCategory.AppIssueCannotLogin)
                .start();
    }

    private void showGigyaLoginFragment() {
        mSuppressNearestFinish = false;

        // If fragments cannot be committed now, nothing is added and no timeout is posted; a later
        // call such as from onResume tries again.
        if (!canCommitFragmentsAndDialogs()) {
            return;
        }

        // An existing fragment is kept unless a successful finish has flagged it for recreation.
        if (mPluginFragment != null && !mShouldCreateGigyaPluginFragment) {
            return;
        }

        // The old fragment is detached synchronously before its replacement is built.
        if (mPluginFragment != null) {
            getSupportFragmentManager().beginTransaction().detach(mPluginFragment).commit();
            getSupportFragmentManager().executePendingTransactions();
            mPluginFragment = null;
        }

        AccountService accountService = RegistryService.getInstance().getAccountService();
        // Multi-account support chooses MULTI_OPT_IN or MULTI by the opt-in setting; otherwise a
        // stored country of "US" always gives AUTO_OPT_IN; otherwise OPT_IN or plain. For example,
        // no multi-account, stored country "CA" and opt-in unchecked required gives
        // SCREEN_SET_ID_REGISTRATION_LOGIN_OPT_IN.
        String screenSet = accountService.requiresMultiAccountSupport() ?
                accountService.requiresOptInUnchecked() ?
                        SCREEN_SET_ID_REGISTRATION_LOGIN_MULTI_OPT_IN :
                        SCREEN_SET_ID_REGISTRATION_LOGIN_MULTI
                :
                Locale.US.getCountry().equals(LocaleUtils.getStoredCountry()) ?
                        SCREEN_SET_ID_REGISTRATION_LOGIN_AUTO_OPT_IN :
                        accountService.requiresOptInUnchecked() ?
                                SCREEN_SET_ID_REGISTRATION_LOGIN_OPT_IN :
                                SCREEN_SET_ID_REGISTRATION_LOGIN;
        String startScreen = mShouldStartWithRegisterScreen ? "gigya-register-screen" : "gigya-login-screen";
        mRegistrationFlowWasFinished = false;
        mPluginFragment = GigyaUtils.createGigyaPluginFragment(this, screenSet, startScreen,
                new GigyaUtils.GigyaPluginFragmentCallback() {
                    @Override
                    public void onFragmentLoaded() {
                        // A successful load cancels the pending timeout, so onScreenSetTimeout
                        // never runs for this fragment.
                        mScreenSetTimeoutHandler.removeCallbacks(mScreenSetTimeoutRunnable);
                    }

                    @Override
                    public void onFragmentFinished(String finishScreen, int eventCode) {
                        Log.e(LOG_TAG, "onFragmentFinished: errorCode: " + eventCode);

                        boolean shouldTrackRegistration = false;
                        if (mRegistrationFlowWasFinished) {
                            shouldTrackRegistration = "gigya-verify-new-email".equalsIgnoreCase(finishScreen);
                        } else {
                            mRegistrationFlowWasFinished = "gigya-register-screen".equalsIgnoreCase(finishScreen);
                        }

                        // Non-zero codes return after the flags are updated, so the spinner,
                        // visibility and analytics stay unchanged.
                        if (eventCode != 0) {
                            return;
                        }

                        // A finish from the forgot-password screen leaves the fragment visible.
                        // Any other successful finish hides it, shows the spinner and marks it for
                        // recreation while the account callbacks take over.
                        if (!"gigya-forgot-password-screen".equalsIgnoreCase(finishScreen)) {
                            showLoadingSpinner(true);
                            showGigyaFragment(false);
                            mShouldCreateGigyaPluginFragment = true;
                        }

                        if (mRegistrationFlowWasFinished || shouldTrackRegistration) {
                            AnalyticsSubsystem.getInstance().trackEvent("account created");
                        }
                    }

                    @Override
                    public void onFragmentError(int errorCode) {
                        Log.e(LOG_TAG, "onFragmentError: errorCode: " + errorCode);
                        AnalyticsSubsystem.getInstance().trackEvent("login plugin load failed");

                        mScreenSetTimeoutHandler.removeCallbacks(mScreenSetTimeoutRunnable);
                        showLoadingSpinner(false);
                        showHeaderHelpIcon();

                        // Only error 400106 or having no network shows the dialog, with an empty
                        // OK listener and no help button; other errors just reveal the header help
                        // icon.
                        if (errorCode == 400106 || !IRUtils.isDeviceConnectedToAnyNetwork()) {
                            Log.e(LOG_TAG, "onFragmentError: No internet connection detected!");
                            showLoginErrorDialog(R.string.no_internet_detected_try_again, R.string.ok, (dialog, which) -> {
                            }, false);
                        }
                    }

                    @Override
                    public void onFragmentHidden(String screenName) {
                        Log.d(LOG_TAG, "onFragmentHidden: reason: " + screenName);
                        // Makes the next finish() call a no-op.
                        mSuppressNearestFinish = true;
                    }
                });
        mShouldCreateGigyaPluginFragment = false;

        // executePendingTransactions attaches the fragment before the timeout is posted.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, mPluginFragment, FRAGMENT_TAG)
                .commit();
        getSupportFragmentManager().executePendingTransactions();
        mScreenSetTimeoutHandler.postDelayed(mScreenSetTimeoutRunnable, LOAD_SCREENSET_TIMEOUT_MS);
    }

    /**
     * If fragments cannot be committed, this returns without a dialog and the fragment stays in
     * place.
     */
    private void onScreenSetTimeout() {
        if (!canCommitFragmentsAndDialogs()) {
            return;
        }

        Log.e(LOG_TAG, "onScreenSetTimeout: Failed to load Gigya fragment after 15s!");
        String errorMessage = StringUtils.formatRes(this, getString(R.string.check_irobot_status_message), R.string.irobot_status_endpoint);
        SpannableString spannedMessage = new SpannableString(errorMessage);
        // Turns web URLs in the formatted text into link spans, which showLoginErrorDialog makes
        // clickable.
        Linkify.addLinks(spannedMessage, Linkify.WEB_URLS);
        // The OK button retries initializeAccountSession; because mPluginFragment is cleared
        // below, that retry builds a new fragment whatever mShouldCreateGigyaPluginFragment holds.
        showLoginErrorDialog(spannedMessage, R.string.ok, (dialog, which) -> initializeAccountSession(), true);

        getSupportFragmentManager().beginTransaction().detach(mPluginFragment).commit();
        getSupportFragmentManager().executePendingTransactions();
        mPluginFragment = null;
    }

    private void showLoginErrorDialog(int errorMessageRes, int okButtonRes, DialogInterface.OnClickListener okCb, boolean showHelp) {
        showLoginErrorDialog(getString(errorMessageRes), okButtonRes, okCb, showHelp);
    }

    /**
     * Replaces any dialog already shown. It cannot be cancelled, so only its buttons close it.
     * showNow commits synchronously, so getDialog() is available on the next lines, and link taps
     * open in WebViewActivity.
     */
    private void showLoginErrorDialog(CharSequence errorMessage, int okButtonRes, DialogInterface.OnClickListener okCb, boolean showHelp) {
        if (!canCommitFragmentsAndDialogs()) {
            return;
        }

        if (alertDialogFragment != null) {
            alertDialogFragment.dismiss();
        }
        // The neutral button opens the bug report form only when showHelp is true; otherwise no
        // neutral button is shown.
        Pair<String, DialogInterface.OnClickListener> neutralButton = showHelp ? new Pair<>(getString(R.string.help), (dialog, which) -> onHelpClicked()) : null;
        alertDialogFragment = AlertDialogFragment.newInstance(
                null,
                errorMessage,
                null,
                new Pair<>(getString(okButtonRes), okCb),
                null,
                neutralButton
        );
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.showNow(getSupportFragmentManager(), "alertDialogFragment");
        TextView messageTextView = ((TextView) alertDialogFragment.getDialog().findViewById(android.R.id.message));
        messageTextView.setMovementMethod(new ClickLinkMovementMethod((url) -> startActivity(WebViewActivity.createIntent(this, url, ""))));
    }

    private void showHeaderHelpIcon() {
        // Guarded because it is also called from asynchronous fragment and service callbacks,
        // which can arrive while the activity is closing.
        if (!isFinishing() && !isDestroyed()) {
            mHeaderHelpIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three cases: it sends Initialize through AsyncTask.execute so the main thread is not
     * blocked, shows the fragment once the provider is initialized, or waits for a later LoggedOut
     * state to show it.
     */
    private void initializeAccountSession() {
        AccountService accountService = RegistryService.getInstance().getAccountService();
        if (accountService.isAccountProviderShouldBeInitialized()) {
            showLoadingSpinner(true);
            AsyncTask.execute(() -> accountService.sendCommand(AccountUIServiceCommand.Initialize, null));
        } else if (accountService.isAccountProviderInitialized()) {
            showGigyaLoginFragment();
        } else {
            Log.d(LOG_TAG, "Account provider initialization in progress");
        }
    }

    private void showLoadingSpinner(boolean showSpinner) {
        // Same closing guard as showHeaderHelpIcon, since service callbacks can arrive late.
        if (!isFinishing() && !isDestroyed()) {
            mLoading.setVisibility(showSpinner ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected boolean attachScreenshotToBugReport() {
        return IRUtils.isDebugBuild();
    }

    /**
     * A dynamic URL that opens successfully ends the screen with RESULT_OK. Otherwise, with
     * mShouldLoginGoToCleanScreen set, the home screen opens without finishing this activity. If
     * not set, RESULT_OK is returned instead. A pending mSuppressNearestFinish swallows either
     * finish.
     */
    private void goToNextScreen() {
        showLoadingSpinner(false);

        String dynamicURL = mApp.getDynamicURL();
        if (dynamicURL != null) {
            WebLinksHandler linksHandler = new WebLinksHandler(this, "", new HashMap<>());
            if (linksHandler.openDynamicURL(dynamicURL)) {
                setResult(RESULT_OK);
                finish();
                return;
            }
        }

        if (mShouldLoginGoToCleanScreen) {
            IRUtils.showHomeScreenForCurrentAsset(this);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void onLoginStateChanged(AccountLoginState loginState) {
        switch (loginState) {
            // LoggedIn only marks onboarding done and restores the language; navigation waits for
            // robot sync success with ready assets.
            case LoggedIn:
                IRUtils.setOnboardingCompleted(mAppPrefs);
                mApp.restoreAppLanguageFromPreferences();
                break;
            case LoggedOut:
                showGigyaLoginFragment();
                showLoadingSpinner(false);
                break;
        }
    }

    private void onRobotSyncStatusChanged(AccountUIServiceData accountServiceData) {
        Log.d(LOG_TAG, "RobotAccountSync State: " + accountServiceData.getCurrentRobotAccountSyncStatus());

        // Failed shows the retry dialog. WaitingOnUserConfirmation opens
        // RobotsFollowAccountsActivity with the conflict count and an empty lostRobots list, then
        // falls through to the default break.
        switch (accountServiceData.getCurrentRobotAccountSyncStatus()) {
            case Failed:
                showAccountLoginErrorDialog();
                break;
            case WaitingOnUserConfirmation:
                Log.d(LOG_TAG, String.format("Has conflicted robots %s, Conflicted robots: %s, numConflicted accounts: %s",
                        true, accountServiceData.getConflictedRobots(),
                        accountServiceData.getNumberOfConflictingAccounts()));
                startActivity(new Intent(this, RobotsFollowAccountsActivity.class)
                        .putExtra("hasConflictedRobots", true)
                        .putExtra("numConflictingOwners", accountServiceData.getNumberOfConflictingAccounts())
                        .putStringArrayListExtra("lostRobots", new ArrayList<>())
                );
            default:
                break;
        }
    }

    private void onRobotAccountSyncStatusSucceeded(ArrayList<PMIAssetInfo> robotsToRemove) {
        // Example: two robots to remove give a lostRobots extra of two strings, each from asJson;
        // an empty list goes straight to goToNextScreen.
        if (robotsToRemove.size() > 0) {
            Log.d(LOG_TAG, "Robots to Remove: " + robotsToRemove);

            ArrayList<String> assetsForIntent = new ArrayList<>();
            for (PMIAssetInfo assetInfo : robotsToRemove) {
                assetsForIntent.add(assetInfo.asJson());
            }
            startActivity(new Intent(this, RobotsFollowAccountsActivity.class)
                    .putStringArrayListExtra("lostRobots", assetsForIntent));
        } else {
            goToNextScreen();
        }
    }

    private void showAccountLoginErrorDialog() {
        // Re-shows the fragment if one exists and was hidden; Retry runs initializeAccountSession
        // again.
        showGigyaFragment(true);
        showLoginErrorDialog(R.string.login_cloud_unavailable, R.string.retry, (dialog, which) -> initializeAccountSession(), false);
        showLoadingSpinner(false);
        showHeaderHelpIcon();
    }

    /**
     * Returns true when the provider session is valid after it has hidden the fragment, shown the
     * spinner and asked for the session state.
     */
    private boolean handleUserLoggedIn() {
        AccountService accountService = RegistryService.getInstance().getAccountService();
        if (!accountService.isAccountProviderSessionValid()) {
            return false;
        }

        Log.w(LOG_TAG, "User is logged in, but login screen is shown!");
        showGigyaFragment(false);
        showLoadingSpinner(true);
        GigyaHandler.getInstance().querySessionState();

        return true;
    }

    private void showGigyaFragment(boolean show) {
        // Does nothing without a fragment or when it is already in the requested state, so
        // repeated calls commit no extra transactions.
        if (mPluginFragment == null) {
            return;
        }

        if (show && mPluginFragment.isVisible()) {
            return;
        }
        if (!show && mPluginFragment.isHidden()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (show) {
            transaction.show(mPluginFragment);
        } else {
            transaction.hide(mPluginFragment);
        }
        transaction.commit();
        // Applies the show or hide immediately, so the isVisible and isHidden checks on later
        // calls see the new state.
        getSupportFragmentManager().executePendingTransactions();
    }
}
