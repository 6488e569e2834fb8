/*
 * Account errors, whose single value marks a failed account info refresh.
 */
package com.ixvetix.core;

/** AccountError values. */
public enum AccountError {
    AccountInfoRefreshFailed,
    ;
}
