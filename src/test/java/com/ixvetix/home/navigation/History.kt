/*
 * Seeds the native core's mission history for tests. tell builds one history item through record
 * and hands it to the mission-history use case as the answer to fetchHistoryForAsset for ROBOT,
 * already resolved in a Future. record fills a core type's widest constructor by parameter name.
 */
package com.ixvetix.home.navigation

import com.ixvetix.core.AssetHistoryData
import com.ixvetix.core.MissionHistoryUseCase
import com.ixvetix.core.RobotMissionHistoryCompletionStatus
import com.ixvetix.core.RobotMissionHistoryItem
import com.ixvetix.core.platform.nativewrappers.common.TransitionalNativeDataAPI
import com.ixvetix.djinni.Future
import com.ixvetix.djinni.SharedState
import presentation_jni.NativeCore

/** What the robot's history holds for a test: one mission on map-1, finished a minute ago, started by its schedule. */
object History {
    const val ROBOT = "robot-1"
    const val MISSION = "mission-1"
    const val MAP = "map-1"
    const val VERSION = "v-1"

    fun tell() {
        // Epoch seconds: the end is one minute back, and the start is 1800 s, half an hour, before
        // the end.
        val finished = System.currentTimeMillis() / 1000 - 60
        val mission = record(
            RobotMissionHistoryItem::class.java,
            "timestamp" to finished, "startTime" to finished - 1800, "missionUid" to MISSION,
            "completionStatus" to RobotMissionHistoryCompletionStatus.Completed,
            "persistentMapIds" to arrayListOf(hashMapOf(MAP to VERSION)), "missionInitiatorSource" to "schedule",
        )
        val history = AssetHistoryData(1, 1, 30, 0, arrayListOf(mission))
        val useCase = TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase("MissionHistoryUseCase") as MissionHistoryUseCase
        NativeCore.tell(useCase, "fetchHistoryForAsset", Future(SharedState<AssetHistoryData>().apply { setValue(history) }), ROBOT)
    }

    /** A core record built by its constructor from the given values by parameter name, the others empty. */
    fun <T> record(type: Class<T>, vararg values: Pair<String, Any?>): T {
        val given = values.toMap()
        // Uses the constructor with the most parameters, and values are matched against the
        // parameters' reflected names.
        val constructor = type.constructors.maxBy { it.parameterCount }
        val args = constructor.parameters.map { p ->
            val t = p.type
            when {
                p.name in given -> given[p.name]
                // A one-element array of a primitive type holds that type's zero value, such as 0L
                // for long or false for boolean, and that becomes the argument.
                t.isPrimitive -> java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0)
                t == String::class.java -> ""
                // Enum parameters take their first declared constant.
                t.isEnum -> t.enumConstants[0]
                t == ArrayList::class.java -> ArrayList<Any>()
                t == HashMap::class.java -> HashMap<Any, Any>()
                else -> null
            }
        }
        return type.cast(constructor.newInstance(*args.toTypedArray()))
    }
}
