/*
 * Marker interface with no members, implemented by the analytics message types.
 */
package com.ixvetix.core.platform.network.core

internal interface AnalyticsMsg
