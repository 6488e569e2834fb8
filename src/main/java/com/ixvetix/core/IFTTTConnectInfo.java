/*
 * Pairs an active user token with an OAuth code as an immutable value, and both strings take part
 * in equals, hashCode and toString.
 */
package com.ixvetix.core;

final public class IFTTTConnectInfo {

    final String mActiveUserToken;
    final String mOauthCode;

    public IFTTTConnectInfo(
        String activeUserToken,
        String oauthCode) {

        mActiveUserToken = activeUserToken;
        mOauthCode = oauthCode;
    }

    public String getActiveUserToken() {
        return mActiveUserToken;
    }

    public String getOauthCode() {
        return mOauthCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IFTTTConnectInfo)) {
            return false;
        }

        IFTTTConnectInfo that = (IFTTTConnectInfo) obj;
        // Both fields are called without a null check, so equals and hashCode throw
        // NullPointerException if either is null.
        return this.mActiveUserToken.equals(that.mActiveUserToken) &&
            this.mOauthCode.equals(that.mOauthCode);
    }

    @Override
    public int hashCode() {
        // With token hash t and code hash c the result is (17*31 + t)*31 + c, that is 16337 + 31*t
        // + c in wrapping int arithmetic.
        int hashCode = 17;
        hashCode = hashCode * 31 + mActiveUserToken.hashCode();
        hashCode = hashCode * 31 + mOauthCode.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("IFTTTConnectInfo{")
            .append("mActiveUserToken=").append(mActiveUserToken).append(",")
            .append("mOauthCode=").append(mOauthCode)
            .append("}");
        return sb.toString();
    }
}
