/*
 * Immutable value holding an error code, two locales and a country.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

data class ContentStackRequestDetails(
    val errorCode: ContentStackRequestErrorCode,
    val originalLocale: String,
    val actualLocale: String,
    val country: String
)
