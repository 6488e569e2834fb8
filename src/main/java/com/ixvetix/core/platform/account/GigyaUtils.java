/*
 * Builds a Gigya screen-set plugin fragment by filling a raw HTML template with positional values
 * and a JSON parameter object. It then attaches a callback that turns plugin events into analytics
 * calls and GigyaPluginFragmentCallback notifications. The static Config is shared by fragment
 * creation and getGigyaApiDomain, so setGigyaConfig has to run before createGigyaPluginFragment
 * for the template to get the intended domain and key. On login, the session token and secret are
 * copied into SharedDataManager, which the other credential helpers read and clear.
 */
package com.ixvetix.core.platform.account;

import android.content.Context;
import android.text.TextUtils;

import com.gigya.android.sdk.Config;
import com.gigya.android.sdk.Gigya;
import com.gigya.android.sdk.GigyaPluginCallback;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.session.SessionInfo;
import com.gigya.android.sdk.ui.plugin.GigyaPluginEvent;
import com.gigya.android.sdk.ui.plugin.GigyaPluginFragment;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.platform.R;
import com.ixvetix.core.platform.extensions.StringExtensions;
import com.ixvetix.core.platform.filesystem.FileUtils;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.utils.AccountGigyaRequestAnalyticsBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GigyaUtils {

    private static final String LOG_TAG = GigyaUtils.class.getSimpleName();
    private static final String SCREEN_SET_KEY = "screenSet";
    private static final String START_SCREEN_KEY = "startScreen";
    private static final String AUTH_FLOW_KEY = "authFlow";
    private static final String DEVICE_TYPE_KEY = "deviceType";
    private static final String CONTAINER_ID_KEY = "containerID";
    private static final String AUTH_FLOW_VALUE = "redirect";
    private static final String DEVICE_TYPE_VALUE = "mobile";
    private static final String LANGUAGE_KEY = "lang";
    private static final String RESPONSE_KEY = "response";
    private static final String OPERATION = "operation";
    private static final String STATUS_MESSAGE = "statusMessage";
    private static final String ERROR_CODE_KEY = "errorCode";
    private static final int DEFAULT_ERROR_CODE = -1;

    /**
     * Replaced as a whole by setGigyaConfig. Fragments created earlier keep the Config object they
     * were given.
     */
    private static Config mConfig = new Config();

    /**
     * Writes null to both the token and the secret. Each setter reloads and saves the shared blob
     * separately, so this takes two round trips.
     */
    public static void clearSharedSessionCredentials() {
        SharedDataManager sharedDataManager = SharedDataManager.getInstance();
        sharedDataManager.setAuthToken(null);
        sharedDataManager.setSecret(null);
    }

    public static GigyaPluginFragment<GigyaAccount> createGigyaPluginFragment(
            Context context,
            String screenSet,
            String startScreen,
            GigyaPluginFragmentCallback callback) {

        // The template must contain format placeholders whose order and types match the arguments
        // passed to String.format below.
        String html = FileUtils.convertRawResourceToString(context.getResources(), R.raw.gigya_template);

        Map<String, String> params = new HashMap<>();
        params.put(SCREEN_SET_KEY, screenSet);
        params.put(AUTH_FLOW_KEY, AUTH_FLOW_VALUE);
        params.put(DEVICE_TYPE_KEY, DEVICE_TYPE_VALUE);
        params.put(START_SCREEN_KEY, startScreen);
        params.put(CONTAINER_ID_KEY, "pluginContainer");
        // The language comes from the stored locale tag and is normalised by
        // getCompatibleLanguageTag, so "en-GB" is sent as "en".
        params.put(LANGUAGE_KEY, getCompatibleLanguageTag(LocaleUtils.getLanguageTag(LocaleUtils.getLocaleFromStoredLanguageTag(context))));

        Log.d(LOG_TAG, String.format("createGigyaPluginFragment: %s, %s, %s", screenSet, startScreen, params.get(LANGUAGE_KEY)));

        GigyaPluginFragment<GigyaAccount> gigyaPluginFragment = new GigyaPluginFragment<>();

        gigyaPluginFragment.setWebBridge(Gigya.getInstance(GigyaAccount.class).createWebBridge());
        gigyaPluginFragment.setConfig(mConfig);
        // The arguments are positional. Reordering them, or changing the template's placeholders,
        // breaks the format or shifts values into the wrong slots. The last argument is the params
        // map serialised as a JSON object string.
        gigyaPluginFragment.setHtml(String.format(html,
                "gsapi", "on_js_exception",
                "gsapi", "on_js_load_error",
                10000,
                mConfig.getApiDomain(), mConfig.getApiKey(),
                "pluginContainer", "accounts.screenSet", new JSONObject(params).toString()));

        GigyaPluginCallback<GigyaAccount> gigyaPluginCallback = new GigyaPluginCallback<GigyaAccount>() {

            // These per-fragment flags make login handling and first-load handling run at most
            // once for each created fragment, even if the plugin fires the event again.
            private boolean mHasLoggedIn = false;
            private boolean mHasFragmentLoaded = false;

            @Override
            public void onAfterScreenLoad(GigyaPluginEvent event) {
                // Only the first screen load counts. Later screen changes inside the same fragment
                // neither track a view nor call onFragmentLoaded again.
                if (!mHasFragmentLoaded) {
                    Map<String, Object> eventMap = event.getEventMap();

                    String screen = "";
                    if (eventMap.containsKey("screen")) {
                        screen = eventMap.get("screen").toString();
                    }
                    if (callback != null) {
                        if (!TextUtils.isEmpty(screen))
                            trackScreenViewed(screen);
                        callback.onFragmentLoaded();
                    }
                    // Set even when callback is null, so a fragment without a callback still skips
                    // every later load.
                    mHasFragmentLoaded = true;
                }
            }

            @Override
            public void onHide(GigyaPluginEvent event, String startScreen) {
                if (callback != null) {
                    callback.onFragmentHidden(startScreen);
                }
            }

            @Override
            public void onError(GigyaPluginEvent event) {
                Log.e(LOG_TAG, "onError: " + StringExtensions.asPrettyJson(event.asJson()));
                Map<String, Object> eventMap = event.getEventMap();
                int errorCode = DEFAULT_ERROR_CODE;
                try {
                    if (eventMap.containsKey(ERROR_CODE_KEY)) {
                        // The value is parsed through its string form, so an Integer 403 or a
                        // String "403" both give 403. Text such as "abc" hits the catch and leaves
                        // the code at -1.
                        errorCode = Integer.parseInt(String.valueOf(eventMap.get(ERROR_CODE_KEY)));
                    }
                } catch (NumberFormatException numberFormatException) {
                    Log.w(LOG_TAG, "Failed to parse Gigya response: " + numberFormatException);
                }
                if (callback != null) {
                    callback.onFragmentError(errorCode);
                }
            }

            @Override
            public void onAfterSubmit(GigyaPluginEvent event) {
                String screen = "";
                Log.pii(LOG_TAG, "onAfterSubmit: " + StringExtensions.asPrettyJson(event.asJson()), "onAfterSubmit: ");

                Map<String, Object> eventMap = event.getEventMap();
                AccountGigyaRequestAnalyticsBuilder builder = AccountGigyaRequestAnalyticsBuilder.create();

                int errorCode = DEFAULT_ERROR_CODE;
                try {
                    // Fields parse in order: operation, errorCode, statusMessage. If a later field
                    // fails, the builder keeps the ones already set.
                    if (eventMap.containsKey(RESPONSE_KEY)) {
                        JSONObject response = new JSONObject(eventMap.get(RESPONSE_KEY).toString());
                        if (response.has(OPERATION)) {
                            String operation = response.getString(OPERATION);
                            // Removes every slash and then trims, so " /accounts.login" becomes
                            // "accounts.login".
                            operation = operation.replace("/", "").trim();
                            builder.api(operation);
                        }
                        if (response.has(ERROR_CODE_KEY)) {
                            errorCode = response.getInt(ERROR_CODE_KEY);
                            builder.errorCode(errorCode);
                        }
                        if (response.has(STATUS_MESSAGE)) {
                            String errorMessage = response.getString(STATUS_MESSAGE);
                            builder.errorMessage(errorMessage);
                        }
                    }
                } catch (JSONException | ClassCastException e) {
                    Log.w(LOG_TAG, "Failed to parse Gigya response: " + e);
                }

                // The screen is read outside the try, so analytics and the callback still get it
                // when the response JSON is malformed.
                if (eventMap.containsKey("screen")) {
                    screen = eventMap.get("screen").toString();
                    String requestName = getAnalyticsRequestName(screen);
                    if (!TextUtils.isEmpty(requestName))
                        builder.request(requestName);
                }

                // The domain is added and the event is tracked on every submit, even when no
                // response or error code was present.
                builder.domain(mConfig.getApiDomain());
                builder.track();

                if (callback != null) {
                    // The callback receives "" when the event has no screen, and -1 when no error
                    // code was parsed.
                    callback.onFragmentFinished(screen, errorCode);
                }
            }

            @Override
            public void onLogin(GigyaAccount account) {
                if (!mHasLoggedIn) {
                    Log.d(LOG_TAG, "User was logged in");
                    // The session is copied to the shared store before querySessionState, so the
                    // shared credentials are already in place when the session state is queried.
                    setSharedSessionCredentials(GigyaHandler.getInstance().getSessionInfo());
                    GigyaHandler.getInstance().querySessionState();
                    AnalyticsSubsystem.getInstance().trackEvent("user logged in");
                    mHasLoggedIn = true;
                }
            }
        };

        gigyaPluginFragment.setCallback(gigyaPluginCallback);

        return gigyaPluginFragment;
    }

    /**
     * Maps a screen id to an analytics request label. An unknown id logs a warning and returns "",
     * which the caller treats as "no request".
     */
    private static String getAnalyticsRequestName(String screen) {
        switch (screen) {
            case "gigya-login-screen":
                return "login";
            case "gigya-forgot-password-screen":
                return "forgot password";
            case "gigya-register-screen":
                return "register account";
            case "gigya-verify-new-email":
                return "verify new email";
            case "gigya-change-password-screen":
                return "update account password";
            case "gigya-update-profile-screen":
                return "update account info";
        }

        Log.w(LOG_TAG, String.format("Unhandled Gigya request analytics for %s screen", screen));
        return "";
    }

    /**
     * The input must be non-null. "auto" is first replaced by the tag of the automatic locale, and
     * that result then goes through the same mapping.
     */
    public static String getCompatibleLanguageTag(String languageTag) {
        if (languageTag.equalsIgnoreCase("auto")) {
            languageTag = LocaleUtils.getLanguageTagForAutoLocale();
        }
        if (languageTag.equalsIgnoreCase("es-ES")) {
            languageTag = "es";
        } else if (languageTag.equalsIgnoreCase("nb")) {
            languageTag = "no";
        } else if (languageTag.equalsIgnoreCase("iw")) {
            languageTag = "he";
        } else if (languageTag.equalsIgnoreCase("en-GB")) {
            languageTag = "en";
        }
        // Any tag not mapped above is only lowercased, so "pt-BR" becomes "pt-br".
        return languageTag.toLowerCase();
    }

    public static String getGigyaApiDomain() {
        return mConfig.getApiDomain();
    }

    public static SessionInfo getSharedSessionCredentials() {
        SharedDataManager sharedDataManager = SharedDataManager.getInstance();
        // The SessionInfo constructor takes the secret first and the token second. Either one is
        // null if it was never stored or was cleared.
        return new SessionInfo(sharedDataManager.getSecret(), sharedDataManager.getAuthToken());
    }

    public static boolean isSharedAccountAccessible() {
        return SharedDataManager.getInstance().canAccessAccount();
    }

    public static void setGigyaConfig(Config config) {
        mConfig = config;
    }

    public static void setSharedSessionCredentials(SessionInfo sessionInfo) {
        // A null or invalid session leaves the stored token and secret untouched, without clearing
        // them.
        if (sessionInfo != null && sessionInfo.isValid()) {
            SharedDataManager sharedDataManager = SharedDataManager.getInstance();
            sharedDataManager.setAuthToken(sessionInfo.getSessionToken());
            sharedDataManager.setSecret(sessionInfo.getSessionSecret());
        }
    }

    /**
     * Only four screen ids produce a view event. Any other id just logs a warning.
     */
    private static void trackScreenViewed(String screen) {
        AnalyticsSubsystem analyticsSubsystem = AnalyticsSubsystem.getInstance();
        switch (screen) {
            case "gigya-login-screen":
                analyticsSubsystem.trackEvent("login viewed");
                break;
            case "gigya-update-profile-screen":
                analyticsSubsystem.trackEvent("update profile viewed");
                break;
            case "gigya-change-password-screen":
                analyticsSubsystem.trackEvent("account update password viewed");
                break;
            case "gigya-register-screen":
                analyticsSubsystem.trackEvent("create account viewed");
                break;
            default:
                Log.w(LOG_TAG, "Unhandled Gigya screen viewed analytics for %s screen", screen);
                break;
        }
    }

    /**
     * onFragmentLoaded and onFragmentHidden have empty defaults, so an implementer must supply
     * only the finish and error handlers.
     */
    public interface GigyaPluginFragmentCallback {
        default void onFragmentLoaded() {}

        default void onFragmentHidden(String startScreen) {}

        void onFragmentFinished(String screenId, int errorCode);

        void onFragmentError(int errorCode);
    }

}
