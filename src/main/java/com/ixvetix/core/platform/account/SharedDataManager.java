/*
 * Keeps one JSON-serialised SharedData record in the user data of an Android AccountManager
 * account of the configured type, and creates that account the first time none exists. Each getter
 * reloads and parses the whole record. Each setter loads it, changes one field and writes it back
 * while holding the instance lock. initialize must run before getInstance, which returns null
 * until then. restoreEnvironment and saveEnvironment move an environment name between the
 * developer persistence store and this record.
 */
package com.ixvetix.core.platform.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.gson.Gson;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.RegistryService;

public class SharedDataManager {

    private static final String LOG_TAG = SharedDataManager.class.getSimpleName();

    private static final String ACCOUNT_NAME = "iRobot";
    private static final String AUTH_USERDATA = "com.ixvetix.home.account.data";
    private static final String ACCOUNT_TYPE = "com.ixvetix.home.account";
    private static final String ENVIRONMENT_KEY = "service_discovery_environment_name";

    /**
     * Set once by initialize. Later initialize calls are ignored, even when they pass a different
     * context or account type.
     */
    private static SharedDataManager mInstance = null;

    private final AccountManager mAccountManager;
    private final String mAccountType;

    /**
     * Field names form the JSON keys of the stored record, so renaming one leaves previously saved
     * values unread.
     */
    static class SharedData {
        public String token;
        public String secret;
        public String deeplink;
        public String country;
        public String language;
        /**
         * Holds "region-version", for example region "US" with version "3" gives "US-3". See
         * setAcceptedAgreementVersion.
         */
        public String agreementAccepted; // "region-version"
        public String environment;
    }


    /**
     * This class handles share data. We share:
     * - Auth and secret token.
     * - Deeplink.
     * - Selected country.
     * */
    private SharedDataManager(Context context, String accountType) {
        mAccountManager = AccountManager.get(context);
        // A null account type falls back to the built-in default type.
        mAccountType = accountType != null ? accountType : ACCOUNT_TYPE;
    }

    private Account createAccount() {
        Account account = new Account(ACCOUNT_NAME, mAccountType);
        try {
            mAccountManager.addAccountExplicitly(account, null, null);
        } catch (SecurityException e) {
            Log.e(LOG_TAG, "Can not add account of type " + mAccountType + ", exception: "+ e.getMessage());
            return null;
        }
        return account;
    }

    private Account getAccount() {
        Account[] accounts = mAccountManager.getAccountsByType(mAccountType);
        // Uses the first account of the type and creates one when none exists. The result is null
        // only when creation throws SecurityException.
        return accounts.length > 0 ? accounts[0] : createAccount();
    }

    private String getEnvironment() {
        SharedData sharedData = loadSharedData();
        return sharedData.environment;
    }

    public static SharedDataManager getInstance() {
        return mInstance;
    }

    public static void initialize(Context context, String accountType) {
        if (mInstance == null) {
            mInstance = new SharedDataManager(context, accountType);
        }
    }

    private SharedData loadSharedData() {
        Account account = getAccount();

        SharedData sharedData = new SharedData();

        if (account == null) {
            // No account, no stored data, or a parse failure all produce a record with every field
            // null, so getters return null rather than throwing.
            return sharedData;
        }

        String json = mAccountManager.getUserData(account, AUTH_USERDATA);
        if (json == null || json.isEmpty()) {
            return sharedData;
        }

        try {
            // If Gson throws, the assignment does not happen and the empty record created above is
            // returned.
            sharedData = new Gson().fromJson(json, SharedData.class);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }

        return sharedData;
    }

