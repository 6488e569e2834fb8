package com.ixvetix.irobotdata.foundation.config.interfaces

import kotlinx.coroutines.flow.StateFlow

/**
 * Represents a source of country codes.
 */
interface CountryCodeProviding {

    /** A continuous data stream of country codes. */
    val countryCode: StateFlow<String>

    /** Changes the current country code. */
    fun set(countryCode: String)
}
