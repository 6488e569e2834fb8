/*
 * Holds one error entry decoded with kotlinx.serialization, mapping snake_case JSON keys to
 * nullable properties that all default to null, so absent keys decode as null.
 */
package com.ixvetix.home.dynamicErrors.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON "bucket_id" fills bucket and "bucket" fills bucketDescription, and "dismissable" is read as
 * an Int, not a boolean.
 */
@Serializable
data class Error constructor(

    @SerialName("error_number")
    var errorNumber: Int? = null,

    @SerialName("error_id")
    var errorId: String? = null,

    @SerialName("bucket_id")
    var bucket: String? = null,

    @SerialName("bucket")
    var bucketDescription: String? = null,

    @SerialName("card_headline")
    var cardHeadline: String? = null,

    @SerialName("card_body")
    var cardBody: String? = null,

    @SerialName("notification_id")
    var notificationId: String? = null,

    @SerialName("image")
    var image: String? = null,

    @SerialName("image_bundle_link")
    var imageBundleLink: String? = null,

    @SerialName("status_card_headline")
    var statusCardHeadline: String? = null,

    @SerialName("dismissable")
    var dismissable: Int? = null,

    @SerialName("help_button")
    var helpButton: String? = null
)
