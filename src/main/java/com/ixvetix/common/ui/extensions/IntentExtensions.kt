package com.ixvetix.common.ui.extensions

import android.content.Intent

/**
 * Requests the intent extra string value for the specified [name]. If it's not found, returns the specified [defaultValue].
 */
fun Intent.getStringExtraOrDefault(name: String, defaultValue: String = "") =
    getStringExtra(name) ?: defaultValue
