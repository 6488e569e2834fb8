/*
 * Three button kinds as plain constants without fields.
 */
package com.ixvetix.core;

/** ButtonType values. */
public enum ButtonType {
    Primary,
    PrimaryLink,
    Secondary,
    ;
}
