/*
 * Runs the first setup screen: it shows a header chosen by existingUser, a country row, a language
 * row and a button that leads to the legal terms screen. init() renders the rows from the stored
 * country and app language. The pickers report back through onPickCountryResult and
 * onPickLanguageResult, which store the choice on app. mStoredCountry is state shared by every
 * step: while it holds the "country_not_set" marker, the button stays disabled and the row reads
 * as required. When checkSharedData finds a shared token, country and language, it replays both
 * picker results itself, so the screen moves on without input.
 */
package com.ixvetix.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.platform.account.SharedDataManager;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.home.util.IRUtils;
import com.ixvetix.home.util.IRobotPrefs_;

import java.util.Locale;

/**
 * Its view fields, app and appPreferences are assigned by AppWelcomeActivity_ before init() runs,
 * and init() dereferences the views and app directly, so it must not run before they are bound.
 */
public class AppWelcomeActivity extends BaseFragmentActivity {
    private static final String LOG_TAG = AppWelcomeActivity.class.getSimpleName();

    private static final int PICK_LANGUAGE_REQUEST_CODE = 3;
    private static final String STORED_LANGUAGE_INTENT_FLAG = "STORED_LANGUAGE";

    /**
     * Holds the chosen country code or the "country_not_set" marker; init() sets it first, so
     * onResume and updateUI depend on init() having run.
     */
    private String mStoredCountry;

    IRobotPrefs_ appPreferences;

    IRobotApplication app;

    CustomTextView welcomeHeader;
    CustomTextView welcomeExistingUser;
    ButtonComponent nextButton;
    ScrollView scrollView;
    SelectableRowComponent countryPickerRow;
    SelectableRowComponent languagePickerRow;
    LinearLayout headerContainer;


    /**
     * Stays false unless the launching intent carries the existingUser extra; true selects the
     * new-feature header and shows the description line.
     */
    boolean existingUser = false;

    @Override
    public boolean getRequiresAssetContent() {
        return false;
    }

    static final int PICK_COUNTRY_REQUEST_CODE = 1;

    /**
     * Set only by checkSharedData; once true, every updateContinueButtonState call presses next by
     * itself.
     */
    private boolean mHasSharedData = false;

    /**
     * Order matters: the header and rows are filled before the shared-data check, because that
     * check replays picker results into the same rows and may finish the screen.
     */
    void init(){
        // set the header according to whether this is an existing user
        if (existingUser) {
            welcomeHeader.setText(R.string.new_feature_long_title);
            welcomeExistingUser.setVisibility(View.VISIBLE);
            welcomeExistingUser.setText(R.string.new_feature_desc);
        }
        else if (!existingUser) {
            welcomeHeader.setText(R.string.welcome);
            welcomeExistingUser.setVisibility(View.GONE);
        }

        // The result is expected to be non-null, either a country code or the "country_not_set"
        // marker; the marker shows the row in the critical colour with the required text.
        mStoredCountry = LocaleUtils.getStoredCountry(this, false);
        if (mStoredCountry.equals("country_not_set")) {
            countryPickerRow.setBodyTextColor(R.color.text_critical);
            countryPickerRow.setBodyText(R.string.required);
        } else {
            countryPickerRow.setBodyTextColor(R.color.text_primary);
            countryPickerRow.setBodyText(IRUtils.getDisplayCountry(mStoredCountry));
        }

        // render the country picker
        countryPickerRow.setOnClickListener(view -> countryPickerClicked());

        // render the language picker
        languagePickerRow.setBodyText(IRUtils.getAppPreferredLanguageName(this));
        languagePickerRow.setOnClickListener(view -> languagePickerClicked());

        AnalyticsSubsystem.getInstance().trackEvent("app welcome viewed");

        // Check for shared data
        checkSharedData();

    }

