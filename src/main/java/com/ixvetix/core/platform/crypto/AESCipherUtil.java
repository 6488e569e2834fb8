/*
 * Encrypts and decrypts strings with an AES/GCM key kept in the Android keystore under an alias.
 * initialize must run first: it loads the key for the alias or generates one, and stores it in
 * mKey. encryptData gets a cipher from getEncryptionCipher, encrypts the UTF-8 bytes, puts the
 * cipher's IV in front of the result and Base64-encodes it all. decryptData reverses this: it
 * Base64-decodes, splits off the IV with splitIVAndData, and builds a matching cipher with
 * getDecryptionCipher. Failures are logged, and then encryptData returns null while decryptData
 * returns the caller's default value.
 */
package com.ixvetix.core.platform.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.ixvetix.common.logging.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Reports CipherEncryptionVersion.AES, so a stored value can later be routed back to this class by
 * the CipherUtil factories.
 */
public class AESCipherUtil extends CipherUtil {
    private static final String LOG_TAG = "AESCipherUtil"; //NON-NLS
    /**
     * Positions in the two-element array that splitIVAndData returns.
     */
    private static final int SPLIT_IV_INDEX = 0;
    private static final int SPLIT_ENCRYPTED_DATA_INDEX = 1;
    /**
     * GCM tag length in bits, so each ciphertext carries 16 extra tag bytes after the encrypted
     * text.
     */
    private static final int DEFAULT_TAG_LENGTH = 128;
    /**
     * IV size in bytes, used both to build output in encryptData and to split input in
     * decryptData, so the two must agree.
     */
    private static final int DEFAULT_IV_LENGTH = 12;

    /**
     * Null until initialize finds or creates a key, and stays null if that fails, which makes both
     * encrypt and decrypt fall back.
     */
    protected Key mKey;

    public AESCipherUtil() {
        super(KeyProperties.KEY_ALGORITHM_AES, "AES/GCM/NoPadding", //NON-NLS
                CipherEncryptionVersion.AES);
    }

    /**
     * Copies the first DEFAULT_IV_LENGTH bytes into the IV array and the rest into the data array,
     * keeping their order.
     */
    private byte[][] splitIVAndData(final byte[] rawData) {
        // Input shorter than the IV cannot be split, so decryptData returns its default. Input of
        // exactly 12 bytes passes and gives an empty data array.
        if (rawData.length < DEFAULT_IV_LENGTH) {
            return null;
        }

        // The IV is stored in front of the encrypted data, so split it back out here.
        byte[][] output = { new byte[DEFAULT_IV_LENGTH], new byte[rawData.length - DEFAULT_IV_LENGTH] };
        int encryptedIndex = 0;
        for (int i = 0; i < rawData.length; i++) {
            if (i < DEFAULT_IV_LENGTH) {
                output[SPLIT_IV_INDEX][i] = rawData[i];
            } else {
                output[SPLIT_ENCRYPTED_DATA_INDEX][encryptedIndex] = rawData[i];
                encryptedIndex++;
            }
        }

        return output;
    }

    /**
     * Generates a keystore-backed AES key for encryption and decryption under the alias, or
     * returns null when the generator rejects the spec.
     */
    protected SecretKey createSecretKey(KeyGenerator keyGenerator, String alias) {
        byte[] iv = new byte[DEFAULT_IV_LENGTH];
        SecureRandom rng = new SecureRandom();
        rng.nextBytes(iv);
        // Builds the spec from a random 12-byte IV and a 128-bit tag, using GCM with no padding to
        // match the transformation passed to the superclass.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                   .setRandomizedEncryptionRequired(false)
                                   .setAlgorithmParameterSpec(new GCMParameterSpec(DEFAULT_TAG_LENGTH, iv))
                                   .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                                   .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
        try {
            keyGenerator.init(builder.build());
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(LOG_TAG, "Failed to initialize > Android.M key generator: " + e.getMessage());
            return null;
        }
        return keyGenerator.generateKey();
    }

    @Override
    public String decryptData(final String data, final String defaultValue) {
        // Passthrough mode, null input and a missing key all skip decryption and return the
        // default value.
        if (mIsPassthrough || data == null || mKey == null) {
            return defaultValue;
        }

        // We have to separate the IV from the raw data.
        byte[] rawData;
        // Base64.decode throws IllegalArgumentException on malformed input, and this is reported
        // the same way as a decryption failure.
        try {
            rawData = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, "Failed to decrypt data due to: " + e.getMessage()); //NON-NLS
            return defaultValue;
        }
        byte[][] splitIVAndData = splitIVAndData(rawData);
        if (splitIVAndData == null) {
            return defaultValue;
        }

