/*
 * Serializable wrapper holding a list of RSState entries, which is empty when the input omits it.
 */
package com.ixvetix.home.robotstatus.data

import kotlinx.serialization.Serializable

@Serializable
data class RSStates(
    val states: ArrayList<RSState> = arrayListOf()
)
