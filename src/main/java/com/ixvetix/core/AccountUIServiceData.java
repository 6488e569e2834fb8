/*
 * Defines the account-facing queries and updates a UI layer can make: login state, consent
 * timestamps and links, beta-program toggles, push and email settings, robot ownership lists,
 * location, locale and email-verification data. The nested CppProxy implements every abstract
 * method. Each call passes the proxy's native handle and any arguments to a private native method
 * and returns that method's result unchanged. All state these getters read and these setters write
 * therefore lives on the native side. The Java code here keeps only the handle and adds no
 * locking, caching or checks on the values passed through.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callers that hold this type see only the signatures below; CppProxy is final and not abstract,
 * so the language requires it to supply a body for every one of them.
 */
public abstract class AccountUIServiceData {
    public abstract AccountLoginState getLoginState();
    public abstract AccountInfo getAccountInfo();
    public abstract AccountSettings getAccountSettings();
    /**
     * The answer depends on the FeatureType passed in; setFeatureSwitch takes the same enum plus a
     * boolean, so a caller uses the same FeatureType value to query and to switch a feature.
     */
    public abstract boolean getIsFeatureEnabled(FeatureType feature);
    /**
     * The three consent timestamps are declared as 32-bit int rather than long, so every value a
     * caller receives lies between -2147483648 and 2147483647.
     */
    public abstract int getTermsConsentTimestamp();
    public abstract int getEULAConsentTimestamp();
    public abstract int getPrivacyConsentTimestamp();
    /**
     * The link getters return plain Strings; nothing on the Java side checks them, so a caller
     * that opens one must handle a null or empty result itself.
     */
    public abstract String getDataSecurityUrl();
    public abstract String getMappingRobotsUrl();
    public abstract String getTermsAndConditionsUrl();
    public abstract String getEULAUrl();
    public abstract String getPrivacyPolicyUrl();
    public abstract boolean getCleanMapReportsSupported();
    public abstract boolean getSmartMapReportsSupported();
    /**
     * The toggle feature and its state come from two separate calls, so a caller that needs both
     * reads them one after the other; this class does not bundle them.
     */
    public abstract FeatureType getBetaToggleFeature();
    public abstract BetaFeatureToggleState getBetaToggleState();
    public abstract boolean getNewBetaFeaturesAvailable();
    public abstract boolean getBetaProgramTipAvailable();
    public abstract AccountLoadingState getBetaProgramLoadingState();
    /**
     * List getters declare the concrete ArrayList rather than List, so callers receive a mutable
     * type and may add or remove entries in the list they hold.
     */
    public abstract ArrayList<BetaProgramFeature> getAvailableBetaFeatures();
    public abstract ArrayList<String> getConflictedRobots();
    public abstract AccountLoadingState getPushNotificationsLoadingState();
    public abstract ArrayList<PushNotificationSetting> getUpdatedPushNotificationSetting();
    public abstract PushNotificationsGetSettingsFailedStatus getFailedPushNotificationSettingStatus();
    public abstract boolean getEmailOptInEnabled();
    public abstract boolean getECommerceBetaEnabled();
    public abstract AccountLoadingState getPrivacyLoadingState();
    public abstract PrivacyDestination getPrivacyDestination();
    /**
     * Longitude comes first and latitude second, the reverse of the common lat/lon reading:
     * setGPSCoordinates(13.4f, 52.5f) passes 13.4 as longitude and 52.5 as latitude. A float
     * carries about seven significant digits, so 13.40495 keeps roughly five decimal places.
     */
    public abstract void setGPSCoordinates(float lon, float lat);
    public abstract float getLongitude();
    public abstract float getLatitude();
    public abstract ArrayList<PMIAssetInfo> getRobotsToOwn();
    public abstract ArrayList<PMIAssetInfo> getAlienRobots();
    /**
     * Returned as an int count, while getConflictedRobots returns the conflicting robots
     * themselves as a list of Strings.
     */
    public abstract int getNumberOfConflictingAccounts();
    public abstract boolean hasLoggedInBefore();
    public abstract AccountLoadingState getImageRemovalRequestState();
    public abstract void setImageDeleteTimePeriod(ImageDeleteTimePeriod imageDeleteTimePeriod);
    /**
     * Returns a list of AccountServiceState values rather than a single state, so a caller can see
     * several entries from one call.
     */
    public abstract ArrayList<AccountServiceState> getStateChangelist();
    public abstract ArrayList<AppInfo> getConnectedDevices();
    public abstract RobotAccountSyncStatus getCurrentRobotAccountSyncStatus();
    /**
     * Credentials and the token are plain Strings; this class neither parses nor stores them on
     * the Java side.
     */
    public abstract String getAwsCredentials();
    public abstract String getLastKnownAwsCognitoToken();
    public abstract Error getRefreshAWSCredentialsError();
    /**
     * Takes the whole login response as one String; any parsing happens behind the native call,
     * not in Java.
     */
    public abstract void setLoginResponse(String response);
    public abstract ArrayList<PMIAssetInfo> getRobotsToRemove();
    /**
     * Switches take an enum key and a boolean, so one method covers every FeatureType value and
     * every AccountFlagType value.
     */
    public abstract void setFeatureSwitch(FeatureType feature, boolean on);
    public abstract void setAccountFlag(AccountFlagType flagType, boolean on);
    /**
     * Notification type and the enabled flag are set through two separate calls; nothing in this
     * class ties them together, so a caller that needs both must make both calls.
     */
    public abstract void setPushNotificationType(PushNotificationType type);
    public abstract void setPushNotificationSetting(boolean enabled);
    public abstract void setEmailOptInEnabled(boolean optIn);
    public abstract void setECommerceBetaEnabled(boolean enabled);
    public abstract void setBetaFeatureStatus(boolean enabled);
    /**
     * Answers with a single boolean; the limit it compares against is not visible from Java.
     */
    public abstract boolean isLimitAssetsExceeded();
    public abstract String getEmailVerificationCode();
    public abstract void setEmailVerificationCode(String emailVerificationCode);
    public abstract void setLocale(String locale);
    public abstract String getLocale();

