/*
 * Builds a fixed list of seven sample AssetMissionHistoryItem records. A private builder creates
 * one fully filled base record. The public list holds that record plus six data-class copies, and
 * each copy overrides leading positional fields to get its own id string and completion status.
 * Nothing is cached, so every call builds new objects and new mutable maps and lists, and callers
 * may change them without affecting later calls.
 */
package com.ixvetix.home.data

import com.ixvetix.data.mission.AssetMissionBooleanStatusType
import com.ixvetix.data.mission.AssetMissionHistoryCompletionStatus
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.mission.AssetPadCategory
import com.ixvetix.data.mission.AssetRankOverlap
import com.ixvetix.data.mission.SmartCleanModifiedType

/**
 * The class has no members of its own, and its builders are called on the class name through the
 * companion object.
 */
class AggregateModelMocks {
    /**
     * Only the list builder is public; the base-record builder stays private to this companion.
     */
    companion object {
        /**
         * Returns the records in a fixed order with completion statuses ReturnHomeEnd, Canceled,
         * Stuck, Full, Empty, LowBattery and Busy. Copy arguments here are positional, so they
         * replace fields in constructor order. The Canceled copy replaces the first 8 fields, and
         * the other five copies replace the first 18. Every later field is kept from the base
         * record. The third field runs 12345 through 12349, then 123410 and 123411. The second
         * field stays 1622556000 for the first three records, then rises from 1717891200 to
         * 1720569600. Each element calls the base builder again, so no two records share a
         * collection.
         */
        fun getMockAssetMissionHistoryItems(): List<AssetMissionHistoryItem> =
            listOf(
                getMockAssetMissionHistoryItem(),
                getMockAssetMissionHistoryItem().copy(
                    1622559600,
                    1622556000,
                    12346,
                    "unique_mission_id_2",
                    AssetMissionHistoryCompletionStatus.Canceled,
                    1,
                    hashMapOf(
                        AssetMissionBooleanStatusType.BinIsFull to false,
                        AssetMissionBooleanStatusType.DockIsKnown to true
                    ),
                    500,
                    20
                ),
                getMockAssetMissionHistoryItem().copy(
                    1622559600,
                    1622556000,
                    12347,
                    "unique_mission_id_3",
                    AssetMissionHistoryCompletionStatus.Stuck,
                    1,
                    hashMapOf(
                        AssetMissionBooleanStatusType.BinIsFull to false,
                        AssetMissionBooleanStatusType.DockIsKnown to true
                    ),
                    750,
                    21,
                    10,
                    5,
                    45,
                    50,
                    3,
                    1,
                    0,
                    0,
                    1
                ),
                getMockAssetMissionHistoryItem().copy(
                    1622559600,
                    1717891200,
                    12348,
                    "unique_mission_id_4",
                    AssetMissionHistoryCompletionStatus.Full,
                    1,
                    hashMapOf(
                        AssetMissionBooleanStatusType.BinIsFull to false,
                        AssetMissionBooleanStatusType.DockIsKnown to true
                    ),
                    750,
                    22,
                    10,
                    5,
                    45,
                    50,
                    3,
                    1,
                    0,
                    0,
                    1
                ),
                getMockAssetMissionHistoryItem().copy(
                    1622559600,
                    1719676800,
                    12349,
                    "unique_mission_id_5",
                    AssetMissionHistoryCompletionStatus.Empty,
                    1,
                    hashMapOf(
                        AssetMissionBooleanStatusType.BinIsFull to false,
                        AssetMissionBooleanStatusType.DockIsKnown to true
                    ),
                    750,
                    26,
                    10,
                    5,
                    45,
                    50,
                    3,
                    1,
                    0,
                    0,
                    1
                ),
                getMockAssetMissionHistoryItem().copy(
                    1622559600,
                    1720137600,
                    123410,
                    "unique_mission_id_6",
                    AssetMissionHistoryCompletionStatus.LowBattery,
                    1,
                    hashMapOf(
                        AssetMissionBooleanStatusType.BinIsFull to false,
                        AssetMissionBooleanStatusType.DockIsKnown to true
                    ),
                    750,
                    27,
                    10,
                    5,
                    45,
                    50,
                    3,
                    1,
                    0,
                    0,
                    1
                ),
                getMockAssetMissionHistoryItem().copy(
                    1622559600,
                    1720569600,
                    123411,
                    "unique_mission_id_7",
                    AssetMissionHistoryCompletionStatus.Busy,
                    1,
                    hashMapOf(
                        AssetMissionBooleanStatusType.BinIsFull to false,
                        AssetMissionBooleanStatusType.DockIsKnown to true
                    ),
                    750,
                    28,
                    10,
                    5,
                    45,
                    50,
                    3,
                    1,
                    0,
                    0,
                    1
                )
            )

        /**
         * Passes all 44 constructor arguments by position, so this order must match
         * AssetMissionHistoryItem's primary constructor. If that constructor's parameters were
         * reordered, values would move to other fields wherever the types still fit. Two arguments
         * are null, and each nested list holds two single-entry maps. Every copy in the public
         * builder keeps the values from position 19 onward, such as the Short list 60, 65, 70 and
         * the DetailClean and All enums.
         */
        private fun getMockAssetMissionHistoryItem(): AssetMissionHistoryItem =
            AssetMissionHistoryItem(
                1622559600,
                1622556000,
                12345,
                "unique_mission_id_1",
                AssetMissionHistoryCompletionStatus.ReturnHomeEnd,
                1,
                hashMapOf(
                    AssetMissionBooleanStatusType.BinIsFull to false,
                    AssetMissionBooleanStatusType.DockIsKnown to true
                ),
                1000,
                30,
                10,
                5,
                45,
                50,
                3,
                1,
                0,
                0,
                0,
                arrayListOf<Short>(60, 65, 70),
                true,
                0,
                "dock_error",
                "help_id",
                "status_id",
                "map_id",
                "requested_map_id",
                arrayListOf(
                    hashMapOf("key1" to "value1"),
                    hashMapOf("key2" to "value2")
                ),
                arrayListOf(
                    hashMapOf("robot_key1" to "robot_value1"),
                    hashMapOf("robot_key2" to "robot_value2")
                ),
                arrayListOf(
                    hashMapOf("omap_key1" to "omap_value1"),
                    hashMapOf("omap_key2" to "omap_value2")
                ),
                arrayListOf(
                    hashMapOf("robot_omap_key1" to "robot_omap_value1"),
                    hashMapOf("robot_omap_key2" to "robot_omap_value2")
                ),
                arrayListOf("robot_v4map_id1", "robot_v4map_id2"),
                1,
                AssetRankOverlap.DetailClean,
                AssetPadCategory.All,
                "start",
                null,
                "teaming_content",
                "timeline_type",
                12345,
                "initiator_source",
                "linked_mission_id",
                "smart_clean_id",
                SmartCleanModifiedType.UNMODIFIED,
                null
            )
    }
}
