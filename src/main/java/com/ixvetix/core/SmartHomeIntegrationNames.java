/*
 * Declares no constants, so null is its only possible value.
 */
package com.ixvetix.core;

/** SmartHomeIntegrationNames values. */
public enum SmartHomeIntegrationNames {
    ;
}