    /**
     * With no country chosen the button is disabled; with shared data it goes straight on through
     * nextButton(), which disables the button again and finishes the screen.
     */
    private void updateContinueButtonState(){
        boolean countrySelected = !mStoredCountry.equals("country_not_set");
        nextButton.setEnabled(countrySelected);

        // If we have shared data which we are using to finish intro flow, auto click next
        if (mHasSharedData) {
            nextButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the button each time the screen comes back to the front, for example after a
        // picker closes.
        updateContinueButtonState();

    }

    private void countryPickerClicked(){
        CountryPickerActivity_.intent(this).startForResult(PICK_COUNTRY_REQUEST_CODE);
    }

    private void languagePickerClicked(){
        LanguagePickerActivity_.intent(this).startForResult(PICK_LANGUAGE_REQUEST_CODE);
    }

    /**
     * The picker returns the country code as the intent's data URI, read back with toString(); the
     * code is stored on app, and updateUI() then refreshes the header and the button.
     */
    void onPickCountryResult(int resultCode, Intent data){
        if (resultCode == RESULT_OK){
            countryPickerRow.setBodyText(IRUtils.getDisplayCountry(data.getData().toString()));
            countryPickerRow.setBodyTextColor(R.color.text_primary);

            // Store the selected country
            mStoredCountry = data.getData().toString();
            app.setAppCountry(mStoredCountry);
            updateUI();

        }
    }

    /**
     * recreate() runs on any RESULT_OK, even without a language tag, so init() rereads everything;
     * a screen already finishing (the shared-data replay moved on) is not recreated.
     */
    void onPickLanguageResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();

            Locale selectedLanguageLocale = null;
            if (extras != null) {
                String storedLanguageTag = extras.getString(STORED_LANGUAGE_INTENT_FLAG);
                if (storedLanguageTag != null && !storedLanguageTag.isEmpty()) {
                    selectedLanguageLocale = LocaleUtils.getLocale(storedLanguageTag);
                    app.setAppLanguage(selectedLanguageLocale, false);
                }
            }

            // recreate to process new locale
            if (!isFinishing()) {
                recreate();
            }
        }
    }

    /**
     * Disabling first keeps a second tap from starting the legal terms screen twice before
     * finish() takes effect. The country sent to analytics is reread through the one-argument
     * LocaleUtils overload, not taken from mStoredCountry.
     */
    public void nextButton() {
        // prevent multiple clicks of the nextButton
        nextButton.setEnabled(false);

        String countryCode = LocaleUtils.getStoredCountry(this);

        //Track the selected country
        AnalyticsSubsystem.getInstance().trackCountryPickerSelection(countryCode);
        LegalTermsActivity_.intent(this).start();
        finish();
    }

    /**
     * The button is refreshed first, so with shared data the screen has already moved on before
     * the header is reset; the header is reset only once a country is set.
     */
    private void updateUI() {
        updateContinueButtonState();
        if (!mStoredCountry.equals("country_not_set")){
            if (existingUser) {
                welcomeHeader.setText(R.string.new_feature_long_title);
                welcomeExistingUser.setVisibility(View.VISIBLE);
                welcomeExistingUser.setText(R.string.new_feature_desc);
            } else if (!existingUser) {
                welcomeHeader.setText(R.string.welcome);
                welcomeExistingUser.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only if the token, country and language are all non-empty. The flag is set first, so
     * the country replay below already reaches nextButton() through updateUI(). The language is
     * applied after that, without recreating the finished screen.
     */
    private void checkSharedData() {
        SharedDataManager sharedDataManager = SharedDataManager.getInstance();
        String sharedAuthToken = sharedDataManager.getAuthToken();
        if (sharedAuthToken != null && !sharedAuthToken.isEmpty()) {
            String sharedCountry = sharedDataManager.getSelectedCountry();
            String sharedLanguage = sharedDataManager.getSelectedLanguage();

            // Check for shared country/language data
            if (sharedCountry != null && !sharedCountry.isEmpty() && sharedLanguage != null && !sharedLanguage.isEmpty()) {
                mHasSharedData = true;
                sharedDataManager.restoreEnvironment();

                // The shared values are packed the way the pickers return them, the country as the
                // data URI and the language tag as the STORED_LANGUAGE extra, so the same handlers
                // apply them.
                Intent countryIntent = new Intent();
                Uri countryUri = Uri.parse(sharedCountry);
                countryIntent.setData(countryUri);
                onPickCountryResult(RESULT_OK, countryIntent);

                Intent languageIntent = new Intent();
                Uri languageUri = Uri.parse(sharedLanguage);
                languageIntent.putExtra(STORED_LANGUAGE_INTENT_FLAG, languageUri.toString());
                onPickLanguageResult(RESULT_OK, languageIntent);
            }
        }
    }
}
