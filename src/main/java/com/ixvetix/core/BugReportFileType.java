/*
 * Two constants, OldLog and Screenshot, with no fields or behavior.
 */
package com.ixvetix.core;

/** BugReportFileType values. */
public enum BugReportFileType {
    OldLog,
    Screenshot,
    ;
}
