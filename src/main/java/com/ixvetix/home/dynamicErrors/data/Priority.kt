/*
 * Holds one bucket's toast, notification and image text, decoded by kotlinx.serialization from
 * snake_case JSON keys, with every field left null when its key is absent.
 */
package com.ixvetix.home.dynamicErrors.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "image" fills the property icon, so renaming either one breaks how that field is
 * decoded.
 */
@Serializable
data class Priority(
    @SerialName("bucket_id")
    var bucketId: String? = null,
    @SerialName("bucket")
    var bucket: String? = null,
    @SerialName("toast_title")
    var toastTitle: String? = null,
    @SerialName("short_title")
    var shortTitle: String? = null,
    @SerialName("notification_title")
    var notificationTitle: String? = null,
    @SerialName("notification_body")
    var notificationBody: String? = null,
    @SerialName("image")
    var icon: String? = null,
    @SerialName("image_bundle_link")
    var imageBundleLink: String? = null
)
