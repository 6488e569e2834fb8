/*
 * Lists three help videos, Welcome last at ordinal two.
 */
package com.ixvetix.core;

/** HelpVideoType values. */
public enum HelpVideoType {
    MaintainingRoomba,
    OptimizingRoomba,
    Welcome,
    ;
}
