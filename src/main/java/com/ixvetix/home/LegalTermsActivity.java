/*
 * Hosts the legal-terms fragment and acts on the user's answer. onCreate adds or recovers the
 * fragment, listens to it, and checks shared data for a version already accepted for the current
 * country and language; when one matches, it treats the terms as agreed at once. An agreement
 * stores the version and updates UserTermsManager. Then, in update mode, it sends a consent
 * command to the account service or finishes; otherwise it opens a login screen and finishes.
 * While started, the activity subscribes to account-service updates, finishing when the consent
 * date is updated and showing an error dialog when that fails.
 */
package com.ixvetix.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.account.GigyaUtils;
import com.ixvetix.core.platform.account.SharedDataManager;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.home.accounts.terms.UserTermsManager;
import com.ixvetix.home.coaching.scriptednavigation.login.LoginActivity;
import com.ixvetix.home.fragments.LegalTermsFragment;
import com.ixvetix.home.fragments.LegalTermsFragment_;
import com.ixvetix.home.model.rest.TermsInfo;
import com.ixvetix.home.util.IRobotPrefs_;

import java.util.List;
import java.util.Locale;

public class LegalTermsActivity extends BaseFragmentActivity
        implements LegalTermsFragment.LegalTermsListener {

    private static final String TAG = "LegalTermsActivity";

    private LegalTermsFragment mLegalTermsFragment;

    IRobotApplication app;


    IRobotPrefs_ appPrefs;

    /**
     * Defaults to false; set through the builder's startedToUpdateTerms option, and it picks the
     * update path in onLegalTermsAgreed.
     */
    boolean startedToUpdateTerms = false;

    public static void startNewInstance(
            Context context,
            boolean startedToUpdate) {
        // Passes the flag through the builder's startedToUpdateTerms option rather than setting it
        // on an instance.
        LegalTermsActivity_.intent(context)
                .startedToUpdateTerms(startedToUpdate)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On first creation the fragment is added; after recreation the fragment manager has
        // already restored it, so it is only looked up in the container, which avoids adding a
        // second copy.
        if (savedInstanceState == null) {
            initLegalTermsFragment();
        } else {
            mLegalTermsFragment = (LegalTermsFragment) fragmentManager.findFragmentById(R.id.legalTermsContainer);
        }

        // The listener is set on both paths, since a restored fragment is a new object.
        mLegalTermsFragment.setLegalTermsListener(this);
        // May call onLegalTermsAgreed before the screen is shown, which can start another activity
        // and finish this one.
        checkSharedData();
        View rootView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            // Apply padding to ensure content is not obscured by system bars
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);

            // Pads the root on all four sides with the system-bar and cutout insets, then consumes
            // them so child views do not pad again.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    void init() {
        // Leaves the header title unset when asset data is missing.
        if (isAssetDataMissing()) {
            return;
        }
        setHeaderTitle(R.string.terms_and_policies_page_title);
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The subscription lasts only from onStart to onStop, so state changes that arrive while
        // stopped are not delivered here.
        RegistryService.getInstance()
                .getAccountService()
                .registerUISubscriber(mAccountServiceCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();

        RegistryService.getInstance()
                .getAccountService()
                .unregisterSubscriber(mAccountServiceCallback);
    }

    private final AccountUIServiceDataCallback mAccountServiceCallback = new AccountUIServiceDataCallback() {
        @Override
        public void onAccountUIServiceDataChanged(AccountUIServiceData data) {
            List<AccountServiceState> stateChangelist = data.getStateChangelist();

            // Each state in the batch is handled in order; states other than these two are
            // ignored.
            for (AccountServiceState state : stateChangelist) {
                switch (state) {
                    case AccountConsentDateUpdated:
                        // Closes the screen once the consent sent by sendConsentFlag has been
                        // recorded.
                        LegalTermsActivity.this.finish();
                        break;
                    case AccountConsentDateUpdateFailed:
                        showSendConsentErrorDialog();
                        break;
                }
            }
        }
    };

    protected void showSendConsentErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.delete_account_failed_dialog_title)
                .setMessage(R.string.delete_account_failed_dialog_content)
                .setNegativeButton(R.string.ok, null)
                .show();
    }

    private void initLegalTermsFragment() {
        mLegalTermsFragment = new LegalTermsFragment_();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.legalTermsContainer, mLegalTermsFragment);
        fragmentTransaction.commit();

        // Runs the add immediately, so the fragment is in the manager and its container before
        // onCreate continues.
        supportFragmentManager.executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        UserTermsManager userTermsManager = UserTermsManager.Companion.getInstance();
        // When acceptance is not implicit, backing out reports RESULT_CANCELED. When it is
        // implicit, leaving counts as accepting a fixed terms version, and whatever result was set
        // before is kept.
        if (!userTermsManager.isAcceptTermsImplicit()) {
            setResult(RESULT_CANCELED);
        } else {
            userTermsManager.setUserAgreementAccepted(new TermsInfo("2.0"));
        }
        super.onBackPressed();
    }

    protected void sendConsentFlag() {
        RegistryService.getInstance()
                .getAccountService()
                .sendCommand(AccountUIServiceCommand.ConsentLegalTerms, null);
    }

    @Override
    public void onLegalTermsAgreed(boolean isAgreed, TermsInfo termsInfo) {
        // Set before any branch so every finish path below returns it; a refusal returns without
        // finishing.
        setResult((isAgreed) ? RESULT_OK : RESULT_CANCELED);
        if (!isAgreed) {
            return;
        }

        String languageAndCountryKey = getLanguageAndCountryKey();
        // A null termsInfo stores a null version, and the UserTermsManager update below is
        // skipped.
        String termVersion = (termsInfo != null) ? termsInfo.version : null;
        SharedDataManager.getInstance().setAcceptedAgreementVersion(termVersion,languageAndCountryKey);

        if (termsInfo != null) {
            UserTermsManager userTermsManager = UserTermsManager.Companion.getInstance();
            userTermsManager.setUserTermsAcceptanceStateNeedsSync();
            userTermsManager.setUserAgreementAccepted(termsInfo);
        }

        if (startedToUpdateTerms) {
            // Consent is sent only for a logged-in user with known terms; the activity then stays
            // open until the account callback finishes it or shows the error dialog.
            if (RegistryService.getInstance().getAccountService().isLoggedIn() && termsInfo != null) {
                sendConsentFlag();
            } else {
                finish();
            }
        } else {
            // Valid shared session credentials open the account login intent with its flag set to
            // true; without them the plain login screen opens.
            if (GigyaUtils.getSharedSessionCredentials().isValid()) {
                startActivity(AccountLoginActivity.getLoginIntent(LegalTermsActivity.this, true));
            } else {
                startActivity(new Intent(LegalTermsActivity.this, LoginActivity.class));
            }
            finish();
        }
    }

    private String getLanguageAndCountryKey(){
        // Yields the stored country, a hyphen, then the default locale's language tag; for example
        // country XX and tag yy give "XX-yy".
        String languageAndCountryKey = "%s-%s";
        Locale currentLocale = Locale.getDefault();
        String languageTag = LocaleUtils.getLanguageTag(currentLocale);

        return String.format(languageAndCountryKey, LocaleUtils.getStoredCountry(this),languageTag);
    }

    private void checkSharedData(){
        String legalTermsVersionSharedData = SharedDataManager.getInstance().getAcceptedAgreementVersion();
        android.util.Log.d(TAG,"Legal terms version from shared data: "+ legalTermsVersionSharedData);
        String currentLanguageAndCountryKey = getLanguageAndCountryKey();
        if (legalTermsVersionSharedData !=null && !legalTermsVersionSharedData.isEmpty()) {

            // Needs at least three hyphen-separated parts, and the first is taken as the version.
            // For example "7-XX-yy" with current key "XX-yy" gives version "7" and matches, while
            // the same value with key "ZZ-yy" is only logged.
            String[] parts = legalTermsVersionSharedData.split("-");
            if(parts.length >= 3) {
                String termsVersion = parts[0];
                // The whole string is compared, not the parts, so a language tag that has its own
                // hyphens still matches.
                if(legalTermsVersionSharedData.equals(termsVersion+"-"+currentLanguageAndCountryKey)) {
                    onLegalTermsAgreed(true, new TermsInfo(termsVersion));
                }else{
                    android.util.Log.d(TAG, "Legal terms version from shared data is not equals  version + currentLanguageAndCountryKey" + legalTermsVersionSharedData);
                }
            }else {
                android.util.Log.d(TAG, "Legal terms version from shared data parts are less then 3" + legalTermsVersionSharedData);
            }
        }else {
            android.util.Log.d(TAG, "Legal terms version from shared data is empty or null");
        }
    }
}
