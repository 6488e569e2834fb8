/*
 * Declares a fixed set of constants with no fields, constructors or methods, whose names cover
 * loading states, change and result events, and settings or value names; none carries data of its
 * own.
 */
package com.ixvetix.core;

public enum AccountServiceState {
    /**
     * Constants take ordinals in declaration order from zero, so inserting, removing or reordering
     * an entry changes ordinal() and the order of values() for every constant after it.
     */
    PushNotificationsLoadingState,
    BetaProgramLoadingState,
    PrivacyLoadingState,
    PrivacyDestinationChanged,
    AccountFeatureStatusChanged,
    AccountSettingsChanged,
    HomeLocationChanged,
    PushNotificationSettingsInitialFetchFailed,
    PushNotificationSettingsUpdated,
    /**
     * The enum makes no distinction between event-like names and names that read as types or
     * values; each is a plain singleton compared by identity.
     */
    PushNotificationType,
    PushNotificationSetting,
    PushNotificationEmailOptInEnabled,
    SendCodeTokenReceived,
    SendCodeErrorReceived,
    EmailVerificationCodeVerified,
    EmailVerificationErrorReceived,
    BetaFeatureType,
    BetaFeatureStatus,
    BetaProgramFeatures,
    BetaProgramTipAvailable,
    BetaFeatureToggleStateChanged,
    NewBetaFeaturesAvailable,
    ECommerceBetaEnabled,
    CleanMapReportsSupported,
    SmartMapReportsSupported,
    TermsAndConditionsUrl,
    EULAUrl,
    PrivacyPolicyUrl,
    DataSecurityUrl,
    MappingRobotsUrl,
    TermsConsentDate,
    EULAConsentDate,
    PrivacyConsentDate,
    ImageRemovalRequestState,
    ImageDeleteTimePeriodChanged,
    LoginState,
    ConnectedDevices,
    GetConnectedDevicesFailed,
    LogoutAllDevicesFailed,
    HouseholdIdChanged,
    RobotAccountSyncStatusChanged,
    AwsLoggedIn,
    RefreshAwsCredentialsFailed,
    AccountInfoRefreshed,
    AccountInfoRefreshedFailed,
    LimitExceeded,
    ServiceDiscoveryFailed,
    HasLoggedInBefore,
    AccountFlagUpdateFailed,
    AccountFeatureUpdateFailed,
    AccountConsentDateUpdated,
    AccountConsentDateUpdateFailed,
    PersonalInformationRequestedSuccessfully,
    PersonalInformationRequestFailed,
    AccountDeletionSucceeded,
    AccountDeletionFailed,
    AlienRobotsAvailabilityStatusChanged,
    /**
     * Invalid is declared last, so with 58 constants its ordinal is 57.
     */
    Invalid;
}
