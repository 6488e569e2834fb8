/*
 * Checks that MatterPayloadEncoder turns one Matter setup payload into fixed manual pairing codes
 * and a QR payload string. It also checks that the encoder throws its InvalidPayloadException for
 * a trivial passcode or a discriminator wider than twelve bits.
 */
package com.ixvetix.primemodels

import com.ixvetix.data.maps.datamodels.smartHome.MatterSetupPayload
import com.ixvetix.primemodels.matterflow.MatterPayloadEncoder
import org.junit.Assert.assertEquals
import org.junit.Test

class MatterPayloadEncoderTest {

    /**
     * Every test starts from this payload and changes only customFlow, passcode or discriminator.
     */
    private fun payload(customFlow: Byte = 0, passcode: Int = 20202021, discriminator: Short = 3840) =
        MatterSetupPayload(
            version = 0, vendorId = 0xFFF1, productId = 0x8001, customFlow = customFlow,
            discoveryCapabilitiesBitmask = 2, discriminator = discriminator, passcode = passcode,
        )

    @Test
    fun aRobotsSetupPayloadBecomesItsPairingCodeAndQrPayload() {
        assertEquals("34970112332", MatterPayloadEncoder.generateManualPairingCode(payload()))
        assertEquals("MT:-24J042C00KA0648G00", MatterPayloadEncoder.generateQrCodePayload(payload()))
        // A custom commissioning flow adds the vendor and product ids to the manual code.
        assertEquals("749701123365521327694", MatterPayloadEncoder.generateManualPairingCode(payload(customFlow = 2)))
    }

    @Test(expected = MatterPayloadEncoder.InvalidPayloadException::class)
    fun aTrivialPasscodeIsRefused() {
        // Only the passcode differs from the payload that encodes without error in the first test.
        MatterPayloadEncoder.generateQrCodePayload(payload(passcode = 12345678))
    }

    @Test(expected = MatterPayloadEncoder.InvalidPayloadException::class)
    fun aDiscriminatorWiderThanTwelveBitsIsRefused() {
        // 0x1000 is 4096, one more than 4095, the largest value twelve bits hold.
        MatterPayloadEncoder.generateManualPairingCode(payload(discriminator = 0x1000))
    }
}
