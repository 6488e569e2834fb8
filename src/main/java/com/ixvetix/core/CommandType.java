/*
 * Twenty-three constants in alphabetical order, so ordinals follow it: CLEAN is 0 and WIPE is 22.
 */
package com.ixvetix.core;

/** CommandType values. */
public enum CommandType {
    CLEAN,
    DOCK,
    EVAC,
    FIND,
    FLREFILL,
    IPDONE,
    PAUSE,
    POINTCLEAN,
    PROVDONE,
    QUERYDOCK,
    QUICK,
    RECHRG,
    RESET,
    RESUME,
    SKIP,
    SPOT,
    START,
    STOP,
    STOPEVAC,
    TIDY,
    TRAIN,
    WAKE,
    WIPE,
    ;
}
