package com.ixvetix.djinni;

/**
 * The value of a Future that completes with nothing to return.
 */
public final class Unit {
}
