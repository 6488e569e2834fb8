/*
 * Five constants with no fields; any code that uses ordinal() depends on this order.
 */
package com.ixvetix.core;

/** BetaFeatureToggleState values. */
public enum BetaFeatureToggleState {
    Invalid,
    ProceedWithOptOut,
    FirmwareDowngradeRequired,
    FactoryResetRequired,
    ProceedWithOptIn,
    ;
}
