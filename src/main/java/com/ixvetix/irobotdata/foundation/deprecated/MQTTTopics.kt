/*
 * Builds MQTT topic names for AWS IoT device shadows. Each subclass pairs an asset id with an
 * MQTTTopicPath, and topicName joins them into one topic string. Classic addresses the unnamed
 * shadow, and every other subclass addresses a named shadow whose name is fixed by its type.
 */
package com.ixvetix.irobotdata.foundation.deprecated

sealed class MQTTTopics {
    data class Classic(val assetId: String, val path: MQTTTopicPath): MQTTTopics()
    data class ROCurrentState(val assetId: String, val path: MQTTTopicPath): MQTTTopics()
    data class ROServices(val assetId: String, val path: MQTTTopicPath): MQTTTopics()
    data class ROConfigInfo(val assetId: String, val path: MQTTTopicPath): MQTTTopics()
    data class ROStats(val assetId: String, val path: MQTTTopicPath): MQTTTopics()
    data class RWSettings(val assetId: String, val path: MQTTTopicPath): MQTTTopics()
    data class RWSoftware(val assetId: String, val path: MQTTTopicPath): MQTTTopics()
    data class RWSchedule(val assetId: String, val path: MQTTTopicPath): MQTTTopics()
    /**
     * Only this subclass gives path a default, GET, so callers may omit it.
     */
    data class RWConStatus(val assetId: String, val path: MQTTTopicPath = MQTTTopicPath.GET): MQTTTopics()

    /**
     * For example, ROStats("abc", p) yields "$aws/things/abc/shadow/name/ro-stats/" plus
     * p.rawValue. The escaped dollar is literal text, not a template. Because the when is
     * exhaustive over this sealed class, a new subclass will not compile until it has a branch
     * here.
     */
    val topicName: String
        get() = when (this) {
            is Classic -> "\$aws/things/$assetId/shadow/${this.path.rawValue}"
            is ROCurrentState -> "\$aws/things/$assetId/shadow/name/ro-currentstate/${this.path.rawValue}"
            is ROServices -> "\$aws/things/$assetId/shadow/name/ro-services/${this.path.rawValue}"
            is ROConfigInfo -> "\$aws/things/$assetId/shadow/name/ro-configinfo/${this.path.rawValue}"
            is ROStats -> "\$aws/things/$assetId/shadow/name/ro-stats/${this.path.rawValue}"
            is RWSettings -> "\$aws/things/$assetId/shadow/name/rw-settings/${this.path.rawValue}"
            is RWSoftware -> "\$aws/things/$assetId/shadow/name/rw-software/${this.path.rawValue}"
            is RWSchedule -> "\$aws/things/$assetId/shadow/name/rw-schedule/${this.path.rawValue}"
            is RWConStatus -> "\$aws/things/$assetId/shadow/name/rw-constatus/${this.path.rawValue}"
        }

}
