/*
 * Whether a user is signed in, with no state in between.
 */
package com.ixvetix.core;

/** AccountLoginState values. */
public enum AccountLoginState {
    LoggedIn,
    LoggedOut,
    ;
}
