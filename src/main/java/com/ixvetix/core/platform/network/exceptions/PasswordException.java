package com.ixvetix.core.platform.network.exceptions;

/**
 * A robot refused the password a request carried (HTTP 401).
 */
public class PasswordException extends Exception {
    public PasswordException(String message) {
        super(message);
    }
}