    private void saveSharedData(SharedData sharedData) {
        Account account = getAccount();

        // Without an account the write is dropped after a log entry, so setters quietly have no
        // effect.
        if (account == null) {
            Log.e(LOG_TAG, "No shared account");
            return;
        }

        try {
            String json = new Gson().toJson(sharedData, SharedData.class);
            mAccountManager.setUserData(account, AUTH_USERDATA, json);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString());
        }
    }

    private synchronized void setEnvironment(String environment) {
        SharedData sharedData = loadSharedData();
        sharedData.environment = environment;
        saveSharedData(sharedData);
    }

    boolean canAccessAccount() {
        return getAccount() != null;
    }

    /**
     * Overwrites the stored record with one whose fields are all null, clearing token, secret,
     * deeplink, country, language, agreement and environment together.
     */
    public synchronized void clearSharedData() {
        saveSharedData(new SharedData());
    }

    public String getAcceptedAgreementVersion() {
        SharedData sharedData = loadSharedData();
        return sharedData.agreementAccepted;
    }

    public String getAuthToken() {
        SharedData sharedData = loadSharedData();
        return sharedData.token;
    }

    public String getDeeplink() {
        SharedData sharedData = loadSharedData();
        return sharedData.deeplink;
    }

    public String getSecret() {
        SharedData sharedData = loadSharedData();
        return sharedData.secret;
    }

    public String getSelectedCountry() {
        SharedData sharedData = loadSharedData();
        return sharedData.country;
    }

    public String getSelectedLanguage() {
        SharedData sharedData = loadSharedData();
        return sharedData.language;
    }

    public void restoreEnvironment() {
        String environmentName = getEnvironment();
        // Does nothing when no environment was saved. A non-empty name is written to developer
        // persistence first, then pushed as application data, and only then is the account
        // provider reset.
        if ((environmentName != null) && (!environmentName.isEmpty())) {
            ApplicationUIService applicationUIService = RegistryService.getInstance().getApplicationUIService();
            AccountService accountService = RegistryService.getInstance().getAccountService();
            applicationUIService.getServiceData().getPlatformManager().getPersistenceHandler().writeDevString(ENVIRONMENT_KEY, environmentName);
            ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
            data.setEnvironmentName(environmentName);
            applicationUIService.sendCommand(ApplicationUIServiceCommand.UpdateApplicationData, data);
            accountService.sendCommand(AccountUIServiceCommand.ResetAccountProvider, null);
        }
    }

    public void saveEnvironment() {
        ApplicationUIService applicationUIService = RegistryService.getInstance().getApplicationUIService();
        // Reads with a default of "", so an empty or missing name never overwrites the value saved
        // in the shared record.
        String environmentName = applicationUIService.getServiceData().getPlatformManager().getPersistenceHandler().readDevString(ENVIRONMENT_KEY, "");
        if (!environmentName.isEmpty()) {
            setEnvironment(environmentName);
        }
    }

    public synchronized void setAcceptedAgreementVersion(String region, String tocVersion) {
        SharedData sharedData = loadSharedData();
        // Both parts must be non-null to be stored. If either is null, the stored agreement is
        // cleared.
        if (region != null && tocVersion != null) {
            sharedData.agreementAccepted = region + "-" + tocVersion;
        } else {
            sharedData.agreementAccepted = null;
        }
        saveSharedData(sharedData);
    }

    /**
     * Setters are synchronized so that two load-modify-save sequences in this process cannot
     * interleave and lose one field's update. Getters are not locked.
     */
    public synchronized void setAuthToken(String token) {
        SharedData sharedData = loadSharedData();
        sharedData.token = token;
        saveSharedData(sharedData);
    }

    public synchronized void setDeeplink(String deeplink) {
        Log.d(LOG_TAG, "setDeeplink: " + deeplink);
        SharedData sharedData = loadSharedData();
        sharedData.deeplink = deeplink;
        saveSharedData(sharedData);
    }

    public synchronized void setSecret(String secret) {
        SharedData sharedData = loadSharedData();
        sharedData.secret = secret;
        saveSharedData(sharedData);
    }

    public synchronized void setSelectedCountry(String country) {
        SharedData sharedData = loadSharedData();
        sharedData.country = country;
        saveSharedData(sharedData);
    }

    public synchronized void setSelectedLanguage(String language) {
        SharedData sharedData = loadSharedData();
        sharedData.language = language;
        saveSharedData(sharedData);
    }
}
