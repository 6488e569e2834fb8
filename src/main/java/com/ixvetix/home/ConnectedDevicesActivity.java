/*
 * Lists the account's connected devices and lets the user log out of all of them. While started,
 * the activity subscribes to the account service, requests the device list, and reacts to the
 * state changes the service pushes back through its callback. Confirming "log out all" sends a
 * command and holds the screen until the service replies. A LoggedOut reply moves to the login
 * screen with the stack cleared, and a failure shows an error and re-enables the controls.
 */
package com.ixvetix.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.core.AccountLoginState;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.AppInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.home.adapters.ConnectedDevicesAdapter;
import com.ixvetix.home.util.IRUtils;

import java.util.ArrayList;

public class ConnectedDevicesActivity extends BaseToolbarFragmentActivity {

    private static final String LOG_TAG = LogUtils.generateLogTagName("ConnectedDevicesActivity");

    private AlertDialog mAlertDialog;

    private ProgressBar mProgressBar;
    private ButtonComponent logOutAllDevicesButton;
    private RecyclerView recyclerView;
    private ConnectedDevicesAdapter mAdapter;
    private AccountService mAccountService;

    /**
     * Set when logout-all is sent and cleared only in showErrorDialog. While it is true, back
     * navigation is suppressed so the screen stays until the service answers.
     */
    private boolean mIsLogoutRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isAssetDataMissing()) {
            return;
        }

        setContentView(R.layout.activity_connected_devices);

        setToolbarTitle(R.string.robots_follow_accounts_connected_devices_header, null);
        setToolbarHomeAsUpNavigation(true, R.drawable.ic_arrow_back);
        setToolbarShowBackNavigation(true);

        // Built once and reused: showLogoutDialog shows it, and a back press dismisses it.
        mAlertDialog =
            new AlertDialog.Builder(this)
            .setTitle(R.string.robots_follow_accounts_log_out_all_devices_header)
            .setMessage(R.string.robots_follow_accounts_log_out_all_devices_body)
            .setPositiveButton(R.string.robots_follow_accounts_connected_devices_log_out_all,
                    (dialogInterface, i) -> {
                        logoutEverySession();
                    })
            .setNegativeButton(R.string.cancel, null)
            .create();

        logOutAllDevicesButton = findViewById(R.id.logAllDevicesOutButton);
        // The click passes through a network check first, so the confirmation dialog appears only
        // when a connection is present.
        logOutAllDevicesButton.setOnClickListener(view -> {
            showLogoutDialog();
        });

        mProgressBar = findViewById(R.id.loadingSpinner);

        mAccountService = RegistryService.getInstance().getAccountService();

        recyclerView = findViewById(R.id.connectDevicesRecyclerView);
        createAdapter();

        suppressEdgeToEdgeDisplaying();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void createAdapter() {
        mAdapter = new ConnectedDevicesAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Subscribing before sending the command puts the callback in place for the result. The
        // list is requested on every start, so coming back to the screen refreshes it.
        mAccountService.registerUISubscriber(mCallback);
        mAccountService.sendCommand(AccountUIServiceCommand.GetConnectedDevices, null);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Removes the callback registered in onStart each time the activity stops, keeping
        // registration paired with the started state.
        mAccountService.unregisterSubscriber(mCallback);
    }

    @Override
    public void onBackPressed() {
        // While a logout-all is pending, the back press does not navigate, but any open
        // confirmation dialog is still dismissed below.
        if (!mIsLogoutRequested) {
            super.onBackPressed();
        }

        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    private void addConnectedDevices(ArrayList<AppInfo> list) {
        // An empty list leaves the spinner showing and the old entries in place. Otherwise the
        // adapter's content is replaced rather than appended to.
        if (mAdapter != null && !list.isEmpty()) {
            mProgressBar.setVisibility(View.GONE);
            mAdapter.clear();
            mAdapter.add(list);
        }
    }

    private void showLogoutDialog() {
        // When offline, a one-off notice takes the place of the confirmation and no command is
        // sent.
        if (!IRUtils.isDeviceConnectedToAnyNetwork()) {
            new AlertDialog.Builder(ConnectedDevicesActivity.this)
                .setMessage(R.string.no_internet_detected_try_again)
                .setPositiveButton(R.string.ok, null)
                .show();
            return;
        }

        mAlertDialog.show();
    }

    private void logoutEverySession() {
        // The flag and the disabled button stay as set until the service replies. A LoggedOut
        // state leaves the screen, and LogoutAllDevicesFailed resets them in showErrorDialog.
        mIsLogoutRequested = true;
        mProgressBar.setVisibility(View.VISIBLE);
        logOutAllDevicesButton.setEnabled(false);
        mAccountService.sendCommand(AccountUIServiceCommand.LogoutAllDevices, null);
    }

    /**
     * Reached whenever the service reports LoggedOut, not only after this screen's logout-all. The
     * spinner is hidden before leaving.
     */
    private void onAccountLoggedOutEvent() {
        mProgressBar.setVisibility(View.GONE);
        IRUtils.startActivityAndClearStack(this, new Intent(ConnectedDevicesActivity.this,
                AccountLoginActivity.class));
    }

    /**
     * Resets the logout lock so the user can retry or leave. With retryGetDevices true (a failed
     * list fetch), tapping OK re-requests the devices. For a failed logout-all it is false, and OK
     * only closes the dialog.
     */
    private void showErrorDialog(final boolean retryGetDevices) {
        mProgressBar.setVisibility(View.GONE);
        mIsLogoutRequested = false;
        logOutAllDevicesButton.setEnabled(true);
        new AlertDialog.Builder(this)
            .setTitle(R.string.commonalerttitleerror)
            .setMessage(R.string.common_try_again_later)
            .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                if (retryGetDevices) {
                    mAccountService.sendCommand(AccountUIServiceCommand.GetConnectedDevices, null);
                }
            })
            .show();
    }

    private class AccountUIServiceDataCallbackImpl extends AccountUIServiceDataCallback {

        @Override
        public void onAccountUIServiceDataChanged(AccountUIServiceData data) {
            if (data == null) {
                Log.e(LOG_TAG, "service data is null");
                return;
            }

            // Updates that arrive while the activity is finishing or destroyed are dropped, so no
            // dialog or navigation is started from a closing activity.
            if (!ConnectedDevicesActivity.this.isFinishing()
                    && !ConnectedDevicesActivity.this.isDestroyed()) {

                // A LoggedOut login state takes precedence: the change list is not examined at
                // all.
                if (data.getLoginState().equals(AccountLoginState.LoggedOut)) {
                    onAccountLoggedOutEvent();
                    return;
                }

                ArrayList<AccountServiceState> changeList = data.getStateChangelist();
                Log.d(LOG_TAG, "Account change list: " + changeList.toString());

                // Each state in the list is handled in order, so one update can both show an error
                // and refresh the list. States other than the three cases are ignored.
                for (AccountServiceState state : changeList) {
                    switch (state) {
                        case LogoutAllDevicesFailed:
                            showErrorDialog(false);
                            break;
                        case GetConnectedDevicesFailed:
                            showErrorDialog(true);
                            break;
                        case ConnectedDevices:
                            addConnectedDevices(data.getConnectedDevices());
                            break;
                    }
                }
            }
        }
    }

    /**
     * A single instance, so the same object is registered in onStart and unregistered in onStop.
     */
    AccountUIServiceDataCallback mCallback = new AccountUIServiceDataCallbackImpl();
}
