/*
 * Contract for a map edit event carrying optional capabilities and a UI refresh call.
 */
package com.ixvetix.home.mapEdit

import com.ixvetix.data.maps.MapEditCommonCapabilities

interface MapEditEvent {
    val capabilities: MapEditCommonCapabilities?
    fun updateUi()
}
