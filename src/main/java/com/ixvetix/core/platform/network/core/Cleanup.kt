/*
 * Analytics message with no data, declared as a single shared object.
 */
package com.ixvetix.core.platform.network.core

internal object Cleanup : AnalyticsMsg
