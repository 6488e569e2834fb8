/*
 * Names the map for the widget to load, by its id and version.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.contracts

data class MapWidgetParams(
    val mapId: String,
    val mapVersion: String
)
