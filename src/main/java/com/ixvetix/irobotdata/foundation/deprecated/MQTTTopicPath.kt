/*
 * Holds the raw MQTT topic suffixes for get and update exchanges.
 */
package com.ixvetix.irobotdata.foundation.deprecated

/** Represents the MQTT topic paths. */
enum class MQTTTopicPath(val rawValue: String) {
    GET("get"),
    GET_ACCEPTED("get/accepted"),
    GET_REJECTED("get/rejected"),

    /**
     * The MQTT '+' wildcard matches one level, e.g. get/accepted.
     */
    GET_ALL("get/+"),

    UPDATE("update"),
    UPDATE_ACCEPTED("update/accepted"),
    UPDATE_REJECTED("update/rejected"),
    UPDATE_ALL("update/+"),
    UPDATE_DELTA("update/delta"),
}