        // The cast holds for keys that come from getKey or createSecretKey, since both return a
        // SecretKey.
        Cipher cipher = getDecryptionCipher((SecretKey) mKey, splitIVAndData[SPLIT_IV_INDEX]); //NON-NLS
        if (cipher == null) {
            return defaultValue;
        }
        try {
            // In GCM, doFinal checks the tag. Altered data or the wrong IV raises
            // AEADBadTagException, which is a BadPaddingException and is caught below.
            byte[] decryptedBytes = cipher.doFinal((splitIVAndData[SPLIT_ENCRYPTED_DATA_INDEX]));
            return new String(decryptedBytes, ENCODING_FORMAT);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            Log.e(LOG_TAG, "Failed to decrypt data due to: " + e.getMessage()); //NON-NLS
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "Failed to convert output data to UTF-8"); //NON-NLS
        }
        return defaultValue;
    }

    @Override
    public String encryptData(final String data) {
        if (data == null) {
            return null;
        }
        byte[] encodedBytes, rawIV;
        Cipher cipher = getEncryptionCipher();
        if (cipher == null) {
            return null;
        }
        try {
            // The IV is read from the same cipher that encrypted the data, because decryption
            // needs exactly that IV.
            encodedBytes = cipher.doFinal(data.getBytes(ENCODING_FORMAT));
            rawIV = cipher.getIV();
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            Log.e(LOG_TAG, "Failed to encrypt data due to: " + e.getMessage()); //NON-NLS
            return null;
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "Failed to convert input data to UTF-8"); //NON-NLS
            return null;
        }

        // Prepend the IV to the encrypted data so it can be split out on decryption.
        byte[] output = new byte[DEFAULT_IV_LENGTH + encodedBytes.length];
        int encodedIndex = 0;
        // For example, a 5-byte input gives 21 cipher bytes (5 plus a 16-byte tag), so output is
        // 33 bytes. Bytes 0–11 are the IV and bytes 12–32 are the ciphertext.
        for (int i = 0; i < output.length; i++) {
            if (i < rawIV.length) {
                output[i] = rawIV[i];
            } else {
                output[i] = encodedBytes[encodedIndex];
                encodedIndex++;
            }
        }
        // Base64.DEFAULT adds line breaks, and Base64.decode with DEFAULT in decryptData accepts
        // them.
        return Base64.encodeToString(output, Base64.DEFAULT);
    }

    @Override
    protected Cipher getDecryptionCipher(final Key key, final byte[] iv) {
        if (iv == null) {
            return null;
        }

        try {
            Cipher cipher = Cipher.getInstance(mCipherTransformation); //NON-NLS
            // The tag length must match the one used when encrypting, or the tag check fails.
            GCMParameterSpec spec = new GCMParameterSpec(DEFAULT_TAG_LENGTH, iv);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            return cipher;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Log.e(LOG_TAG, "Failed to create cipher instance: " + e.getMessage());
        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, "Failed to configure decryption cipher due to invalid key: " +
                    e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(LOG_TAG, "Failed to initialize cipher, unknown params: " + e.getMessage());
        }
        return null;
    }

    @Override
    protected Cipher getEncryptionCipher() {
        if (mKey == null) {
            Log.e(LOG_TAG, "Key was not initialized."); //NON-NLS
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(mCipherTransformation); //NON-NLS
            // No parameters are passed, so the IV is left to the cipher, and encryptData reads it
            // back afterwards.
            cipher.init(Cipher.ENCRYPT_MODE, mKey);
            return cipher;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Log.e(LOG_TAG, "Failed to create cipher instance: " + e.getMessage());
        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, "Failed to configure encryption cipher due to invalid key: " +
                    e.getMessage());
        }
        return null;
    }

    @Override
    protected Key getKey(String alias) {
        try {
            // The Android keystore has to be loaded with a null parameter before its entries can
            // be read.
            KeyStore keyStore = KeyStore.getInstance(DEFAULT_KEYSTORE);
            keyStore.load(null);
            KeyStore.SecretKeyEntry key = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null); //NON-NLS

            // Key not found for given alias
            if (key == null) {
                return null;
            }
            return key.getSecretKey();
        } catch (KeyStoreException | CertificateException | IOException
                | NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "Failed to initialize keystore: " + e.getMessage());
        } catch (UnrecoverableEntryException e) {
            Log.e(LOG_TAG, "Failed to retrieve secret key for alias: " + e.getMessage());
        }
        return null;
    }

    @Override
    public void initialize(String alias, boolean isPassthrough) {
        // Set before the early return, so decryptData sees passthrough even though no key is
        // loaded.
        mIsPassthrough = isPassthrough;

        if (isPassthrough) {
            return;
        }

        // An existing key under the alias is reused, so data encrypted earlier with that alias can
        // still be decrypted.
        mKey = getKey(alias);
        if (mKey == null) {
            KeyGenerator keyGenerator = null;
            try {
                // If the keystore provider or algorithm is unavailable, mKey stays null.
                keyGenerator = KeyGenerator.getInstance(mAlgorithmKey, DEFAULT_KEYSTORE);
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                Log.e(LOG_TAG, "Failed to create key generator: " + e.getMessage()); //NON-NLS
                return;
            }
            mKey = createSecretKey(keyGenerator, alias);
        }
    }
}
