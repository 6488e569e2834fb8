/*
 * Lets the user opt the account into the beta program, then opens the beta features screen once
 * the account reports the program enabled. The accept button only sends an opt-in command to the
 * account service. Results come back through mCallback, which is subscribed from onStart to
 * onStop, so changes that arrive while the screen is stopped are not handled here. In each change
 * batch, the loading state drives the spinner and the button, a failure shows a toast, and a
 * feature-status change can replace this screen.
 */
package com.ixvetix.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixvetix.core.AccountLoadingState;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.FeatureType;
import com.ixvetix.core.RegistryService;
import com.ixvetix.home.databinding.ActivityBetaIntroductionBinding;

/**
 * Introduces the beta program. Accepting opts the account in; once the program is enabled the
 * beta features screen replaces this one.
 */
public class BetaIntroductionActivity extends BaseFragmentActivity {

    private ActivityBetaIntroductionBinding binding;
    private AccountService mAccountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBetaIntroductionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The loading indicator starts hidden until the account service reports an opt-in in
        // progress.
        binding.loading.setVisibility(View.GONE);
        mAccountService = RegistryService.getInstance().getAccountService();
        binding.betaAccept.setOnClickListener(v -> acceptBetaProgram());
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This registration is paired with the unregistration in onStop, so the callback is not
        // left subscribed after the screen stops.
        mAccountService.registerUISubscriber(mCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAccountService.unregisterSubscriber(mCallback);
    }

    private void acceptBetaProgram() {
        AccountUIServiceData accountData = RegistryService.getInstance().createAccountUIServiceData();
        accountData.setBetaProgramOptIn(true);
        // Nothing is returned here; the outcome arrives later as BetaProgramLoadingState and
        // AccountFeatureStatusChanged entries in mCallback.
        mAccountService.sendCommand(AccountUIServiceCommand.BetaProgramOptIn, accountData);
    }

    private void showLoading(boolean loading) {
        binding.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Disabling accept while loading keeps a second opt-in command from being sent during the
        // first.
        binding.betaAccept.setEnabled(!loading);
    }

    private void openBetaFeatures() {
        startActivity(new Intent(this, BetaFeaturesActivity.class));
        // Finishing removes this screen, so going back from beta features does not return to the
        // introduction.
        finish();
    }

    private final AccountUIServiceDataCallback mCallback = new AccountUIServiceDataCallback() {
        @Override
        public void onAccountUIServiceDataChanged(AccountUIServiceData data) {
            // One notification can carry several changed states, handled in list order, so a
            // single batch can both update loading and open beta features.
            for (AccountServiceState state : data.getStateChangelist()) {
                switch (state) {
                    case BetaProgramLoadingState:
                        AccountLoadingState loadingState = data.getBetaProgramLoadingState();
                        // Any state other than InProgress, Failure included, hides the loading
                        // view and re-enables accept.
                        showLoading(loadingState == AccountLoadingState.InProgress);
                        if (loadingState == AccountLoadingState.Failure) {
                            Toast.makeText(BetaIntroductionActivity.this, R.string.beta_feature_toggle_failed, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case AccountFeatureStatusChanged:
                        // A status change that leaves the beta program disabled is ignored.
                        if (data.getIsFeatureEnabled(FeatureType.BetaProgram)) {
                            openBetaFeatures();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
