package com.ixvetix.core.platform.crypto;

import android.content.Context;

import com.ixvetix.common.logging.Log;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;

/**
 * Base for keystore-backed string ciphers. Keep getEncryptionVersion next to the stored data so
 * getDecryptionCipher can later choose the matching subclass.
 */
public abstract class CipherUtil {
    private static final String LOG_TAG = "CipherUtil"; //NON-NLS
    protected static final String DEFAULT_CIPHER_PROVIDER = "AndroidOpenSSL"; //NON-NLS
    protected static final String DEFAULT_KEYSTORE = "AndroidKeyStore"; //NON-NLS
    protected static final String ENCODING_FORMAT = "UTF-8"; //NON-NLS
    public static final String PERSISTENCE_PASSWORD_KEY_ALIAS = "assetP"; //NON-NLS
    protected boolean mIsPassthrough = false;
    protected String mAlgorithmKey;
    protected String mCipherTransformation;
    protected int mEncryptionVersion;

    /**
     * Allowed versions
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CipherEncryptionVersion {
        /**
         * These values are persisted with encrypted data. Do not renumber or reuse them, or old
         * data maps to the wrong cipher. Source retention means the checks happen at compile time
         * only.
         */
        int Unencrypted = 0;
        int RSALow = 1;
        int RSA = 2;
        int AES = 3;
    }

    protected CipherUtil(final String algorithmKey, final String cipherTransformation,
                                final int encryptionVersion) {
        mAlgorithmKey = algorithmKey;
        mCipherTransformation = cipherTransformation;
        mEncryptionVersion = encryptionVersion;
    }

    /**
     * Override for subclasses, once implemented return null when not valid
     *
     * @param data Data to encrypt
     * @return Encrypted string
     */
    public abstract String encryptData(final String data);

    /**
     * Override for subclasses
     *
     * @param encryptedData Data to decrypt
     * @param defaultValue  Value returned when the data can't be decrypted
     * @return Resulting decrypted value
     */
    public abstract String decryptData(final String encryptedData, final String defaultValue);

    /**
     * Override for subclasses; This method should initialize the {@link CipherUtil} child
     * with whatever it needs in order to implement {@link #encryptData} and
     * {@link #decryptData}.
     *
     * @param keyAlias      Alias to store the key
     * @param isPassthrough Whether no key is loaded and decryption just returns the default value
     */
    public abstract void initialize(final String keyAlias, final boolean isPassthrough);

    /**
     * Override for subclasses; this method should look up the key stored under the given
     * alias. It is used by {@link #initialize}.
     *
     * @return Reference to the key, or null, when not set
     */
    protected abstract Key getKey(final String keyAlias);

    /**
     * Override for subclasses; this method should grab a reference to the encryption cipher
     * implementation, this will normally be used by {@link #encryptData}.
     *
     * @return Reference to the encryption cipher, or null when not valid
     */
    protected abstract Cipher getEncryptionCipher();


    /**
     * Override for subclasses; this method should grab a reference to the decryption cipher
     * implementation, this will normally be used by {@link #decryptData}.
     *
     * @param key Key to decrypt with
     * @param iv IV to apply to decryption
     *
     * @return Reference to the decryption cipher implementation, or null when not valid
     */
    protected abstract Cipher getDecryptionCipher(final Key key, final byte[] iv);

    /**
     * Builds a cipher for the suggested version and loads or creates its key under keyAlias.
     * Unencrypted shares the RSALow case.
     */
    public static CipherUtil getEncryptionCipher(Context c, final String keyAlias) {
        CipherUtil cipherUtil = null;
        // This always returns AES, so only the AES case runs at present.
        int version = CipherUtil.getSuggstedEncryptionVersion();
        switch (version) {
            case CipherEncryptionVersion.Unencrypted:
            case CipherEncryptionVersion.RSALow:
                cipherUtil = new RSALowApiCipherUtil(c);
                break;
            case CipherEncryptionVersion.RSA:
                cipherUtil = new RSACipherUtil();
                break;
            case CipherEncryptionVersion.AES:
                cipherUtil = new AESCipherUtil();
                break;
            default:
                Log.e(LOG_TAG, "Unknown version for cipher: " + version); //NON-NLS
                break;
        }

        if (cipherUtil != null) {
            cipherUtil.initialize(keyAlias, false);
        }
        return cipherUtil;
    }

    /**
     * Picks the subclass matching the version stored with the data, and never returns null. Any
     * other value, including Unencrypted, gets an RSALow instance initialized with isPassthrough
     * true.
     */
    public static CipherUtil getDecryptionCipher(Context c, final String keyAlias,
                                                 @CipherEncryptionVersion final int currentVersion) {
        boolean isDefaulting = false;
        CipherUtil cipherUtil;
        switch (currentVersion) {
            case CipherEncryptionVersion.RSALow:
                cipherUtil = new RSALowApiCipherUtil(c);
                break;
            case CipherEncryptionVersion.RSA:
                cipherUtil = new RSACipherUtil();
                break;
            case CipherEncryptionVersion.AES:
                cipherUtil = new AESCipherUtil();
                break;
            default:
                Log.e(LOG_TAG, "Either unknown encryption version or none found, defaulting.");
                isDefaulting = true;
                cipherUtil = new RSALowApiCipherUtil(c);
                break;
        }
        cipherUtil.initialize(keyAlias, isDefaulting);
        return cipherUtil;
    }

    /**
     * Deletes the key under keyAlias, after which data encrypted with it cannot be decrypted. A
     * missing alias is a no-op, and keystore errors are only logged.
     */
    public static void removeEncryptedData(final String keyAlias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(DEFAULT_KEYSTORE);
            keyStore.load(null);

            if (keyStore.containsAlias(keyAlias)) {
                keyStore.deleteEntry(keyAlias);
            }
        } catch (KeyStoreException e) {
            Log.e(LOG_TAG, "Failed to find keystore: " + e.getMessage()); //NON-NLS
        } catch (CertificateException | NoSuchAlgorithmException | IOException e) {
            Log.e(LOG_TAG, "Failed to initialize keystore: " + e.getMessage()); //NON-NLS
        }
    }

    public int getEncryptionVersion() {
        return mEncryptionVersion;
    }

    @CipherEncryptionVersion
    private static int getSuggstedEncryptionVersion() {
        return CipherEncryptionVersion.AES;
    }
}