    /**
     * From here on, send-code email, token and error each have their own setter and a matching
     * getter, so every value is written and read in its own call.
     */
    public abstract void setBetaProgramOptIn(boolean optIn);
    public abstract void setBetaFeatureType(FeatureType feature);
    public abstract void setSendCodeEmail(String email);
    public abstract void setSendCodeToken(String token);
    public abstract void setSendCodeError(String error);
    public abstract void setAccountSettings(AccountSettings accountSettings);
    public abstract String getSendCodeEmail();
    public abstract String getSendCodeToken();
    public abstract String getSendCodeError();
    public abstract String getEmailVerificationError();
    public abstract void setEmailVerificationError(String emailVerificationError);
    /**
     * The only setter in this class that takes no argument, so success is signalled by the call
     * itself; setEmailVerificationError, by contrast, carries a String.
     */
    public abstract void setEmailVerificationSucceed();
    public abstract String getHouseholdId();

    /**
     * Final, with a private constructor, so no Java code outside this class can subclass it or
     * create an instance. Each public method reads nativeRef and forwards to a private native
     * method of the same name with a native_ prefix, keeping the arguments in the same order.
     */
    public static final class CppProxy extends AccountUIServiceData
    {
        /**
         * Final and assigned once in the constructor after the zero check, so every forwarding
         * call for the proxy's whole life passes the same handle, and that handle is never 0.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before the field is assigned or the object is registered,
            // so NativeObjectManager is never given 0 and no proxy exists with nativeRef 0.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration comes after nativeRef is set, so the manager receives the same handle
            // the field holds, together with this proxy instance.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed by the raw handle rather than by an instance, so a caller needs only
         * the long value to invoke it.
         */
        public static native void nativeDestroy(long nativeRef);

        public ArrayList<AccountServiceState> getStateChangelist()
        {
            // The handle is passed explicitly as _nativeRef even though the native method is an
            // instance method; every forwarding method below follows this pattern.
            return native_getStateChangelist(this.nativeRef);
        }
        /**
         * Private, so the public wrapper above is the only Java path to this native entry; the
         * same holds for every native_ method in this class.
         */
        private native ArrayList<AccountServiceState> native_getStateChangelist(long _nativeRef);

