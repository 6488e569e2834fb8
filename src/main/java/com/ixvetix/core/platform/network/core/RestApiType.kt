package com.ixvetix.core.platform.network.core

/**
 * Enum class representing various REST API types used in the application.
 *
 * Each enum value contains a template to be used as the URL template for the log key
 * The %s placeholders stand for path or query parameters of the complete URLs
 */

enum class RestApiType(val template: String) {
    /**
     * Literal query text is escaped, so "?limit=50" must appear as written. Extra parameters are
     * absorbed by the trailing .*.
     */
    QuickCards("/v1/p2maps/%s/routines?limit=50"),
    Entitlements("/v1/ecommerce/entitlements-app/user/entitlements"),
    History("/v1/%s/missionhistory"),
    Households("/v1/user/households"),
    Schedules("/v1/households/%s/settings/schedule"),
    CleanScore("/v1/p2maps/clean-score"),
    FetchTimeEstimates("/v1/time-estimates"),
    GetRobotParts("/v1/robots/%s/parts"),
    /**
     * This shares GetRobotParts' template, so matching URLs are reported under GetRobotParts, the
     * earlier constant.
     */
    ResetRobotHealth("/v1/robots/%s/parts"),
    GetRobotHealthSerialNumberData("/v1/robots?robot_id=%s"),
    GetSurveyData("/v1/insights/surveys/%s?event_id=%s"),
    SubmitSurveyResponses("/v1/robots/%s/timeline/surveys/%s/response"),
    /**
     * With no %s, the whole template must appear literally in the URL.
     */
    FetchCloudServicesStatus("YOUR_PAGE_ID.hostedstatus.com/1.0/status/YOUR_STATUS_ID");

    /**
     * API name reported to analytics: the name of the enum constant.
     */
    val apiName: String
        get() = name
}
