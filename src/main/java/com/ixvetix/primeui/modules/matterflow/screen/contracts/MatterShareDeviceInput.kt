/*
 * Bundles the setup payload fields, the device name and both code forms used to share a device.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

data class MatterShareDeviceInput(
    val payloadDiscriminator: Long,
    val payloadPasscode: Long,
    val payloadVendorId: Int,
    val payloadProductId: Int,
    val deviceName: String,
    val manualPairingCode: String,
    val qrCodePayload: String,
)
