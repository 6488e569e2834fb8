package com.ixvetix.core;

/**
 * Gets a script file that DynamicResources was asked for.
 */
public abstract class DynamicResourceRequestCallback {
}
