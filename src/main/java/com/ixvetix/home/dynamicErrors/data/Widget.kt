/*
 * Holds one widget record for kotlinx.serialization; every field is nullable and defaults to null,
 * and two fields use snake_case JSON keys.
 */
package com.ixvetix.home.dynamicErrors.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Widget (
    var id: String? = null,
    var title: String? = null,
    var image: String? = null,
    var description: String? = null,
    @SerialName("help_button")
    var helpButton: String? = null,
    @SerialName("error_id")
    var errorId: String? = null
)
