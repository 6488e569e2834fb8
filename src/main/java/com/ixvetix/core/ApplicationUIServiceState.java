/*
 * Lists the change kinds that ApplicationUIServiceData.getStateChangelist returns; the trailing
 * semicolon lets a new constant follow the last one without editing other lines.
 */
package com.ixvetix.core;

/** ApplicationUIServiceState values. */
public enum ApplicationUIServiceState {
    UpdateAssetsReadyStatus,
    ShowBugReportSubmissionSucceeded,
    ShowBugReportSubmissionFailed,
    ShowBugReportDescriptionEmpty,
    ShowConfirmAssetResetOrRemoveWidget,
    AssetResetOrRemoveFlowStarted,
    ShowAssetResetOrRemoveFailedOnRemote,
    ShowAssetResetFailedOnLocal,
    ShowResetOrRemoveSuccessWidget,
    AssetResetOrRemoveFlowFinished,
    AssetResetOrRemoveFlowCanceled,
    UpdateSurveyRequestStatus,
    UpdateUIForSurveyAction,
    ;
}