        public AccountLoadingState getPushNotificationsLoadingState()
        {
            return native_getPushNotificationsLoadingState(this.nativeRef);
        }
        private native AccountLoadingState native_getPushNotificationsLoadingState(long _nativeRef);

        public RobotAccountSyncStatus getCurrentRobotAccountSyncStatus()
        {
            return native_getCurrentRobotAccountSyncStatus(this.nativeRef);
        }
        private native RobotAccountSyncStatus native_getCurrentRobotAccountSyncStatus(long _nativeRef);

        public ArrayList<String> getConflictedRobots()
        {
            return native_getConflictedRobots(this.nativeRef);
        }
        private native ArrayList<String> native_getConflictedRobots(long _nativeRef);

        public int getNumberOfConflictingAccounts()
        {
            // The count arrives as an int straight from native code; the Java side does no bounds
            // or sign check.
            return native_getNumberOfConflictingAccounts(this.nativeRef);
        }
        private native int native_getNumberOfConflictingAccounts(long _nativeRef);

        public ArrayList<PMIAssetInfo> getRobotsToOwn()
        {
            // Robots to own, robots to remove and alien robots are three separate native calls, so
            // this class takes no single snapshot; a caller that compares the lists gets each one
            // at its own moment.
            return native_getRobotsToOwn(this.nativeRef);
        }
        private native ArrayList<PMIAssetInfo> native_getRobotsToOwn(long _nativeRef);

        public ArrayList<PMIAssetInfo> getRobotsToRemove()
        {
            return native_getRobotsToRemove(this.nativeRef);
        }
        private native ArrayList<PMIAssetInfo> native_getRobotsToRemove(long _nativeRef);

        public ArrayList<PMIAssetInfo> getAlienRobots()
        {
            return native_getAlienRobots(this.nativeRef);
        }
        private native ArrayList<PMIAssetInfo> native_getAlienRobots(long _nativeRef);

        public AccountLoadingState getBetaProgramLoadingState()
        {
            return native_getBetaProgramLoadingState(this.nativeRef);
        }
        private native AccountLoadingState native_getBetaProgramLoadingState(long _nativeRef);

        public AccountLoadingState getPrivacyLoadingState()
        {
            return native_getPrivacyLoadingState(this.nativeRef);
        }
        private native AccountLoadingState native_getPrivacyLoadingState(long _nativeRef);

        public PrivacyDestination getPrivacyDestination()
        {
            return native_getPrivacyDestination(this.nativeRef);
        }
        private native PrivacyDestination native_getPrivacyDestination(long _nativeRef);

        public boolean getIsFeatureEnabled(FeatureType feature)
        {
            // The FeatureType goes through as the second argument, after the handle, so one native
            // entry answers for every feature.
            return native_getIsFeatureEnabled(this.nativeRef, feature);
        }
        private native boolean native_getIsFeatureEnabled(long _nativeRef, FeatureType feature);

        public PushNotificationsGetSettingsFailedStatus getFailedPushNotificationSettingStatus()
        {
            return native_getFailedPushNotificationSettingStatus(this.nativeRef);
        }
        private native PushNotificationsGetSettingsFailedStatus native_getFailedPushNotificationSettingStatus(long _nativeRef);

        public ArrayList<PushNotificationSetting> getUpdatedPushNotificationSetting()
        {
            return native_getUpdatedPushNotificationSetting(this.nativeRef);
        }
        private native ArrayList<PushNotificationSetting> native_getUpdatedPushNotificationSetting(long _nativeRef);

        public void setPushNotificationType(PushNotificationType type)
        {
            // The enum value is handed over unchanged; no mapping to a number happens in Java.
            native_setPushNotificationType(this.nativeRef, type);
        }
        private native void native_setPushNotificationType(long _nativeRef, PushNotificationType type);

        public void setPushNotificationSetting(boolean enabled)
        {
            native_setPushNotificationSetting(this.nativeRef, enabled);
        }
        private native void native_setPushNotificationSetting(long _nativeRef, boolean enabled);

