package com.ixvetix.common.ui.bridge

/** Status texts of the robot, by status code, with arguments filled by [ArgumentResolver]s. */
interface DynamicRobotStatusProvider {
    fun addResolver(resolver: ArgumentResolver)

    suspend fun getStatus(statusCode: Int, assetId: String?, args: Map<String, String>?): RobotStatusText
}
