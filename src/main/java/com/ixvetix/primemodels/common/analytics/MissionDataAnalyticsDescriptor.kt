/*
 * Holds the mission fields whose data-class equality decides whether to report.
 */
package com.ixvetix.primemodels.common.analytics

internal data class MissionDataAnalyticsDescriptor(
    val pmapId: String?
)
