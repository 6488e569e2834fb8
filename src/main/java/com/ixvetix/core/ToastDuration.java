/*
 * Three constants; reordering them changes each constant's ordinal value.
 */
package com.ixvetix.core;

/** ToastDuration values. */
public enum ToastDuration {
    Long,
    Short,
    UntilDismissed,
    ;
}
