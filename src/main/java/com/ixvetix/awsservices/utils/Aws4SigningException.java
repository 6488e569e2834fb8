package com.ixvetix.awsservices.utils;

/**
 * A request could not be signed with AWS Signature Version 4.
 */
public class Aws4SigningException extends Exception {
    public Aws4SigningException(String message, Throwable cause) {
        super(message, cause);
    }
}
