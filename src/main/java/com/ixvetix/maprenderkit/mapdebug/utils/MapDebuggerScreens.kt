/*
 * Screen names for the map debugger, used as navigation route strings.
 */
package com.ixvetix.maprenderkit.mapdebug.utils

enum class MapDebuggerScreens {
    Feature,
    GeoJsonDocument,
    JSONObjectView,
    JSONArrayView;
}
