/*
 * One map list row: an id string, a name and optional lastUsed text.
 */
package com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts

import com.ixvetix.irobotui.util.StringResource

data class MapListItemUi(
    val mapId: String,
    val name: StringResource,
    val lastUsed: StringResource?,
)
