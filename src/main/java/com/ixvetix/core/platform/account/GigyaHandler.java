/*
 * Adapts the Gigya Android SDK to the app's AccountHandler contract as one shared instance.
 * initializeAccountProvider sets up the SDK and adopts a valid shared session, then fetches the
 * account schema. When that fetch calls back, on success or failure, mIsInitialized is set and the
 * delegate is told. Until then, every public request that checks isAccountProviderSessionValid
 * does nothing. Most reads and writes are queued as runnables on a cached thread pool, and each
 * sends one named SDK request. The request's callback logs through logSuccess or logError, which
 * also sends analytics, and then reports the outcome to the AccountSessionDelegate.
 * setAccountSessionDelegate must be called before initialization or any request, because the
 * callbacks call mSessionDelegate directly.
 */
package com.ixvetix.core.platform.account;

import android.app.Application;

import com.gigya.android.sdk.Config;
import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaCallback;
import com.gigya.android.sdk.api.GigyaApiResponse;
import com.gigya.android.sdk.network.GigyaError;
import com.gigya.android.sdk.session.SessionInfo;
import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AccountError;
import com.ixvetix.core.AccountFlagType;
import com.ixvetix.core.AccountHandler;
import com.ixvetix.core.AccountInfo;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.AccountSessionDelegate;
import com.ixvetix.core.AccountUtils;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.FeatureType;
import com.ixvetix.core.GigyaConst;
import com.ixvetix.core.LegalTermType;
import com.ixvetix.core.RefreshAccountInfoReason;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SessionInformation;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.threading.NamedThreadFactory;
import com.ixvetix.core.platform.utils.AccountGigyaRequestAnalyticsBuilder;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.util.cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared across threads: mIsInitialized gates the public requests, and the two
 * GetAccountInfoRunnable fields stop a second account-info fetch while one is in flight.
 */
public class GigyaHandler extends AccountHandler {
    private static final String LOG_TAG = "GigyaHandler";
    private static final String LOG_STATUS_START = "Start";
    private static final String LOG_STATUS_SUCCESS = "Success";
    private static final String LOG_STATUS_FAILURE = "Failure";
    /**
     * The tag and status are wrapped in brackets before the message, so a logout success log
     * begins with "[accounts.logout][Success]".
     */
    private static final String LOG_RESPONSE_FORMAT = "[%s][%s]";

    private final ILogger mLog = Log.getGlobalLogger();
    private AccountSessionDelegate mSessionDelegate;

    /**
     * Becomes true only inside the schema-fetch callback started by initializeAccountProvider,
     * whether or not that fetch succeeded; it is never reset to false.
     */
    private boolean mIsInitialized = false;
    /**
     * Idle threads are reused and new ones are created on demand. Each queued task only sends a
     * request, and its result arrives later through an SDK callback.
     */
    private final ExecutorService GIGYA_HANDLER_SERVICE = Executors.newCachedThreadPool(new NamedThreadFactory("GigyaHandler.ExecutorService", false));
    /**
     * This single instance is reused by every querySessionState call, so its mIsRunning flag
     * allows only one login fetch to be queued from there until the listener clears it.
     */
    private GetAccountInfoRunnable mQuerySessionStateRunnable = new GetAccountInfoRunnable(false, null);
    /**
     * A new instance is built for each refresh so that it carries that refresh's reason. It stays
     * null until the first refresh is accepted.
     */
    private GetAccountInfoRunnable mRefreshAccountInfoRunnable = null;

    /**
     * Retrieve the singleton instance of GigyaHandler.
     *
     * @return the GigyaHandler singleton
     */
    public static GigyaHandler getInstance() {
        // SingletonHolder is initialized by the JVM on first use, and class initialization runs
        // once, so every caller gets the same instance.
        return SingletonHolder.INSTANCE;
    }

