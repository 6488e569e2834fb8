package com.ixvetix.home.automations

/**
 * Top-level private, so this tag is visible only within this file.
 */
private const val LOG_TAG = "AutomationsViewModel"
