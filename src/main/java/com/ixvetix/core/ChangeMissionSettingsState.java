/*
 * No constants are declared, so any variable of this type holds null.
 */
package com.ixvetix.core;

/** ChangeMissionSettingsState values. */
public enum ChangeMissionSettingsState {
    ;
}
