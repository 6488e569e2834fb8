/*
 * No constants are declared, so any variable of this type holds null.
 */
package com.ixvetix.core;

/** CleaningPresetCustomizedState values. */
public enum CleaningPresetCustomizedState {
    ;
}
