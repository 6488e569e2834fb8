package com.ixvetix.home.routinebuilder.cleaningpreferences

/**
 * Private to this file, so it can't clash with TAG constants in other files.
 */
private const val TAG = "CleaningPreferencesViewModel"
