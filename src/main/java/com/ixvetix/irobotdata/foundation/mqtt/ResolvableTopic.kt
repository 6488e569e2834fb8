/*
 * A closed set of topic kinds, each carrying one string identifier.
 */
package com.ixvetix.irobotdata.foundation.mqtt

sealed class ResolvableTopic {

    data class Iot(val identifier: String) : ResolvableTopic()
    data class Irbt(val identifier: String) : ResolvableTopic()

}
