package com.ixvetix.core.platform.authentication.model;

import android.text.TextUtils;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.google.gson.annotations.SerializedName;

/**
 * The temporary AWS credentials of a login, as Gson reads them from the account's JSON.
 */
public class LoginResponseCredentials {

    @SerializedName("AccessKeyId")
    private String mAccessKeyId = null;

    @SerializedName("SecretKey")
    private String mSecretKey = null;

    @SerializedName("SessionToken")
    private String mSessionToken = null;

    /**
     * ISO 8601 with an offset, e.g. 2024-05-01T12:00:00+0000.
     */
    @SerializedName("Expiration")
    private String mExpiration = null;

    @SerializedName("CognitoId")
    private String mCognitoId = null;

    /**
     * True when the key id, secret key, session token and expiration are all present.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mAccessKeyId) && !TextUtils.isEmpty(mSecretKey)
                && !TextUtils.isEmpty(mSessionToken) && !TextUtils.isEmpty(mExpiration);
    }

    public AWSSessionCredentials getAwsCredentials() {
        return new BasicSessionCredentials(mAccessKeyId, mSecretKey, mSessionToken);
    }

    public String getExpiration() {
        return mExpiration;
    }

    public String getCognitoId() {
        return mCognitoId;
    }
}