        public void setEmailOptInEnabled(boolean optIn)
        {
            native_setEmailOptInEnabled(this.nativeRef, optIn);
        }
        private native void native_setEmailOptInEnabled(long _nativeRef, boolean optIn);

        public boolean getEmailOptInEnabled()
        {
            return native_getEmailOptInEnabled(this.nativeRef);
        }
        private native boolean native_getEmailOptInEnabled(long _nativeRef);

        public boolean getECommerceBetaEnabled()
        {
            return native_getECommerceBetaEnabled(this.nativeRef);
        }
        private native boolean native_getECommerceBetaEnabled(long _nativeRef);

        public void setECommerceBetaEnabled(boolean enabled)
        {
            native_setECommerceBetaEnabled(this.nativeRef, enabled);
        }
        private native void native_setECommerceBetaEnabled(long _nativeRef, boolean enabled);

        public void setAccountSettings(AccountSettings accountSettings)
        {
            // The whole AccountSettings value is passed in one call rather than field by field;
            // getAccountSettings below returns a value of the same type.
            native_setAccountSettings(this.nativeRef, accountSettings);
        }
        private native void native_setAccountSettings(long _nativeRef, AccountSettings accountSettings);

        public AccountSettings getAccountSettings()
        {
            return native_getAccountSettings(this.nativeRef);
        }
        private native AccountSettings native_getAccountSettings(long _nativeRef);

        public void setBetaProgramOptIn(boolean optIn)
        {
            native_setBetaProgramOptIn(this.nativeRef, optIn);
        }
        private native void native_setBetaProgramOptIn(long _nativeRef, boolean optIn);

        public void setBetaFeatureStatus(boolean enable)
        {
            // The parameter here is named enable while the abstract declaration uses enabled; only
            // the position matters, so the value passes through the same way.
            native_setBetaFeatureStatus(this.nativeRef, enable);
        }
        private native void native_setBetaFeatureStatus(long _nativeRef, boolean enable);

        public void setBetaFeatureType(FeatureType betaFeatureType)
        {
            native_setBetaFeatureType(this.nativeRef, betaFeatureType);
        }
        private native void native_setBetaFeatureType(long _nativeRef, FeatureType betaFeatureType);

        public void setLoginResponse(String loginResponse)
        {
            // The response string goes through untouched; the Java side does no check for null or
            // empty text.
            native_setLoginResponse(this.nativeRef, loginResponse);
        }
        private native void native_setLoginResponse(long _nativeRef, String loginResponse);

        public ArrayList<BetaProgramFeature> getAvailableBetaFeatures()
        {
            return native_getAvailableBetaFeatures(this.nativeRef);
        }
        private native ArrayList<BetaProgramFeature> native_getAvailableBetaFeatures(long _nativeRef);

        public boolean getBetaProgramTipAvailable()
        {
            return native_getBetaProgramTipAvailable(this.nativeRef);
        }
        private native boolean native_getBetaProgramTipAvailable(long _nativeRef);

        public void setSendCodeEmail(String sendCodeEmail)
        {
            // The send-code email, token and error each cross in a separate native call, so
            // setting all three means three calls in whatever order the caller chooses.
            native_setSendCodeEmail(this.nativeRef, sendCodeEmail);
        }
        private native void native_setSendCodeEmail(long _nativeRef, String sendCodeEmail);

        public void setSendCodeToken(String sendCodeToken)
        {
            native_setSendCodeToken(this.nativeRef, sendCodeToken);
        }
        private native void native_setSendCodeToken(long _nativeRef, String sendCodeToken);

        public void setSendCodeError(String sendCodeError)
        {
            native_setSendCodeError(this.nativeRef, sendCodeError);
        }
        private native void native_setSendCodeError(long _nativeRef, String sendCodeError);

        public String getSendCodeEmail()
        {
            return native_getSendCodeEmail(this.nativeRef);
        }
        private native String native_getSendCodeEmail(long _nativeRef);

        public String getSendCodeToken()
        {
            return native_getSendCodeToken(this.nativeRef);
        }
        private native String native_getSendCodeToken(long _nativeRef);

