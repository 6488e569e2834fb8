/*
 * Contract for loading robot health data, optionally forcing a refresh.
 */
package com.ixvetix.home.robothealth

interface RobotHealth {
    fun fetchData(force: Boolean)
}
