/*
 * Round-trip tests for CipherUtil's ciphers and for RSACipherUtil, run against an in-memory
 * Android keystore. Data must decrypt back to the plaintext, and bad input must yield the caller's
 * default instead of an exception.
 */
package com.ixvetix.core.platform.crypto

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CipherUtilTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The in-memory keystore is installed and emptied before each test, so every test creates
        // its keys anew.
        InMemoryAndroidKeyStore.install()
        InMemoryAndroidKeyStore.keys.clear()
    }

    @Test
    fun aesDataIsReadBackWithTheStoredKeyAndAlteredDataGivesTheDefault() {
        val cipher = CipherUtil.getEncryptionCipher(context, "assetP")
        val encrypted = cipher.encryptData("robot password")
        assertNotEquals("robot password", encrypted)

        // A later start finds the key under the same alias.
        val reader = CipherUtil.getDecryptionCipher(context, "assetP", cipher.encryptionVersion)
        assertEquals("robot password", reader.decryptData(encrypted, "none"))

        val bytes = Base64.decode(encrypted, Base64.DEFAULT)
        // Flipping the lowest bit of the last byte changes the ciphertext by a single bit, and
        // that alone must make decryption give the default.
        bytes[bytes.size - 1] = (bytes[bytes.size - 1].toInt() xor 1).toByte()
        assertEquals("none", reader.decryptData(Base64.encodeToString(bytes, Base64.DEFAULT), "none"))
        // "abcde" is not valid encrypted data at all.
        assertEquals("none", reader.decryptData("abcde", "none"))
    }

    @Test
    fun rsaDataIsReadBackAndUnknownVersionsPassTheDefaultThrough() {
        val rsa = RSACipherUtil().apply { initialize("rsa", false) }
        assertEquals("robot password", rsa.decryptData(rsa.encryptData("robot password"), "none"))
        assertEquals("none", rsa.decryptData("abcde", "none"))

        // For the Unencrypted version, the default comes back, not the input.
        val unknown = CipherUtil.getDecryptionCipher(context, "rsa", CipherUtil.CipherEncryptionVersion.Unencrypted)
        assertEquals("none", unknown.decryptData("anything", "none"))
    }
}