        public String getSendCodeError()
        {
            return native_getSendCodeError(this.nativeRef);
        }
        private native String native_getSendCodeError(long _nativeRef);

        public void setEmailVerificationCode(String emailVerificationCode)
        {
            native_setEmailVerificationCode(this.nativeRef, emailVerificationCode);
        }
        private native void native_setEmailVerificationCode(long _nativeRef, String emailVerificationCode);

        public String getEmailVerificationCode()
        {
            return native_getEmailVerificationCode(this.nativeRef);
        }
        private native String native_getEmailVerificationCode(long _nativeRef);

        public void setEmailVerificationSucceed()
        {
            // No argument beyond the handle crosses, so the native method learns of success only
            // from which entry was called.
            native_setEmailVerificationSucceed(this.nativeRef);
        }
        private native void native_setEmailVerificationSucceed(long _nativeRef);

        public void setEmailVerificationError(String emailVerificationError)
        {
            native_setEmailVerificationError(this.nativeRef, emailVerificationError);
        }
        private native void native_setEmailVerificationError(long _nativeRef, String emailVerificationError);

        public String getEmailVerificationError()
        {
            return native_getEmailVerificationError(this.nativeRef);
        }
        private native String native_getEmailVerificationError(long _nativeRef);

        public FeatureType getBetaToggleFeature()
        {
            return native_getBetaToggleFeature(this.nativeRef);
        }
        private native FeatureType native_getBetaToggleFeature(long _nativeRef);

        public BetaFeatureToggleState getBetaToggleState()
        {
            return native_getBetaToggleState(this.nativeRef);
        }
        private native BetaFeatureToggleState native_getBetaToggleState(long _nativeRef);

        public boolean getNewBetaFeaturesAvailable()
        {
            return native_getNewBetaFeaturesAvailable(this.nativeRef);
        }
        private native boolean native_getNewBetaFeaturesAvailable(long _nativeRef);

        public boolean getCleanMapReportsSupported()
        {
            return native_getCleanMapReportsSupported(this.nativeRef);
        }
        private native boolean native_getCleanMapReportsSupported(long _nativeRef);

        public boolean getSmartMapReportsSupported()
        {
            return native_getSmartMapReportsSupported(this.nativeRef);
        }
        private native boolean native_getSmartMapReportsSupported(long _nativeRef);

        public String getTermsAndConditionsUrl()
        {
            return native_getTermsAndConditionsUrl(this.nativeRef);
        }
        private native String native_getTermsAndConditionsUrl(long _nativeRef);

        public String getEULAUrl()
        {
            return native_getEULAUrl(this.nativeRef);
        }
        private native String native_getEULAUrl(long _nativeRef);

        public String getPrivacyPolicyUrl()
        {
            return native_getPrivacyPolicyUrl(this.nativeRef);
        }
        private native String native_getPrivacyPolicyUrl(long _nativeRef);

        public String getDataSecurityUrl()
        {
            return native_getDataSecurityUrl(this.nativeRef);
        }
        private native String native_getDataSecurityUrl(long _nativeRef);

        public String getMappingRobotsUrl()
        {
            return native_getMappingRobotsUrl(this.nativeRef);
        }
        private native String native_getMappingRobotsUrl(long _nativeRef);

        public int getTermsConsentTimestamp()
        {
            // The native result is returned as a 32-bit int, the same width the abstract
            // declaration promises.
            return native_getTermsConsentTimestamp(this.nativeRef);
        }
        private native int native_getTermsConsentTimestamp(long _nativeRef);

        public int getEULAConsentTimestamp()
        {
            return native_getEULAConsentTimestamp(this.nativeRef);
        }
        private native int native_getEULAConsentTimestamp(long _nativeRef);

        public int getPrivacyConsentTimestamp()
        {
            return native_getPrivacyConsentTimestamp(this.nativeRef);
        }
        private native int native_getPrivacyConsentTimestamp(long _nativeRef);

        public AccountLoginState getLoginState()
        {
            return native_getLoginState(this.nativeRef);
        }
        private native AccountLoginState native_getLoginState(long _nativeRef);

