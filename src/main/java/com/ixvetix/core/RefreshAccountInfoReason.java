/*
 * Declares no constants, so null is the only value this type can hold.
 */
package com.ixvetix.core;

/** RefreshAccountInfoReason values. */
public enum RefreshAccountInfoReason {
    ;
}
