/*
 * Input for the survey: an asset id and an optional screen to open.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts

data class MessMakersSurveyParams(
    val assetId: String,
    val destination: MessMakersSurveyDestination?
)
