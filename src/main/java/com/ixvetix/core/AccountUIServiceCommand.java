/*
 * Lists the seventeen commands that AccountService.sendCommand takes, covering setup, settings,
 * logout, devices, the beta program, legal consent and credential refresh.
 */
package com.ixvetix.core;

/**
 * The commands of AccountService.sendCommand, each with its AccountUIServiceData.
 */
public enum AccountUIServiceCommand {
    Initialize,
    UpdateEmailOptIn,
    GetAccountSettings,
    StartPushNotificationSettingsFlow,
    EndPushNotificationSettingsFlow,
    UpdateAccountSettings,
    Logout,
    ConfirmAccountForRobotSync,
    GetConnectedDevices,
    LogoutAllDevices,
    BetaProgramTipDismissed,
    StartBetaProgramFlow,
    BetaFeatureStatusChanged,
    BetaProgramOptIn,
    ConsentLegalTerms,
    ResetAccountProvider,
    RefreshAWSCredentials;
}
