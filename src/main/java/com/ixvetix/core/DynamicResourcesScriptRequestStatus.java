/*
 * Declares no constants, so values() is an empty array and no instance exists.
 */
package com.ixvetix.core;

/** DynamicResourcesScriptRequestStatus values. */
public enum DynamicResourcesScriptRequestStatus {
    ;
}
