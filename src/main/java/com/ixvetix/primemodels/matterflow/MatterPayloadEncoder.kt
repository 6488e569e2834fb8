/*
 * Both public generators first pass the payload through discriminatorOf and passcodeOf, which
 * throw InvalidPayloadException on bad values. The manual path then builds three decimal chunks,
 * adds vendor and product ids for a custom flow, and appends a Verhoeff check digit. The QR path
 * packs the fields bit by bit into 11 bytes and encodes them in Base-38. The object holds only
 * constant tables, so its calls can come in any order.
 */
package com.ixvetix.primemodels.matterflow

import com.ixvetix.data.maps.datamodels.smartHome.MatterSetupPayload

/**
 * Encodes a robot's Matter setup payload into the two onboarding forms of the Matter
 * specification: the manual pairing code (11 digits, or 21 with vendor and product id for a
 * custom commissioning flow) and the QR code payload ("MT:" and the Base-38 packed bits).
 */
object MatterPayloadEncoder {

    /**
     * Validation runs before any output is built, so callers never get a partial code.
     */
    class InvalidPayloadException(message: String) : Exception(message)

    private const val MAX_DISCRIMINATOR = 0xFFF
    /**
     * Together with the lower bound of 1 in passcodeOf, this keeps every passcode within the 27
     * bits the QR packing gives it.
     */
    private const val MAX_PASSCODE = 99_999_998L

    /** Passcodes the specification forbids because they are trivial to guess. */
    private val INVALID_PASSCODES = setOf(
        0L, 11111111L, 22222222L, 33333333L, 44444444L, 55555555L,
        66666666L, 77777777L, 88888888L, 99999999L, 12345678L, 87654321L,
    )

    /**
     * Character i stands for digit value i; there are exactly 38 characters.
     */
    private const val BASE38 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-."

    fun generateManualPairingCode(payload: MatterSetupPayload): String {
        val discriminator = discriminatorOf(payload)
        val passcode = passcodeOf(payload)
        // Any non-zero custom flow selects the 21-digit form.
        val vidPidPresent = payload.customFlow.toInt() != 0
        // The manual code carries only the 4 upper bits of the 12-bit discriminator.
        val shortDiscriminator = (discriminator shr 8) and 0xF
        // A single digit from 0 to 7: bit 2 flags vendor and product ids, and bits 0–1 hold the
        // top two bits of the short discriminator.
        val chunk1 = ((if (vidPidPresent) 1 else 0) shl 2) or (shortDiscriminator shr 2)
        // At most (3 shl 14) or 0x3FFF = 65535, so five digits always suffice.
        val chunk2 = ((shortDiscriminator and 0x3) shl 14) or (passcode and 0x3FFF).toInt()
        // The upper 13 passcode bits; 99,999,998 shr 14 = 6103, so four digits suffice.
        val chunk3 = (passcode shr 14).toInt()
        // Example: discriminator 3840, passcode 20202021 and no custom flow give chunks 3, 49701
        // and 1233, so the digits are 3497011233 before the check digit.
        val digits = buildString {
            append(chunk1)
            // Zero padding keeps each chunk at a fixed width, so the code length depends only on
            // the flow type.
            append(chunk2.toString().padStart(5, '0'))
            append(chunk3.toString().padStart(4, '0'))
            if (vidPidPresent) {
                append(payload.vendorId.toString().padStart(5, '0'))
                append(payload.productId.toString().padStart(5, '0'))
            }
        }
        // The check digit covers every digit, including the vendor and product ids.
        return digits + verhoeffCheckDigit(digits)
    }

    fun generateQrCodePayload(payload: MatterSetupPayload): String {
        val discriminator = discriminatorOf(payload)
        val passcode = passcodeOf(payload)
        // Fields in specification order, packed least significant bit first, 88 bits in all.
        val fields = listOf(
            payload.version.toLong() to 3,
            payload.vendorId.toLong() to 16,
            payload.productId.toLong() to 16,
            payload.customFlow.toLong() to 2,
            payload.discoveryCapabilitiesBitmask.toLong() to 8,
            discriminator.toLong() to 12,
            passcode to 27,
            0L to 4,
        )
        // 3+16+16+2+8+12+27+4 = 88 bits, exactly 11 bytes; only the bits below each width are
        // read, so higher bits of an over-wide value are dropped.
        val bytes = ByteArray(11)
        var offset = 0
        for ((value, width) in fields) {
            for (bit in 0 until width) {
                if ((value shr bit) and 1L == 1L) {
                    val position = offset + bit
                    // Position p goes to byte p/8, bit p%8; for example, bit 0 of the vendor id
                    // lands at position 3, which is bit 3 of byte 0.
                    bytes[position / 8] = (bytes[position / 8].toInt() or (1 shl (position % 8))).toByte()
                }
            }
            offset += width
        }
        return "MT:" + base38(bytes)
    }

