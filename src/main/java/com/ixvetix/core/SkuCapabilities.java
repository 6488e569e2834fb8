/*
 * Five capability flags, CanMop through Teaming, declared as plain enum constants with no fields.
 */
package com.ixvetix.core;

/** SkuCapabilities values. */
public enum SkuCapabilities {
    CanMop,
    CanPurifyAir,
    CanVacuum,
    CloudCapable,
    Teaming,
    ;
}