    @Override
    public SessionInformation getCurrentSessionInfo() {
        // Converts the SDK's current session into the app's SessionInformation, made of token,
        // secret and expiration time. Unlike getSessionInfo, it does not check mIsInitialized.
        SessionInfo session = Gigya.getInstance().getSession();
        return SessionInformation.create(session.getSessionToken(), session.getSessionSecret(), session.getExpirationTime());
    }

    public SessionInfo getSessionInfo() {
        // Returns null until the schema fetch has completed initialization.
        return mIsInitialized ? Gigya.getInstance().getSession() : null;
    }

    /**
     * Each guard below returns before the SDK is touched, which leaves it uninitialized.
     * initializeAccountProvider repeats both checks so it knows whether to go on.
     */
    private void initializeGigya(String apiKey, String apiDomain) {
        Application app;
        if ((app = AppUtils.getApp()) == null) {
            mLog.e(LOG_TAG, "Cannot initialize GigyaHandler; Application reference is null!");
            return;
        }

        if (!PlatformUtils.isValidString(apiKey)) {
            mLog.e(LOG_TAG, "Cannot initialize Gigya SDK; API key is invalid!");
            return;
        }

        // The application is given to the SDK before its instance is first fetched and initialized
        // with the key and domain.
        Gigya.setApplication(app);
        Config config = new Config();
        config.setApiKey(apiKey);
        Gigya.getInstance().init(apiKey, apiDomain);

        // Credentials from GigyaUtils replace the SDK session only when isValid reports true.
        // Otherwise the SDK keeps whatever session it already has.
        SessionInfo sharedSession = GigyaUtils.getSharedSessionCredentials();

        if (sharedSession.isValid()) {
            Gigya.getInstance().setSession(sharedSession);
        }

        // The Config now holds both the key and the domain and is stored through GigyaUtils.
        config.setApiDomain(apiDomain);
        GigyaUtils.setGigyaConfig(config);
    }

    @Override
    public void initializeAccountProvider(String apiKey, String apiDomain) {
        initializeGigya(apiKey, apiDomain);
        // These checks mirror the early returns in initializeGigya. If either one failed, no
        // schema fetch is queued, so mIsInitialized stays false and the delegate is never told
        // that the provider is ready.
        if (AppUtils.getApp() == null || !PlatformUtils.isValidString(apiKey)) {
            return;
        }
        // The schema fetch also signals that initialization is done. When result is false, the
        // delegate still gets onAccountProviderInitialized, with the empty list built by the
        // failing fetch, and an analytics event is tracked.
        getSupportedBetaFeaturesWithCallback(new BetaFeatureRequester() {
            @Override
            public void onAvailableFeaturesResult(ArrayList<FeatureType> features, boolean result) {
                mIsInitialized = true;
                mSessionDelegate.onAccountProviderInitialized(features);
                if (!result) {
                    AnalyticsSubsystem.getInstance().trackEvent("account fetch account schema failed");
                }
            }
        });
    }

