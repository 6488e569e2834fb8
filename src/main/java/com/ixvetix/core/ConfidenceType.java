/*
 * Four values; Invalid comes first and so has ordinal 0.
 */
package com.ixvetix.core;

/** ConfidenceType values. */
public enum ConfidenceType {
    Invalid,
    GoodConfidence,
    PartialConfidence,
    PoorConfidence,
    ;
}
