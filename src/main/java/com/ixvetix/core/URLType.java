package com.ixvetix.core;

/**
 * Kinds of service URLs.
 */
public enum URLType {
    /**
     * Reordering these changes ordinal() and compareTo() results for each constant.
     */
    EntitlementBase,
    ServicePortal,
    RobotHealth;
}
