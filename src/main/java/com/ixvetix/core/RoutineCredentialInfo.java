/*
 * Pairs an IFTTTConnectInfo with an environment name string as an immutable value, with field-wise
 * equals, hashCode and toString.
 */
package com.ixvetix.core;

final public class RoutineCredentialInfo {
    final IFTTTConnectInfo mIftttConnectInfo;
    final String mAwsEnvironmentName;

    public RoutineCredentialInfo(IFTTTConnectInfo iftttConnectInfo,
                                 String awsEnvironmentName) {
        this.mIftttConnectInfo = iftttConnectInfo;
        this.mAwsEnvironmentName = awsEnvironmentName;
    }

    public IFTTTConnectInfo getIftttConnectInfo() {
        return this.mIftttConnectInfo;
    }

    public String getAwsEnvironmentName() {
        return this.mAwsEnvironmentName;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RoutineCredentialInfo)) {
            return false;
        }
        RoutineCredentialInfo other = (RoutineCredentialInfo) obj;
        // Both fields are dereferenced without checks, so a null field makes equals and hashCode
        // throw.
        return this.mIftttConnectInfo.equals(other.mIftttConnectInfo)
                && this.mAwsEnvironmentName.equals(other.mAwsEnvironmentName);
    }

    @Override
    public int hashCode() {
        // With a and b as the two field hashes, the result is (17 * 31 + a) * 31 + b = 16337 + 31a
        // + b, in wrapping int arithmetic.
        int oneHashCode = 17;
        oneHashCode = oneHashCode * 31 + this.mIftttConnectInfo.hashCode();
        oneHashCode = oneHashCode * 31 + this.mAwsEnvironmentName.hashCode();
        return oneHashCode;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("RoutineCredentialInfo");
        out.append("{");
        out.append("mIftttConnectInfo").append("=").append(this.mIftttConnectInfo);
        out.append(",");
        out.append("mAwsEnvironmentName").append("=").append(this.mAwsEnvironmentName);
        out.append("}");
        return out.toString();
    }
}
