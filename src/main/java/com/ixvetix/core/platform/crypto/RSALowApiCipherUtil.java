/*
 * Makes the RSA key pair for RSACipherUtil through the older KeyPairGeneratorSpec keystore API,
 * which is built from the Context kept at construction. The superclass hands createSecretKey its
 * generator and alias, and the data this class stores is tagged as version RSALow.
 */
package com.ixvetix.core.platform.crypto;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import com.ixvetix.common.logging.Log;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

/**
 * The RSA cipher of RSACipherUtil with its key pair made through the older keystore API
 * (KeyPairGeneratorSpec), which needs a Context. Its data is stored as version RSALow.
 */
public class RSALowApiCipherUtil extends RSACipherUtil {
    private static final String LOG_TAG = "RSALowApiCipherUtil"; //NON-NLS
    /**
     * Each key's certificate is valid from the moment it is made until 30 years later.
     */
    private static final int KEY_VALIDITY_YEARS = 30;

    private final Context mContext;

    public RSALowApiCipherUtil(Context context) {
        super(CipherEncryptionVersion.RSALow);
        mContext = context;
    }

    /**
     * Builds a self-signed certificate spec with subject "CN=" plus the alias, serial number 1 and
     * the superclass key size. If the generator rejects the spec, the failure is logged and null
     * is returned in place of a key pair. KeyPairGeneratorSpec is deprecated in the platform,
     * hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected KeyPair createSecretKey(KeyPairGenerator keygen, String alias) {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, KEY_VALIDITY_YEARS);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext)
                .setAlias(alias)
                .setKeySize(KEY_GEN_LENGTH)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        try {
            keygen.initialize(spec);
        } catch (InvalidAlgorithmParameterException e) {
            Log.e(LOG_TAG, "Failed to initialize key generator: " + e.getMessage()); //NON-NLS
            return null;
        }
        return keygen.generateKeyPair();
    }
}
