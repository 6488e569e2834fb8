package com.ixvetix.core.platform.base;

import android.content.Intent;
import android.view.View;

import java.util.Collection;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.dialog.AlertDialogFragment;
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController;
import com.ixvetix.core.AlertDialogViewState;
import com.ixvetix.core.NavigationHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the app's activities: the logger, the flow navigator of the screen, the asset-content
 * check, the alert dialog shown through the fragment manager, and the window transitions the
 * screens ask for.
 */
public class IRobotBaseActivity extends AppCompatActivity {

    static final String EXTRA_LAUNCHED_FROM_PUSH = "IS_LAUNCHED_FROM_PUSH";

    protected ILogger mLog = Log.getGlobalLogger();

    private final IRobotBaseFragmentHandlerImpl baseHandler = new IRobotBaseFragmentHandlerImpl();

    private FlowNavigationController navigator;

    private NavigationHandler navigationHandler;

    private boolean listenToIntent = false;

    /** The alert dialog on screen: the one showAlertDialog showed, or one a screen shows itself. */
    protected AlertDialogFragment alertDialogFragment;

    protected void setLogger(ILogger logger) {
        mLog = logger;
    }

    public FlowNavigationController getNavigator() {
        return navigator;
    }

    public void setNavigator(FlowNavigationController navigator) {
        this.navigator = navigator;
    }

    /**
     * The handler that the native coordinators of this screen push their components to.
     */
    public NavigationHandler getNavigationHandler() {
        return navigationHandler;
    }

    public void setNavigationHandler(NavigationHandler navigationHandler) {
        this.navigationHandler = navigationHandler;
    }

    /**
     * Override to false for screens that work without asset content; isAssetDataMissing() then
     * always returns false.
     */
    protected boolean getRequiresAssetContent() {
        return true;
    }

    protected boolean isAssetDataMissing() {
        return baseHandler.isAssetDataMissing(getRequiresAssetContent());
    }

    /** True when the application service holds data for not all of the given assets. */
    protected boolean isAssetDataMissing(Collection<String> assetIds) {
        return baseHandler.isAssetDataMissing(assetIds);
    }

    /**
     * When set, a new intent delivered to this running activity replaces the one it was started
     * with, so getIntent() reads the latest.
     */
    public void shouldListenToIntent(boolean listen) {
        listenToIntent = listen;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (listenToIntent) {
            setIntent(intent);
        }
    }

    /**
     * @throws AssertionError when the launching intent lacks the extra
     */
    protected String getRequiredStringFromIntent(String key) {
        String value = getIntent() == null ? null : getIntent().getStringExtra(key);
        if (value == null) {
            throw new AssertionError("Missing required intent extra: " + key);
        }
        return value;
    }

    public boolean isLaunchedFromPushNotification() {
        Intent intent = getIntent();
        return intent != null && intent.getBooleanExtra(EXTRA_LAUNCHED_FROM_PUSH, false);
    }

    /**
     * Fragments may be committed and dialogs shown only while the activity lives and its state
     * is not saved.
     */
    protected boolean canCommitFragmentsAndDialogs() {
        return !isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved();
    }

    /** Lets the system bars keep their own space, so the content is not drawn behind them. */
    protected void suppressEdgeToEdgeDisplaying() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
    }

    protected void appearSlideIn() {
        overridePendingTransition(com.ixvetix.core.platform.R.anim.anim_enter_from_right, com.ixvetix.core.platform.R.anim.anim_exit_to_left);
    }

    protected void disappearSlideOut() {
        overridePendingTransition(com.ixvetix.core.platform.R.anim.anim_enter_from_left, com.ixvetix.core.platform.R.anim.anim_exit_to_right);
    }

    /** Fades the content in from transparent. */
    protected void fadeInContent() {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(200).start();
        }
    }

    protected void hideInputKeyboard() {
        IRobotBaseFragmentKt.dismissKeyboard(this);
    }

    protected AlertDialogFragment getAlertDialogFragment() {
        return alertDialogFragment;
    }

    protected void dismissAlertDialog() {
        baseHandler.dismissAlertDialog();
        alertDialogFragment = baseHandler.getAlertDialogFragment();
    }

    protected void showAlertDialog(AlertDialogViewState viewState) {
        showAlertDialog(viewState, null, null, null, null, null);
    }

    protected void showAlertDialog(AlertDialogViewState viewState, Function0<Unit> positiveButtonPressed) {
        showAlertDialog(viewState, positiveButtonPressed, null, null, null, null);
    }

    protected void showAlertDialog(AlertDialogViewState viewState, Function0<Unit> positiveButtonPressed,
                                   Function0<Unit> negativeButtonPressed) {
        showAlertDialog(viewState, positiveButtonPressed, negativeButtonPressed, null, null, null);
    }

    protected void showAlertDialog(AlertDialogViewState viewState, Function0<Unit> positiveButtonPressed,
                                   Function0<Unit> negativeButtonPressed, Function0<Unit> neutralButtonPressed) {
        showAlertDialog(viewState, positiveButtonPressed, negativeButtonPressed, neutralButtonPressed, null, null);
    }

    protected void showAlertDialog(AlertDialogViewState viewState, Function0<Unit> positiveButtonPressed,
                                   Function0<Unit> negativeButtonPressed, Function0<Unit> neutralButtonPressed,
                                   Function0<Unit> cancelAction) {
        showAlertDialog(viewState, positiveButtonPressed, negativeButtonPressed, neutralButtonPressed, cancelAction, null);
    }

    protected void showAlertDialog(AlertDialogViewState viewState, Function0<Unit> positiveButtonPressed,
                                   Function0<Unit> negativeButtonPressed, Function0<Unit> neutralButtonPressed,
                                   Function0<Unit> cancelAction, Function0<Unit> dismissAction) {
        baseHandler.showAlertDialog(this, getSupportFragmentManager(), viewState, positiveButtonPressed,
                negativeButtonPressed, neutralButtonPressed, cancelAction, dismissAction);
        alertDialogFragment = baseHandler.getAlertDialogFragment();
    }
}
