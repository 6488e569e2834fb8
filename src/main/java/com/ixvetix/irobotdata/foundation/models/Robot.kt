/*
 * Holds a robot record for kotlinx.serialization: password, SKU, software version, name,
 * deployment id, optional nested capability groups, and a user_cert key read into userCertval.
 */
package com.ixvetix.irobotdata.foundation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Robot(
    var id: String = "",
    val password: String,
    val sku: String,
    val softwareVer: String,
    val name: String,
    val cap: Capabilities?,
    val digiCap: DigitalCapabilities?,
    val svcDeplId: String,
    @SerialName("user_cert")
    val userCertval: Boolean,
) {
    /**
     * Each flag is a nullable Int defaulting to null, so a missing key decodes as null.
     */
    @Serializable
    data class Capabilities(
        val binFullDetect: Int? = null,
        val addOnHw: Int? = null,
        val oMode: Int? = null,
        val pose: Int? = null,
        val ota: Int? = null,
        val multiPass: Int? = null,
    )

    @Serializable
    data class DigitalCapabilities(
        val smartClean: Int? = null,
    )
}
