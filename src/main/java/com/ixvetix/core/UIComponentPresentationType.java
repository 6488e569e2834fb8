package com.ixvetix.core;

/**
 * How the platform presents a UIComponent that a UIComponentDescriptor describes. No caller names
 * a value.
 */
public enum UIComponentPresentationType {
}
