package com.ixvetix.irobotdata.foundation.deprecated

/** Represents the MQTT topic prefix of a resolved topic. */
enum class MQTTTopicPrefixType {
    /** 'irbt' prefix. */
    irbt,

    /** 'iot' prefix. */
    iot
}
