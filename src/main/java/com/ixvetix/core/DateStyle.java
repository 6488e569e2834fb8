/*
 * Date and time styles for DateFormatHandler, from None through Short.
 */
package com.ixvetix.core;

/** DateStyle values. */
public enum DateStyle {
    None,
    Long,
    Medium,
    MediumNoYear,
    Short,
    ;
}