    private fun discriminatorOf(payload: MatterSetupPayload): Int {
        val discriminator = payload.discriminator.toInt()
        // Negative values are rejected as well.
        if (discriminator !in 0..MAX_DISCRIMINATOR) {
            throw InvalidPayloadException("Discriminator $discriminator is not a 12-bit value")
        }
        return discriminator
    }

    private fun passcodeOf(payload: MatterSetupPayload): Long {
        val passcode = payload.passcode.toLong()
        if (passcode !in 1..MAX_PASSCODE || passcode in INVALID_PASSCODES) {
            throw InvalidPayloadException("Passcode is not a valid setup passcode")
        }
        return passcode
    }

    /** Each group of 3 bytes becomes 5 characters, the last 2 bytes 4 and a last byte 2. */
    private fun base38(bytes: ByteArray): String = buildString {
        var i = 0
        while (i < bytes.size) {
            // The 11 bytes make three groups of 3 and one of 2, so the result is 15 + 4 = 19
            // characters.
            val count = minOf(3, bytes.size - i)
            var value = 0L
            // Masking with 0xFF stops negative bytes from sign-extending; the bytes combine
            // little-endian.
            for (j in 0 until count) value = value or ((bytes[i + j].toLong() and 0xFF) shl (8 * j))
            // 38^5 exceeds 2^24, 38^4 exceeds 2^16 and 38^2 exceeds 2^8, so each group fits;
            // characters come out least significant first.
            repeat(if (count == 3) 5 else if (count == 2) 4 else 2) {
                append(BASE38[(value % 38).toInt()])
                value /= 38
            }
            i += count
        }
    }

    /**
     * Verhoeff multiplication table, indexed by the running state and a permuted digit.
     */
    private val VERHOEFF_D = arrayOf(
        intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), intArrayOf(1, 2, 3, 4, 0, 6, 7, 8, 9, 5),
        intArrayOf(2, 3, 4, 0, 1, 7, 8, 9, 5, 6), intArrayOf(3, 4, 0, 1, 2, 8, 9, 5, 6, 7),
        intArrayOf(4, 0, 1, 2, 3, 9, 5, 6, 7, 8), intArrayOf(5, 9, 8, 7, 6, 0, 4, 3, 2, 1),
        intArrayOf(6, 5, 9, 8, 7, 1, 0, 4, 3, 2), intArrayOf(7, 6, 5, 9, 8, 2, 1, 0, 4, 3),
        intArrayOf(8, 7, 6, 5, 9, 3, 2, 1, 0, 4), intArrayOf(9, 8, 7, 6, 5, 4, 3, 2, 1, 0),
    )
    /**
     * Verhoeff permutation table, chosen by digit position modulo 8.
     */
    private val VERHOEFF_P = arrayOf(
        intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), intArrayOf(1, 5, 7, 6, 2, 8, 3, 0, 9, 4),
        intArrayOf(5, 8, 0, 3, 7, 9, 6, 1, 4, 2), intArrayOf(8, 9, 1, 6, 0, 4, 3, 5, 2, 7),
        intArrayOf(9, 4, 5, 3, 1, 2, 6, 8, 7, 0), intArrayOf(4, 2, 8, 6, 5, 7, 3, 9, 0, 1),
        intArrayOf(2, 7, 9, 3, 8, 0, 6, 4, 1, 5), intArrayOf(7, 0, 4, 6, 9, 1, 3, 2, 5, 8),
    )
    private val VERHOEFF_INV = intArrayOf(0, 4, 3, 2, 1, 5, 6, 7, 8, 9)

    private fun verhoeffCheckDigit(digits: String): Int {
        var c = 0
        // Digits are read from the right starting at position 1, because the appended check digit
        // takes position 0.
        digits.reversed().forEachIndexed { i, ch ->
            c = VERHOEFF_D[c][VERHOEFF_P[(i + 1) % 8][ch - '0']]
        }
        // Inverting the final state makes the full code, check digit included, validate to state
        // 0.
        return VERHOEFF_INV[c]
    }
}