    @Override
    public boolean isAccountProviderSessionValid() {
        // Requires both a completed schema callback and an SDK session that reports logged in.
        return mIsInitialized && Gigya.getInstance().isLoggedIn();
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    @Override
    public void querySessionState() {
        mLog.v(LOG_TAG, "GigyaHandler:querySessionState");

        // Without a usable SDK session, the delegate is told the session is invalid and no fetch
        // is queued.
        if (!this.isAccountProviderSessionValid()) {
            mLog.e(LOG_TAG, "Can't get account info - no Gigya credentials");
            mSessionDelegate.onSessionInvalid();
            return;
        }

        // If the shared session is invalid but the shared account cannot be reached, the method
        // goes on and fetches with the SDK's own session.
        SessionInfo session = GigyaUtils.getSharedSessionCredentials();

        if (!session.isValid()) {
            // Shared account session isn't valid. Is the shared account still accessible?
            if (GigyaUtils.isSharedAccountAccessible()) {
                // Shared account is gone!
                mLog.e(LOG_TAG, "Gigya account session is valid, but shared session was deleted - performing logout");
                logout();
                return;
            } else {
                // Shared account is inaccessible
                mLog.w(LOG_TAG, "Gigya account session is valid, but shared account is inaccessible.");
            }
        }

        // compareAndSet claims the flag atomically. A caller that arrives while a fetch is still
        // in flight returns here. Both callbacks of GetAccountInfoListener clear the flag.
        if (!mQuerySessionStateRunnable.mIsRunning.compareAndSet(false, true)) {
            mLog.w(LOG_TAG, "Getting account info in progress");
            return;
        }

        // The result comes back through GetAccountInfoListener and reaches the delegate as
        // onLogin.
        GIGYA_HANDLER_SERVICE.execute(mQuerySessionStateRunnable);
    }

    /**
     * synchronized makes the running check and the replacement of mRefreshAccountInfoRunnable one
     * step, so two refresh calls cannot both pass the check.
     */
    @Override
    public synchronized void refreshAccountInfo(RefreshAccountInfoReason reason) {
        mLog.v(LOG_TAG, "GigyaHandler:refreshAccountInfo, reason: " + reason);

        if (!this.isAccountProviderSessionValid()) {
            mLog.e(LOG_TAG, "Can't refresh account info - no Gigya credentials");
            mSessionDelegate.onSessionInvalid();
            return;
        }

        SessionInfo session = GigyaUtils.getSharedSessionCredentials();

        if (!session.isValid()) {
            // Shared account session isn't valid. Is the shared account still accessible?
            if (GigyaUtils.isSharedAccountAccessible()) {
                // Shared account is gone!
                mLog.e(LOG_TAG, "Gigya account session is valid, but shared session was deleted - performing logout");
                logout();
                return;
            } else {
                // Shared account is inaccessible
                mLog.w(LOG_TAG, "Gigya account session is valid, but shared account is inaccessible.");
            }
        }

        // A refresh requested while another is still running is dropped, not queued. For example,
        // a second call with a different reason returns here and that reason is never sent.
        if (mRefreshAccountInfoRunnable != null) {
            if (mRefreshAccountInfoRunnable.isRunning()) {
                mLog.w(LOG_TAG, "Refreshing account info in progress");
                return;
            }
        }

        mRefreshAccountInfoRunnable = new GetAccountInfoRunnable(true, reason);
        // The flag is set before the task is queued, so a call that comes in before run starts
        // already sees a refresh as running.
        mRefreshAccountInfoRunnable.mIsRunning.set(true);

        GIGYA_HANDLER_SERVICE.execute(mRefreshAccountInfoRunnable);
    }

    @Override
    public void setAccountSessionDelegate(AccountSessionDelegate delegate) {
        mSessionDelegate = delegate;
    }

    @Override
    public void updateFlagValue(AccountFlagType flagType, boolean newValue) {

        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        // An empty key means the flag type has no mapping. The AssertionError is thrown on the
        // caller's thread before any request is queued.
        String key = GigyaConst.getKeyForAccountFlagType(flagType);

        if (key.isEmpty()) {
            throw new AssertionError("Unhandled account flag type");
        }

        JSONObject value = new JSONObject();

        // If the put fails, the error is only logged and the request is still sent with whatever
        // the object holds.
        try {
            value.put(key, newValue);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Failed to put boolean in JSON: " + e.getMessage());
        }

        Map<String, Object> params = new HashMap<>();
        // The request body becomes {"data": {key: newValue}} for accounts.setAccountInfo.
        params.put("data", value);

        GIGYA_HANDLER_SERVICE.execute(new SetAccountInfoRunnable(params, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onError(GigyaError error) {
                logError("accounts.setAccountInfo", "Failed to update account flag: " + key, error, "update account flag");
                // Both outcomes report the flag type, and success also reports the value that was
                // sent.
                mSessionDelegate.onAccountFlagValueUpdateFailed(flagType);
            }

            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.setAccountInfo", "Account flag updated: " + key, response, "update account flag");
                mSessionDelegate.onAccountFlagValueUpdated(flagType, newValue);
            }
        }));
    }

    @Override
    public void updateFeatureStatus(FeatureType type, long value) {

        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        String key = GigyaConst.getKeyForFeatureType(type);

        if (key.isEmpty()) {
            throw new AssertionError("Unhandled account feature type");
        }

        JSONObject featureObject = new JSONObject();

        try {
            // Feature values are stored as strings, so a value of 5 is sent as "5".
            featureObject.put(key, String.valueOf(value));

            // For the beta program with a zero value, apply the same value to every available beta feature.
            if (type == FeatureType.BetaProgram && value == 0) {
                AccountService service = RegistryService.getInstance().getAccountService();

                // Example: BetaProgram with value 0 and two available beta features sends three
                // keys, all set to "0". Beta features that are not available are left out.
                for (FeatureType betaFeature : AccountUtils.getBetaProgramFeatureTypes()) {
                    if (service.isBetaFeatureAvailable(betaFeature)) {
                        featureObject.put(GigyaConst.getKeyForFeatureType(betaFeature), String.valueOf(value));
                    }
                }
            }
        } catch (JSONException e) {
            mLog.e(LOG_TAG, "Failed to put string in JSON: " + e.getMessage());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("data", featureObject);

        GIGYA_HANDLER_SERVICE.execute(new SetAccountInfoRunnable(params, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onError(GigyaError error) {
                logError("accounts.setAccountInfo", "Failed to update feature type: " + key, error, "update account feature type");
                mSessionDelegate.onAccountFeatureStatusUpdateFailed(type);
            }

            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.setAccountInfo", "Feature type updated: " + key, response, "update account feature type");
                // The delegate gets the value passed in, and the logs name only the main key even
                // when beta keys were added.
                mSessionDelegate.onAccountFeatureStatusUpdated(type, value);
            }
        }));
    }

    @Override
    public void logout() {

        // The same completion path is used when the SDK is not initialized, when SDK logout
        // succeeds and when it fails, so in each branch the delegate gets onLogout and the
        // analytics event.
        final Runnable onLogout = () -> {
            mSessionDelegate.onLogout();
            AnalyticsSubsystem.getInstance().trackEvent("user logged out");
        };

        // With no initialized SDK, the cache is not cleared and no SDK call is made.
        if (!mIsInitialized) {
            mLog.w(LOG_TAG, "Logging out: Gigya SDK not initialized");
            onLogout.run();
            return;
        }

        mLog.d(LOG_TAG, "Logging out...");

        //Clear cache on logout
        CacheManager.INSTANCE.clear();

        // The cache has already been cleared before the SDK is asked to log out, whatever the
        // outcome of that call.
        Gigya.getInstance().logout(new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.logout", "Logged out", response, "logout");
                onLogout.run();
            }

            @Override
            public void onError(GigyaError error) {
                logError("accounts.logout", "Logging out failed", error, "logout");
                onLogout.run();
            }
        });
    }

    @Override
    public void verifyCode(String verificationCode, String verificationToken) {

        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // vToken is the token that updateAccountEmail's success callback passes to
        // onEmailVerificationCodeSent, so the two calls make one email-change flow.
        params.put("code", verificationCode);
        params.put("vToken", verificationToken);

        // Unlike the setAccountInfo writes, this request is sent on the caller's thread and is not
        // queued on the executor.
        sendGigyaRequest("accounts.otp.update", params, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onSuccess(GigyaApiResponse response) {
                // A null message means the code was verified, and any other value carries the
                // SDK's error text.
                mSessionDelegate.onCodeVerified(null);
            }

            @Override
            public void onError(GigyaError error) {
                mLog.e(LOG_TAG, "Error verifying code: " + error.getLocalizedMessage());
                mSessionDelegate.onCodeVerified(error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void updateLegalTermsConsentDate() {

        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        // Every legal term type is marked as granted. The body looks like {"preferences":
        // {termKey: {"isConsentGranted": true}}}, with one entry per type.
        HashSet<LegalTermType> legalTermTypes = AccountUtils.getAllLegalTermTypes();

        JSONObject preferences = new JSONObject();

        try {

            for (LegalTermType type : legalTermTypes) {
                JSONObject consentPreferences = new JSONObject();
                consentPreferences.put("isConsentGranted", true);
                preferences.put(GigyaConst.getKeyForLegalTermType(type), consentPreferences);
            }
        } catch (JSONException e) {
            mLog.e(LOG_TAG, "Failed to put object in JSON: " + e.getMessage());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("preferences", preferences);

        GIGYA_HANDLER_SERVICE.execute(new SetAccountInfoRunnable(params, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onError(GigyaError error) {
                logError("accounts.setAccountInfo", "Failed to update consent date", error, "update account legal terms consent");
                mSessionDelegate.onAccountConsentDateUpdateFailed();
            }

            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.setAccountInfo", "Update consent date successful", response, "update account legal terms consent");
                // After a successful update, the preferences are read back so the delegate also
                // gets onAccountConsentDateReceived with the fresh account JSON.
                mSessionDelegate.onAccountConsentDateUpdated();

                // Also pull preferences again.
                requestLegalTermsConsentDateInfo();
            }
        }));
    }

    @Override
    public void requestLegalTermsConsentDateInfo() {
        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        // A new runnable is created for each call, so repeated calls are not combined.
        GIGYA_HANDLER_SERVICE.execute(this.new RequestAccountConsentDateRunnable());
    }


    @Override
    public void updateMarketOptIn(boolean shouldOptInToMarket) {
        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        JSONObject billingObject = new JSONObject();

        try {
            billingObject.put("oracleOptIn", shouldOptInToMarket);
        } catch (JSONException e) {
            mLog.e(LOG_TAG, "Failed to put boolean in JSON: " + e.getMessage());
        }

        // The UID comes from the account service's stored AccountInfo and is sent with the data
        // object.
        String gigyaUID = RegistryService.getInstance().getAccountService().getAccountInfo().accountLoginData().uid();

        Map<String, Object> params = new HashMap<>();
        params.put("UID", gigyaUID);
        params.put("data", billingObject);

        GIGYA_HANDLER_SERVICE.execute(new SetAccountInfoRunnable(params, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onError(GigyaError error) {
                // On failure the error is only logged, and the delegate hears from this request
                // only on success.
                logError("accounts.setAccountInfo", "Failed to update market opt in", error, "update account market optin");
            }

            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.setAccountInfo", "Update market opt in successful", response, "update account market optin");
                mSessionDelegate.onAccountMarketOptInUpdated(shouldOptInToMarket);
            }
        }));
    }

    @Override
    public void updateAccountEmail(String email, String language) {

        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        params.put("lang", language);

        // accounts.otp.sendCode returns a vToken, and verifyCode must later send that vToken back
        // with the code the user received.
        sendGigyaRequest("accounts.otp.sendCode", params, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onSuccess(GigyaApiResponse response) {
                JSONObject json = null;
                String vToken = null;

                try {
                    // If the response cannot be parsed or has no vToken, the delegate gets a null
                    // token and the fixed message "Error updating email".
                    json = new JSONObject(response.asJson());
                    vToken = json.getString("vToken");
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (json != null) {
                        mLog.e(LOG_TAG, json.toString());
                    }

                    mSessionDelegate.onEmailVerificationCodeSent(null, "Error updating email");
                    return;
                }

                mSessionDelegate.onEmailVerificationCodeSent(vToken, null);
            }

            @Override
            public void onError(GigyaError error) {
                // An SDK error is passed on as a null token plus the SDK's localized message.
                mSessionDelegate.onEmailVerificationCodeSent(null, error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void updateAccountCountry(final String countryCode) {
        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        JSONObject countryObject = new JSONObject();

        try {
            countryObject.put("country", countryCode);
        } catch (JSONException e) {
            mLog.e(LOG_TAG, "Failed to put string in JSON: " + e.getMessage());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("profile", countryObject);

        GIGYA_HANDLER_SERVICE.execute(new SetAccountInfoRunnable(params, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onError(GigyaError error) {
                // As with the locale update, a failure is only logged and the delegate is told
                // only on success.
                logError("accounts.setAccountInfo", "Failed to set account country to: " + countryCode, error, "update account country");
            }

            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.setAccountInfo", "Account country set to: " + countryCode, response, "update account country");
                mSessionDelegate.onAccountCountryUpdated(countryCode);
            }
        }));
    }

    @Override
    public void updateAccountLocale(final String locale) {
        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        // The converted tag, not the raw locale, is the value sent, logged and reported to the
        // delegate.
        String languageTag = GigyaUtils.getCompatibleLanguageTag(locale);

        JSONObject localeObject = new JSONObject();

        try {
            localeObject.put("locale", languageTag);
        } catch (JSONException e) {
            mLog.e(LOG_TAG, "Failed to put string in JSON: " + e.getMessage());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("profile", localeObject);

        GIGYA_HANDLER_SERVICE.execute(new SetAccountInfoRunnable(params, new GigyaCallback<GigyaApiResponse>() {
            @Override
            public void onError(GigyaError error) {
                logError("accounts.setAccountInfo", "Failed to set account locale to: " + languageTag, error, "update account locale");
            }

            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.setAccountInfo", "Account locale set to: " + languageTag, response, "update account locale");
                mSessionDelegate.onAccountLocaleUpdated(languageTag);
            }
        }));
    }

    /**
     * Fetches the account schema and calls the callback once with the beta feature types whose
     * keys appear among the schema's data fields.
     */
    private void getSupportedBetaFeaturesWithCallback(BetaFeatureRequester callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("include", "dataSchema");

        GIGYA_HANDLER_SERVICE.execute(new GetAccountSchemaRunnable(params, new GigyaCallback<GigyaApiResponse>() {

            // Each request gets its own list because it is a field of this anonymous callback. It
            // is filled only on a parsed success and stays empty on any failure.
            final ArrayList<FeatureType> supportedBetaFeatures = new ArrayList<>();

            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.getSchema", "Account schema fetched", response, "get account schema");
                try {
                    // The path is dataSchema.fields. For example, if only one beta feature key is
                    // present among the fields, the callback gets a list of one with result true.
                    JSONObject userfields = new JSONObject(response.asJson()).getJSONObject("dataSchema").getJSONObject("fields");

                    for (FeatureType type : AccountUtils.getBetaProgramFeatureTypes()) {
                        if (userfields.has(GigyaConst.getKeyForFeatureType(type))) {
                            supportedBetaFeatures.add(type);
                        }
                    }

                    mLog.d(LOG_TAG, "Schema allows " + supportedBetaFeatures.size() + " BETA features.");
                    // Every beta feature type has been checked, so the list is complete when
                    // result is true.
                    callback.onAvailableFeaturesResult(supportedBetaFeatures, true);
                } catch (JSONException e) {
                    mLog.d(LOG_TAG, "Failed to parse response account schema: " + e.getMessage());
                    callback.onAvailableFeaturesResult(supportedBetaFeatures, false);
                }
            }

            @Override
            public void onError(GigyaError error) {
                logError("accounts.getSchema", "Failed to fetch account schema: no BETA features allowed", error, "get account schema");
                callback.onAvailableFeaturesResult(supportedBetaFeatures, false);
            }
        }));
    }

    @Override
    public void getSupportedBetaFeatures() {
        if (!this.isAccountProviderSessionValid()) {
            return;
        }

        getSupportedBetaFeaturesWithCallback(new BetaFeatureRequester() {
            @Override
            public void onAvailableFeaturesResult(ArrayList<FeatureType> features, boolean result) {
                // Unlike the initialization path, the delegate is told only when the schema fetch
                // succeeded.
                if (result) {
                    mSessionDelegate.onSupportedBetaFeaturesUpdated(features);
                }
            }
        });
    }

    /**
     * Logs the request name and its parameters, then hands the request to the SDK, which reports
     * the result through responseListener.
     */
    private void sendGigyaRequest(String requestName, Map<String, Object> requestParams, GigyaCallback<GigyaApiResponse> responseListener) {
        final String startMessage = String.format(LOG_RESPONSE_FORMAT, requestName, LOG_STATUS_START);
        mLog.v(LOG_TAG, startMessage + " Sending request with params " + requestParams);
        Gigya.getInstance().send(requestName, requestParams, responseListener);
    }

    private void logSuccess(String tag, String successMessage, GigyaApiResponse response, String requestMethod) {
        // This overload passes a null refresh reason, so no refresh reason is added to the
        // analytics event.
        logSuccess(tag, successMessage, response, null, requestMethod);
    }

    private void logSuccess(String tag, String successMessage, GigyaApiResponse response, RefreshAccountInfoReason refreshReason, String requestMethod) {
        // The response's error code decides in logResponse whether a warning is logged.
        logResponse(tag, successMessage, LOG_STATUS_SUCCESS, response.asJson(), response.getErrorCode(), refreshReason, requestMethod);
    }

    private void logError(String tag, String errorMessage, GigyaError error, String requestMethod) {
        logError(tag, errorMessage, error, null, requestMethod);
    }

    private void logError(String tag, String errorMessage, GigyaError error, RefreshAccountInfoReason refreshReason, String requestMethod) {
        logResponse(tag, errorMessage, LOG_STATUS_FAILURE, error.getData(), error.getErrorCode(), refreshReason, requestMethod);
    }

    private void logResponse(String tag, String message, String status, String responseData, int errorCode, RefreshAccountInfoReason refreshReason, String requestMethod) {
        String logMessage = String.format(LOG_RESPONSE_FORMAT, tag, status) + message;

        // Only non-zero codes are written to the log as warnings, but analytics are sent for every
        // response.
        if (errorCode != 0) {
            mLog.w(LOG_TAG, logMessage);
        }

        // The analytics event records the API name, the error code, the request label and the
        // configured API domain.
        AccountGigyaRequestAnalyticsBuilder builder = AccountGigyaRequestAnalyticsBuilder.create()
                .api(tag)
                .errorCode(errorCode)
                .request(requestMethod)
                .domain(GigyaUtils.getGigyaApiDomain());

        if (refreshReason != null) {
            // A refresh reason is passed only by the account-info fetch, and it is mapped to its
            // key before tracking.
            builder.refreshReason(GigyaConst.getKeyForRefreshAccountInfoReason(refreshReason));
        }

        builder.track();
    }

    /**
     * Fetches account info in one of two modes. A refresh reports onAccountInfoRefreshed, and a
     * session query reports onLogin.
     */
    private class GetAccountInfoRunnable implements Runnable {

        private boolean mIsRefresh = false;
        /**
         * The flag is atomic because the caller's thread sets it and the SDK callback clears it.
         */
        private final AtomicBoolean mIsRunning = new AtomicBoolean(false);
        private GetAccountInfoListener mGetAccountInfoListener = null;
        private RefreshAccountInfoReason mRefreshReason;

        public GetAccountInfoRunnable(boolean isRefresh, RefreshAccountInfoReason reason) {
            mIsRefresh = isRefresh;
            mRefreshReason = reason;
            // The listener is an inner instance, so it reads this runnable's mode, reason and
            // running flag.
            mGetAccountInfoListener = this.new GetAccountInfoListener();
        }

        public boolean isRunning() {
            return mIsRunning.get();
        }

        @Override
        public void run() {
            // Already set by the caller when the task is queued; set again when it starts.
            mIsRunning.set(true);

            Map<String, Object> params = new HashMap<>();
            // locale is asked for as an extra profile field so it is included in the parsed
            // AccountInfo.
            params.put("extraProfileFields", "locale");

            sendGigyaRequest("accounts.getAccountInfo", params, mGetAccountInfoListener);
        }

        private class GetAccountInfoListener extends GigyaCallback<GigyaApiResponse> {

            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.getAccountInfo", "Get account info", response, mRefreshReason, "get account info");
                AccountInfo accountInfo = AccountInfo.create(response.asJson());

                if (mIsRefresh) {
                    mSessionDelegate.onAccountInfoRefreshed(accountInfo);
                } else {
                    mSessionDelegate.onLogin(accountInfo, true);
                }

                // The flag is cleared only after the delegate call returns, so a new query made
                // from inside onLogin is turned away as still in progress.
                mIsRunning.set(false);
            }

            @Override
            public void onError(GigyaError response) {
                logError("accounts.getAccountInfo", "Get account info", response, mRefreshReason, "get account info");
                // Error 403005 logs out; any other error is reported as a failed account info refresh.
                if (response.getErrorCode() == 403005) {
                    // The running flag is still cleared below after the logout call.
                    logout();
                } else {
                    mSessionDelegate.onFailure(AccountError.AccountInfoRefreshFailed);
                }

                mIsRunning.set(false);
            }
        }
    }

    /**
     * Shared by every write method. The params map's top-level keys, such as data, profile,
     * preferences or UID, are sent as given.
     */
    private class SetAccountInfoRunnable implements Runnable {

        private Map<String, Object> mParams;
        private GigyaCallback<GigyaApiResponse> mResponseListener;

        public SetAccountInfoRunnable(Map<String, Object> params, GigyaCallback<GigyaApiResponse> responseListener) {
            mParams = params;
            mResponseListener = responseListener;
        }

        @Override
        public void run() {
            sendGigyaRequest("accounts.setAccountInfo", mParams, mResponseListener);
        }
    }

    /**
     * Used only by getSupportedBetaFeaturesWithCallback, and its callback decides both the feature
     * list and the initialization outcome.
     */
    private class GetAccountSchemaRunnable implements Runnable {

        private Map<String, Object> mParams;
        private GigyaCallback<GigyaApiResponse> mResponseListener;

        public GetAccountSchemaRunnable(Map<String, Object> params, GigyaCallback<GigyaApiResponse> responseListener) {
            mParams = params;
            mResponseListener = responseListener;
        }

        @Override
        public void run() {
            sendGigyaRequest("accounts.getSchema", mParams, mResponseListener);
        }
    }

    /**
     * Reads the account with its preferences included and passes the raw response JSON to the
     * delegate without parsing it.
     */
    private class RequestAccountConsentDateRunnable implements Runnable {

        private RequestAccountConsentDateListener mRequestAccountConsentDateListener = null;

        public RequestAccountConsentDateRunnable() {
            mRequestAccountConsentDateListener = this.new RequestAccountConsentDateListener();
        }

        @Override
        public void run() {

            Map<String, Object> params = new HashMap<>();
            params.put("include", "preferences");

            sendGigyaRequest("accounts.getAccountInfo", params, mRequestAccountConsentDateListener);
        }

        private class RequestAccountConsentDateListener extends GigyaCallback<GigyaApiResponse> {

            @Override
            public void onSuccess(GigyaApiResponse response) {
                logSuccess("accounts.getAccountInfo", "Request legal terms consent date info successful", response, "get legal terms consent");
                mSessionDelegate.onAccountConsentDateReceived(response.asJson());
            }

            @Override
            public void onError(GigyaError error) {
                // A failure is only logged, and the delegate gets no consent callback.
                logError("accounts.getAccountInfo", "Request legal terms consent date info failed", error, "get legal terms consent");
            }
        }
    }

    /**
     * result is false when the schema request failed or could not be parsed, and the list is then
     * empty.
     */
    private interface BetaFeatureRequester {
        void onAvailableFeaturesResult(ArrayList<FeatureType> supportedBetaFeatures, boolean result);
    }

    /**
     * The holder class is loaded only when getInstance first reads INSTANCE, which delays creating
     * the handler until then.
     */
    private static class SingletonHolder {

        private static final GigyaHandler INSTANCE = new GigyaHandler();
    }
}
