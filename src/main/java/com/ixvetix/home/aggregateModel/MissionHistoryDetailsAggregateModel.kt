package com.ixvetix.home.aggregateModel

/**
 * Log tag for messages from the details aggregate model.
 */
private const val LOG_TAG = "MissionHistoryDetailsAggregateModel"
