/*
 * Enumerates three URL kinds, with no attached data.
 */
package com.ixvetix.home.datarepository

enum class URLType {
    EntitlementBase,
    ServicePortal,
    RobotHealth
}
