package com.ixvetix.awsservices.auth;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.regions.Regions;

/**
 * Hands temporary AWS session credentials to the signed API Gateway requests and learns whether
 * they were accepted.
 */
public interface IrobotSessionCredentialsProvider {

    /**
     * Why no usable credentials could be had.
     */
    class CredentialsUnavailableException extends Exception {
        public CredentialsUnavailableException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    AWSSessionCredentials getSessionCredentials() throws CredentialsUnavailableException;

    boolean areCachedCredentialsValid();

    void clearCredentials();

    void authenticationSucceeded();

    void authenticationFailed();

    /**
     * The reason of the last reported authentication failure, or null.
     */
    CredentialsUnavailableException getAuthenticationFailedReason();

    Regions getRegions(String endpoint);

    boolean shouldDisableSSLVerification();
}
