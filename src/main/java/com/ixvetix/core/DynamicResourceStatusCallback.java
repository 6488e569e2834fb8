package com.ixvetix.core;

/**
 * Told when a bundle of dynamic resources has been updated.
 */
public abstract class DynamicResourceStatusCallback {
    public abstract void onResourceBundleUpdated(String bundleName, DynamicResourcesAvailabilityState updateStatus);
}
