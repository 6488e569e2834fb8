/*
 * Five build kinds as constants without fields or methods.
 */
package com.ixvetix.core;

/** BuildType values. */
public enum BuildType {
    Beta,
    BlueApp,
    Debug,
    Enterprise,
    Production,
    ;
}
