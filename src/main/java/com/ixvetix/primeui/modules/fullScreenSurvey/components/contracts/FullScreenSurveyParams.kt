package com.ixvetix.primeui.modules.fullScreenSurvey.components.contracts

/**
 * The parameters the survey screen is set up with through ParamInit.
 */
data class FullScreenSurveyParams(
    /** asset_id */
    val assetId: String,
    /** survey_id */
    val surveyId: String,
    /** event_id */
    val eventId: String,
    /** Title, what should be displayed on the screen */
    val title: String,
    /** Title id */
    val titleId: String,
)
