/*
 * Builds a map SceneState by pairing an instance id with a style whose background is a Compose
 * color converted by MapStyles.
 */
package com.ixvetix.home.mapEdit.mapRendering

import androidx.compose.ui.graphics.Color
import com.ixvetix.home.views.common.MapStyles
import com.ixvetix.irobotui.elements.colors.ColorCatalog
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.styling.ColorSet
import java.util.UUID

fun createSceneState(
    id: String = "",
    bgColor: Color = ColorCatalog.Surface.bg_light
): SceneState {
    // The default empty id gets a random UUID, so each unnamed scene is distinct.
    val instanceId = id.ifEmpty { UUID.randomUUID().toString() }
    val style = createSceneStyle(bgColor)
    return SceneState(instanceId, style)
}

fun createSceneStyle(bgColor: Color): SceneState.Style =
    SceneState.Style(
        ColorSet(MapStyles.toKitColor(bgColor)),
        1f,
        0.3f
    )
