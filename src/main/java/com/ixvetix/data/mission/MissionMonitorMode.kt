/*
 * Four monitoring modes plus an Invalid constant, five values in all.
 */
package com.ixvetix.data.mission

enum class MissionMonitorMode {
    LiveView,
    Patrol,
    Sentry,
    FirstResponder,
    Invalid
}
