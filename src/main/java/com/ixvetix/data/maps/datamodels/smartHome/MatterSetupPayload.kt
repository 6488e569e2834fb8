/*
 * Holds the decoded fields of a Matter setup payload. None has a default, so decoding fails if any
 * field is missing, and every field stays mutable afterwards.
 */
package com.ixvetix.data.maps.datamodels.smartHome

import kotlinx.serialization.Serializable

@Serializable
data class MatterSetupPayload(
    var version: Byte,
    var vendorId: Int,
    var productId: Int,
    var customFlow: Byte,
    var discoveryCapabilitiesBitmask: Short,
    var discriminator: Short,
    var passcode: Int

)
