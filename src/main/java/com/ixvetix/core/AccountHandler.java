/*
 * Has no state or code of its own, so a platform subclass supplies every method. Most methods
 * return void, and their results have no way back here other than the delegate given to
 * setAccountSessionDelegate.
 */
package com.ixvetix.core;

/**
 * The platform's account provider (sign-in sessions, account flags and features), driven by the
 * native account service, which hears back through the AccountSessionDelegate.
 */
public abstract class AccountHandler {
    /**
     * Answers synchronously, unlike querySessionState, which returns nothing.
     */
    public abstract SessionInformation getCurrentSessionInfo();

    public abstract void initializeAccountProvider(String apiKey, String apiDomain);

    public abstract boolean isAccountProviderSessionValid();

    public abstract boolean isVirtual();

    public abstract void querySessionState();

    public abstract void refreshAccountInfo(RefreshAccountInfoReason reason);

    public abstract void setAccountSessionDelegate(AccountSessionDelegate delegate);

    public abstract void updateFlagValue(AccountFlagType flagType, boolean newValue);

    public abstract void updateFeatureStatus(FeatureType type, long value);

    public abstract void logout();

    public abstract void verifyCode(String verificationCode, String verificationToken);

    public abstract void updateLegalTermsConsentDate();

    public abstract void requestLegalTermsConsentDateInfo();

    public abstract void updateMarketOptIn(boolean shouldOptInToMarket);

    public abstract void updateAccountEmail(String email, String language);

    public abstract void updateAccountCountry(String countryCode);

    public abstract void updateAccountLocale(String locale);

    /**
     * Despite its get prefix it returns void, so no list comes back from this call.
     */
    public abstract void getSupportedBetaFeatures();
}
