/*
 * Gives a fixed result for a mission-history fetch by asset id. It returns a failure for one id
 * and otherwise a Result holding a one-record list of core RobotMissionHistoryItem values. A new
 * list is built on every call, so changes by one caller never reach another.
 */
package com.ixvetix.home.data

import com.ixvetix.core.RobotMissionBooleanStatusType
import com.ixvetix.core.RobotMissionHistoryCompletionStatus
import com.ixvetix.core.RobotMissionHistoryItem
import com.ixvetix.core.RobotPadCategory
import com.ixvetix.core.RobotRankOverlap

/**
 * Has no instance state, and fetchHistoryData is called through the companion object.
 */
class MissionHistorySummaryAggregateModelMock {
    companion object {
       /**
        * The result is wrapped in Kotlin's Result, so callers branch with fold, getOrNull or
        * onFailure and nothing is thrown.
        */
       fun fetchHistoryData(assetId: String): Result<ArrayList<RobotMissionHistoryItem>> {
           // Only the exact string "0" takes the failure path. Any other id, including an empty
           // one, gets the success list.
           return if(assetId == "0") {
               // Holds a plain Exception with the message "Error", which callers get back from
               // exceptionOrNull().
               Result.failure(Exception("Error"))
           } else{
               // Success always returns exactly one record with status Completed and only the
               // BinIsFull flag set to true. Both enum fields are Invalid, two list fields are
               // null, and several trailing fields are null or empty strings.
               Result.success(
                   arrayListOf(
                       RobotMissionHistoryItem(
                           1719848551,
                           1719840000,
                           1,
                           "mission_1",
                           RobotMissionHistoryCompletionStatus.Completed,
                           0,
                           hashMapOf(
                               RobotMissionBooleanStatusType.BinIsFull to true
                           ),
                           40,
                           3,
                           0,
                           0,
                           0,
                           3,
                           0,
                           0,
                           0,
                           0,
                           0,
                           arrayListOf(),
                           false,
                           0,
                           "",
                           "",
                           "padStatus_2",
                           "staticMap_3",
                           "staticMapRequested_4",
                           arrayListOf(hashMapOf()),
                           arrayListOf(hashMapOf()),
                           null,
                           null,
                           arrayListOf(),
                           0,
                           RobotRankOverlap.Invalid,
                           RobotPadCategory.Invalid,
                           "",
                           "",
                           "",
                           "",
                           0,
                           "",
                           null,
                           null,
                           null,
                           null
                       )
                   )
               )
           }
       }
    }
}
