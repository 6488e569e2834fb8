package com.ixvetix.home.midjob

/**
 * 20000 ms is 20 seconds.
 */
private const val FIRST_MOP_EDUCATION_DELAY_MS = 20000L

/**
 * Tag used for this file's log output.
 */
private const val LOG_TAG = "MidJobAggregateModel"
