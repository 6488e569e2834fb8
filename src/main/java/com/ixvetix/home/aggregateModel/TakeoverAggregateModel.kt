package com.ixvetix.home.aggregateModel

/**
 * Log tag for messages from the takeover aggregate model.
 */
private const val TAG = "TakeoverAggregateModel"
