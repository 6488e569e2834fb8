/*
 * Lists the kinds of dock capability, including an Unknown value.
 */
package com.ixvetix.core;

public enum DockCapability {

    Unknown,
    Evacuation,
    FluidReplenishment,
    PadWash,
    PadDry,
    Detergent;

}
