/*
 * Builds a fixed-height strip for the bottom of the map: a base layer that fills the strip, with a
 * button group laid over it. The kind of button set decides where the group sits. While loading, a
 * circular placeholder is crossfaded in its place.
 */
package com.ixvetix.irobotui.components.spaceoverviewcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme

private val MAP_CONTROLS_HEIGHT: Dp = 108.dp

/**
 * Нижний блок карты с подставкой и группой кнопок.
 *
 * @param type Тип набора иконок управления.
 * @param modifier Модификатор для настройки внешнего вида.
 * @param isLoading Флаг состояния загрузки для существующих иконок.
 */
@Composable
fun MapControls(
    type: MapIconsType,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    // MapBottom is declared first, so it is drawn beneath the buttons. Both layers share the fixed
    // height and full width.
    Box(modifier = modifier.height(MAP_CONTROLS_HEIGHT).fillMaxWidth()) {
        MapBottom(Modifier.fillMaxSize())
        // The when covers the four icon types with no else branch, so a new MapIconsType subtype
        // will not compile until it gets an alignment here. The placeholder is a plain circle of
        // assistant-icon size in the secondary action color.
        CrossfadeLoadingStub(
            isLoading = isLoading,
            content = { MapIcons(type) },
            modifier = Modifier.align(
                alignment = when (type) {
                    is MapIconsType.Dnd -> Alignment.CenterStart
                    is MapIconsType.Music,
                    is MapIconsType.TwoButtons -> Alignment.Center
                    is MapIconsType.QS -> Alignment.TopCenter
                }
            ),
            stub = {
                Box(
                    modifier = Modifier
                        .size(Sizes.Size.assistantIcon)
                        .background(localColorScheme.current.action.secondary, CircleShape)
                )
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MapControlsPreview() {
    OasisPreviewTheme {
        // Passes isLoading = true so the preview shows the loading placeholder rather than the
        // icons.
        MapControls(mapIconsMockMusic, isLoading = true)
    }
}
