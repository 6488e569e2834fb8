/*
 * Kinds of change a maintenance data update can list; help content is the only one.
 */
package com.ixvetix.core;

/** MaintenanceServiceState values. */
public enum MaintenanceServiceState {
    HelpContentInfo,
    ;
}
