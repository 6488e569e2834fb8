/*
 * Encrypts and decrypts strings with an RSA key pair in the Android keystore, using RSA/ECB/PKCS1
 * padding. initialize loads the private key for the alias and then its public key from the stored
 * certificate, and generates a new 3072-bit pair if no private key exists. encryptData encrypts
 * UTF-8 bytes with the public key and Base64-encodes them. decryptData decodes and decrypts with
 * the private key. Errors are logged, and then encryptData returns null and decryptData returns
 * the caller's default.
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
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSACipherUtil extends CipherUtil {
    private static final String LOG_TAG = "RSACipherUtil"; //NON-NLS
    /**
     * A 3072-bit modulus makes every ciphertext 384 bytes, which is 512 Base64 characters before
     * line breaks.
     */
    protected static final int KEY_GEN_LENGTH = 3072;

    protected Key mPrivateKey;
    protected Key mPublicKey;

    public RSACipherUtil() {
        // Reports CipherEncryptionVersion.RSA alongside the fixed RSA transformation.
        super(KeyProperties.KEY_ALGORITHM_RSA,
                KeyProperties.KEY_ALGORITHM_RSA + "/" + KeyProperties.BLOCK_MODE_ECB + "/" +
                        KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, CipherEncryptionVersion.RSA);
    }

    /**
     * Lets a subclass reuse the same RSA transformation while reporting a different encryption
     * version.
     */
    protected RSACipherUtil(int encryptionVersion) {
        super(KeyProperties.KEY_ALGORITHM_RSA,
                KeyProperties.KEY_ALGORITHM_RSA + "/" + KeyProperties.BLOCK_MODE_ECB + "/" +
                        KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, encryptionVersion);
    }

    /**
     * Generates an RSA key pair in the keystore under the given alias
     */
    protected KeyPair createSecretKey(KeyPairGenerator keygen, String alias) {
        // The block mode and padding in the spec match mCipherTransformation, so keystore ciphers
        // built from that string can use the key.
        KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setAlgorithmParameterSpec(
                        new RSAKeyGenParameterSpec(KEY_GEN_LENGTH, RSAKeyGenParameterSpec.F4))
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setKeySize(KEY_GEN_LENGTH)
                .setDigests(KeyProperties.DIGEST_SHA512);

        try {
            // On failure this returns null, so initialize leaves both keys unset.
            keygen.initialize(builder.build());
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(LOG_TAG, "Failed to initialize key generator: " + e.getMessage()); //NON-NLS
            return null;
        }
        return keygen.generateKeyPair();
    }

    @Override
    public String decryptData(final String encryptedData, final String defaultValue) {
        // Passthrough mode, null input and a missing private key return the default without
        // touching the keystore.
        if (mIsPassthrough || encryptedData == null || mPrivateKey == null) {
            return defaultValue;
        }

        // RSA takes no IV, so null is passed.
        Cipher cipher = getDecryptionCipher(mPrivateKey, null);
        if (cipher == null) {
            return defaultValue;
        }
        try {
            // Decoding sits inside the try, so IllegalArgumentException from malformed Base64 is
            // caught below with the decryption errors.
            byte[] dataBytes = Base64.decode(encryptedData, Base64.DEFAULT);
            byte[] decriptedBytes = cipher.doFinal(dataBytes);
            return new String(decriptedBytes, ENCODING_FORMAT);
        } catch (BadPaddingException | IllegalBlockSizeException | IllegalArgumentException e) {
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

        Cipher cipher = getEncryptionCipher();
        if (cipher == null) {
            return null;
        }
        byte[] cipherData;
        try {
            // PKCS#1 v1.5 padding limits plaintext to 384 − 11 = 373 bytes. Longer UTF-8 input
            // throws IllegalBlockSizeException, and the method returns null.
            cipherData = cipher.doFinal(data.getBytes(ENCODING_FORMAT));
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            Log.e(LOG_TAG, "Failed to process data due to: " + e.getMessage()); //NON-NLS
            return null;
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "Failed to convert input data to UTF-8"); //NON-NLS
            return null;
        }
        return Base64.encodeToString(cipherData, Base64.DEFAULT);
    }

    @Override
    protected Key getKey(String keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(DEFAULT_KEYSTORE);
            keyStore.load(null);
            // For an alias created by createSecretKey this returns the private key, and it returns
            // null when the alias is absent.
            return keyStore.getKey(keyAlias, null);
        } catch (KeyStoreException | CertificateException | IOException
                | NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "Failed to initialize keystore: " + e.getMessage());
        } catch (UnrecoverableKeyException e) {
            Log.e(LOG_TAG, "Failed to retrieve secret key for alias: " + e.getMessage());
        }
        return null;
    }

    private Key getPublicKey(String keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(DEFAULT_KEYSTORE);
            keyStore.load(null);
            // The keystore holds the public key in the certificate stored for the alias, so it is
            // read from there.
            Certificate certificate = keyStore.getCertificate(keyAlias);
            return certificate == null ? null : certificate.getPublicKey();
        } catch (KeyStoreException | CertificateException | IOException
                | NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "Failed to initialize keystore: " + e.getMessage());
        }
        return null;
    }

    @Override
    protected Cipher getDecryptionCipher(final Key key, final byte[] iv) {
        // The IV is unused for RSA.
        Cipher cipher = null;
        try {
            // Uses the named provider, as encryption does, so both sides apply the same padding.
            cipher = Cipher.getInstance(mCipherTransformation, DEFAULT_CIPHER_PROVIDER);
            cipher.init(Cipher.DECRYPT_MODE, key);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | NoSuchProviderException e) {
            Log.e(LOG_TAG, "Failed to create cipher instance: " + e.getMessage());
            return null;
        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, "Failed to configure decryption cipher due to invalid key: " +
                    e.getMessage());
            return null;
        }
        return cipher;
    }

    @Override
    protected Cipher getEncryptionCipher() {
        // Without a public key, encryption gives up before creating a cipher.
        if (mPublicKey == null) {
            Log.e(LOG_TAG, "Key was not initialized."); //NON-NLS
            return null;
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(mCipherTransformation, DEFAULT_CIPHER_PROVIDER);
            cipher.init(Cipher.ENCRYPT_MODE, mPublicKey);
            return cipher;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException e) {
            Log.e(LOG_TAG, "Failed to create cipher instance: " + e.getMessage());

        } catch (InvalidKeyException e) {
            Log.e(LOG_TAG, "Failed to configure cipher due to invalid key: " + e.getMessage());
        }
        return null;
    }

    @Override
    public void initialize(String keyAlias, boolean isPassthrough) {
        // In passthrough mode no keys are loaded, and decryptData always returns its default
        // value.
        mIsPassthrough = isPassthrough;

        if (isPassthrough) {
            return;
        }

        mPrivateKey = getKey(keyAlias);
        // The public key is looked up only when a private key exists. Otherwise both come from the
        // newly generated pair below.
        mPublicKey = mPrivateKey != null ? getPublicKey(keyAlias) : null;
        if (mPrivateKey == null) {
            KeyPairGenerator keyGenerator = null;
            try {
                keyGenerator = KeyPairGenerator.getInstance(mAlgorithmKey, DEFAULT_KEYSTORE);
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                Log.e(LOG_TAG, "Failed to create key generator: " + e.getMessage());
            }

            // When generation fails, both keys stay null, so encryptData returns null and
            // decryptData returns the default.
            KeyPair keyPair = createSecretKey(keyGenerator, keyAlias);
            if (keyPair != null) {
                mPrivateKey = keyPair.getPrivate();
                mPublicKey = keyPair.getPublic();
            }
        }
    }
}
