/*
 * Scaling modes for dynamic image sizes; Fit is the only constant, with ordinal 0.
 */
package com.ixvetix.core;

/** DynamicImageSizeScalingMode values. */
public enum DynamicImageSizeScalingMode {
    Fit,
    ;
}
