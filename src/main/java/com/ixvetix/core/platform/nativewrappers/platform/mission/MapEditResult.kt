/*
 * Holds whether map editing is allowed, as parsed from JSON.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

data class MapEditResult(val canMapEdit: Boolean)
