/*
 * Declares no constants, so a variable of this type can only hold null.
 */
package com.ixvetix.core;

/** ToggleButtonAvailableActionState values. */
public enum ToggleButtonAvailableActionState {
    ;
}
