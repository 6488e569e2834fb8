/*
 * Sends a mid-mission analytics event for an asset only when its mission map id differs from the
 * last one reported. A per-asset cache keeps the last reported descriptor. The entry is dropped
 * when the robot is not in mission or when clear is called, so the next in-mission status reports
 * again.
 */
package com.ixvetix.primemodels.common.analytics

import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isInMission

object MissionMapInfoTracker {

    /**
     * Keyed by asset id, and an entry exists only while that asset was last seen in mission.
     */
    private val lastKnownAssetData = mutableMapOf<String, MissionDataAnalyticsDescriptor>()

    fun trackMidMissionDataIfChanged(assetId: String, robotStatus: RobotStatusV2) {
        // Resetting here means a new mission on the same map still sends one event.
        if (!robotStatus.isInMission()) {
            lastKnownAssetData.remove(assetId)
            return
        }

        with(lastKnownAssetData) {
            val cachedRobotStatus = get(assetId)
            val actualRobotStatus = MissionDataAnalyticsDescriptor(
                pmapId = robotStatus.currentP2MapId
            )
            // Only report when the mission data differs from the last one sent for this asset
            if (actualRobotStatus != cachedRobotStatus) {
                put(assetId, actualRobotStatus)

                val eventDetailBuilder = PropertyBuilder.create()

                // The state code is sent but is not part of the descriptor, so a state change with
                // the same map id sends nothing.
                eventDetailBuilder.addInt(
                    AnalyticsProperties.EventProperty.stateCode,
                    robotStatus.robotState
                )
                // A null map id is omitted from the properties but still compared, so going from
                // map "a" to null sends an event.
                robotStatus.currentP2MapId?.let {
                    eventDetailBuilder.addString(
                        AnalyticsProperties.EventProperty.pmapId,
                        it
                    )
                }

                AnalyticsSubsystem.getInstance().trackAssetPropertyEvent(
                    AnalyticsProperties.MidMissionStatusData.received,
                    assetId,
                    eventDetailBuilder
                )
            }
        }
    }

    /**
     * Forces the next in-mission status for this asset to report.
     */
    fun clear(assetId: String) {
        lastKnownAssetData.remove(assetId)
    }
}
