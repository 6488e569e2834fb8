package com.ixvetix.home.screens.survey

import com.ixvetix.common.logging.Log

/**
 * Log wrapper for survey aggregate model
 */
internal fun log(message: String) {
    // All callers share one tag at debug level.
    Log.globalLogger.d("SurveyAggregateModel", message)
}
