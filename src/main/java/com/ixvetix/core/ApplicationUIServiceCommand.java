/*
 * Lists the commands the application service accepts as a plain enum; each constant's ordinal
 * follows its declaration order, so inserting or moving one shifts the ordinals of every constant
 * after it.
 */
package com.ixvetix.core;

/**
 * The commands of ApplicationUIService.sendCommand, each with its ApplicationUIServiceData.
 */
public enum ApplicationUIServiceCommand {
    ApplicationMigratedLegacyModel,
    UpdateApplicationData,
    CurrentAssetChanged,
    SubmitSurveyResponse,
    StartSurveyFeedbackFlow,
    RequestSurveyData,
    EndSurveyFeedbackFlow,
    SubmitBugReport,
    ForceAppReviewFlow,
    InitiateResetOrRemoveAsset,
    ConfirmResetOrRemoveAsset,
    AssetResetOrRemovalCancelled,
    AcknowledgeResetOrRemovalSuccessHandled,
    ContinueWithLocalResetOrRemove,
    SendHttpsRequest,
    ApplicationForegrounded,
    ApplicationBackgrounded,
    ApplicationLaunched;
}