        public ArrayList<AppInfo> getConnectedDevices()
        {
            return native_getConnectedDevices(this.nativeRef);
        }
        private native ArrayList<AppInfo> native_getConnectedDevices(long _nativeRef);

        public String getAwsCredentials()
        {
            return native_getAwsCredentials(this.nativeRef);
        }
        private native String native_getAwsCredentials(long _nativeRef);

        public void setGPSCoordinates(float Lon, float Lat)
        {
            // The order is Lon then Lat, matching the abstract signature; swapping the two
            // arguments at a call site would silently store latitude as longitude.
            native_setGPSCoordinates(this.nativeRef, Lon, Lat);
        }
        private native void native_setGPSCoordinates(long _nativeRef, float Lon, float Lat);

        public float getLatitude()
        {
            // Latitude and longitude come back through two separate native calls, so this class
            // makes no pairing guarantee between them.
            return native_getLatitude(this.nativeRef);
        }
        private native float native_getLatitude(long _nativeRef);

        public float getLongitude()
        {
            return native_getLongitude(this.nativeRef);
        }
        private native float native_getLongitude(long _nativeRef);

        public AccountInfo getAccountInfo()
        {
            return native_getAccountInfo(this.nativeRef);
        }
        private native AccountInfo native_getAccountInfo(long _nativeRef);

        public boolean hasLoggedInBefore()
        {
            return native_hasLoggedInBefore(this.nativeRef);
        }
        private native boolean native_hasLoggedInBefore(long _nativeRef);

        public boolean isLimitAssetsExceeded()
        {
            return native_isLimitAssetsExceeded(this.nativeRef);
        }
        private native boolean native_isLimitAssetsExceeded(long _nativeRef);

        public AccountLoadingState getImageRemovalRequestState()
        {
            return native_getImageRemovalRequestState(this.nativeRef);
        }
        private native AccountLoadingState native_getImageRemovalRequestState(long _nativeRef);

        public void setImageDeleteTimePeriod(ImageDeleteTimePeriod imageDeleteTimePeriod)
        {
            native_setImageDeleteTimePeriod(this.nativeRef, imageDeleteTimePeriod);
        }
        private native void native_setImageDeleteTimePeriod(long _nativeRef, ImageDeleteTimePeriod imageDeleteTimePeriod);

        public Error getRefreshAWSCredentialsError()
        {
            // Hands back whatever Error object the native side returns.
            return native_getRefreshAWSCredentialsError(this.nativeRef);
        }
        private native Error native_getRefreshAWSCredentialsError(long _nativeRef);

        public void setFeatureSwitch(FeatureType feature, boolean on)
        {
            // Both the enum key and the boolean pass through in the same order as the public
            // signature.
            native_setFeatureSwitch(this.nativeRef, feature, on);
        }
        private native void native_setFeatureSwitch(long _nativeRef, FeatureType feature, boolean on);

        public void setAccountFlag(AccountFlagType flagType, boolean on)
        {
            // Mirrors setFeatureSwitch but is keyed by AccountFlagType, so flags and features are
            // set through separate native entries.
            native_setAccountFlag(this.nativeRef, flagType, on);
        }
        private native void native_setAccountFlag(long _nativeRef, AccountFlagType flagType, boolean on);

        public String getHouseholdId()
        {
            return native_getHouseholdId(this.nativeRef);
        }
        private native String native_getHouseholdId(long _nativeRef);

        public String getLastKnownAwsCognitoToken()
        {
            // The token comes back as a plain String, the same as getAwsCredentials.
            return native_getLastKnownAwsCognitoToken(this.nativeRef);
        }
        private native String native_getLastKnownAwsCognitoToken(long _nativeRef);

        public String getLocale()
        {
            return native_getLocale(this.nativeRef);
        }
        private native String native_getLocale(long _nativeRef);

        public void setLocale(String locale)
        {
            // The locale is a free-form String; no Java-side parsing or validation happens before
            // the native call.
            native_setLocale(this.nativeRef, locale);
        }
        private native void native_setLocale(long _nativeRef, String locale);
    }
}
