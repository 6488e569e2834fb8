/*
 * Abstract with no native proxy, so the platform subclasses it and passes it in through
 * PlatformManager.setPermissionsHandler.
 */
package com.ixvetix.core;

/**
 * The platform's runtime permissions.
 */
public abstract class PermissionsHandler {
    public abstract boolean hasPermission(Permission permission);

    public abstract boolean isPermissionDeniedForever(Permission permission);

    public abstract void requestPermissions(Permission permission, PermissionsRequestCallback callback);
}
