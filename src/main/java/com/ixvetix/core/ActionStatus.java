/*
 * Three states an action can be in: available, disabled or not available.
 */
package com.ixvetix.core;

/** ActionStatus values. */
public enum ActionStatus {
    Available,
    Disabled,
    NotAvailable,
    ;
}
