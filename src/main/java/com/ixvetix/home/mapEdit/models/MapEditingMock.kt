package com.ixvetix.home.mapEdit.models

/**
 * Log tag that is private to this file.
 */
private const val LOG_TAG = "MapEditingMock"
