/*
 * Holds an internal extension that copies every field of the core Matter setup payload, by name
 * and unchanged, into the data-layer model of the same class name.
 */
package com.ixvetix.home.smarthome

import com.ixvetix.data.maps.datamodels.smartHome.MatterSetupPayload
import com.ixvetix.core.MatterSetupPayload as CoreMatterSetupPayload

// Maps the core Matter setup payload to the data-layer model.
internal fun CoreMatterSetupPayload.transformMatterSetupPayload(): MatterSetupPayload {
    return MatterSetupPayload(
        version = this.version,
        vendorId = this.vendorId,
        productId = this.productId,
        customFlow = this.customFlow,
        discoveryCapabilitiesBitmask = this.discoveryCapabilitiesBitmask,
        discriminator = this.discriminator,
        passcode = this.passcode
    )
}
