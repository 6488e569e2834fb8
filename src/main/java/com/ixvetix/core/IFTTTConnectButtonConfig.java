/*
 * Holds a connection id, user email, OAuth code and user token as an immutable value whose
 * equality, hash and text form cover all four strings. It is built once through the constructor
 * and read through plain getters; IFTTTDisconnectViewState embeds one and calls its equals and
 * hashCode from its own.
 */
package com.ixvetix.core;

final public class IFTTTConnectButtonConfig {

    final String mConnectionId;
    final String mUserEmail;
    final String mOauthCode;
    final String mUserToken;

    public IFTTTConnectButtonConfig(
        String connectionId,
        String userEmail,
        String oauthCode,
        String userToken) {

        mConnectionId = connectionId;
        mUserEmail = userEmail;
        mOauthCode = oauthCode;
        mUserToken = userToken;
    }

    public String getConnectionId() {
        return mConnectionId;
    }

    public String getUserEmail() {
        return mUserEmail;
    }

    public String getOauthCode() {
        return mOauthCode;
    }

    public String getUserToken() {
        return mUserToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IFTTTConnectButtonConfig)) {
            return false;
        }

        IFTTTConnectButtonConfig that = (IFTTTConnectButtonConfig) obj;
        // All four fields are dereferenced without a null test, so equals and hashCode need every
        // field non-null; because the class is final, the instanceof check is an exact-type match,
        // and a null argument returns false.
        return this.mConnectionId.equals(that.mConnectionId) &&
            this.mUserEmail.equals(that.mUserEmail) &&
            this.mOauthCode.equals(that.mOauthCode) &&
            this.mUserToken.equals(that.mUserToken);
    }

    @Override
    public int hashCode() {
        // Seeds 17 and folds each field by multiplying by 31, in the same order equals compares
        // them, so equal objects get equal hashes; overflow simply wraps.
        int hashCode = 17;
        hashCode = hashCode * 31 + mConnectionId.hashCode();
        hashCode = hashCode * 31 + mUserEmail.hashCode();
        hashCode = hashCode * 31 + mOauthCode.hashCode();
        hashCode = hashCode * 31 + mUserToken.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("IFTTTConnectButtonConfig{")
            .append("mConnectionId=").append(mConnectionId).append(",")
            .append("mUserEmail=").append(mUserEmail).append(",")
            .append("mOauthCode=").append(mOauthCode).append(",")
            .append("mUserToken=").append(mUserToken)
            .append("}");
        return sb.toString();
    }
}
