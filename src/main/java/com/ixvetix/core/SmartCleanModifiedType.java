/*
 * Tags smart clean data as either UNMODIFIED or USERMODIFIED.
 */
package com.ixvetix.core;

/** SmartCleanModifiedType values. */
public enum SmartCleanModifiedType {
    UNMODIFIED,
    USERMODIFIED,
    ;
}
