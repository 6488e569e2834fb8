/*
 * Shows two sliders for tuning a scene style's ambient and sky light intensities, and reports each
 * change through onUpdate. Each slider keeps its own remembered value on a 0 to 100 scale, while
 * the style holds the same value as a 0 to 1 fraction, so values are multiplied by 100 on the way
 * in and divided by 100 on the way out.
 */
package com.ixvetix.maprenderkit.renderers.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.maprenderkit.scene.SceneState

@Suppress("unused")
@Composable
public fun DebugLightControlView(
    modifier: Modifier = Modifier,
    sceneStyle: SceneState.Style,
    onUpdate: (SceneState.Style) -> Unit
) {
    // A null intensity starts the slider at 0, and 0.75 starts it at 75. remember has no key, so a
    // later sceneStyle does not reset this value.
    var lightAmbient by remember { mutableStateOf((sceneStyle.ambientLightIntensity ?: 0f) * 100) }

    var lightDirectional by remember { mutableStateOf((sceneStyle.skyLightIntensity ?: 0f) * 100) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.25f)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = "Light Controls"
        )

        Spacer(Modifier.height(8.dp))

        @Suppress("AssignedValueIsNeverRead")
        Text(text = "Ambient Light: ${lightAmbient.toInt()}")

        Slider(
            value = lightAmbient,
            onValueChange = { value ->
                lightAmbient = value
                onUpdate(
                    SceneState.Style(
                        sceneStyle.backgroundColor,
                        value / 100f,
                        sceneStyle.skyLightIntensity
                    )
                )
            },
            valueRange = 0f..100f
        )

        Spacer(Modifier.height(8.dp))

        @Suppress("AssignedValueIsNeverRead")
        Text(text = "Directional Light: ${lightDirectional.toInt()}")

        // Works like the ambient slider but writes the third Style argument, the sky light
        // intensity.
        Slider(
            value = lightDirectional,
            onValueChange = { value ->
                lightDirectional = value
                onUpdate(
                    SceneState.Style(
                        sceneStyle.backgroundColor,
                        sceneStyle.ambientLightIntensity,
                        value / 100f
                    )
                )
            },
            valueRange = 0f..100f
        )
    }
}
