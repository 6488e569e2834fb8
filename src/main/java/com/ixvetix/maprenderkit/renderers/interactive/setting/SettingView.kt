/*
 * Builds a settings screen with two cards, each holding a label, a switch and a help line. One
 * switch forces OpenGL ES 2.0 and the other shows the FPS count. Each switch starts from the value
 * read from GDXConfigurationData.instance and keeps it in remembered Compose state. On every
 * toggle it updates that state and writes the new value back to the same singleton. The screen
 * also reads the device's GL ES version from ActivityManager.
 */
package com.ixvetix.maprenderkit.renderers.interactive.setting

import android.app.ActivityManager
import android.content.Context.ACTIVITY_SERVICE
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvetix.maprenderkit.mapdebug.views.style.theme_light_surface

@Composable
fun SettingView() {
    // remember reads the stored flag only on first composition, so a change made to the singleton
    // elsewhere while this screen stays composed is not shown until it is composed again.
    val force20CheckStatus = remember {
        mutableStateOf(GDXConfigurationData.instance.forceGLES20())
    }
    val showFPSCheckStatus = remember {
        mutableStateOf(GDXConfigurationData.instance.showFPS())
    }

    // This runs on every recomposition and casts the system service to ActivityManager.
    val activityManager = LocalContext.current.getSystemService(
        ACTIVITY_SERVICE) as ActivityManager
    val configurationInfo = activityManager.deviceConfigurationInfo
    // glEsVersion is a version string, so a device reporting "3.2" gives 3.2 >= 2.0, which is
    // true.
    val supportsEs2 = configurationInfo.glEsVersion.toDouble() >= 2.0

    // A gray full-size backdrop with the cards stacked from the top-left corner.
    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Gray),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            // First card: rounded surface background, then 5dp inner padding, applied in that
            // order so the padding sits inside the colored shape.
            Row(
                modifier = Modifier
                    .background(
                        color = theme_light_surface,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(5.dp),
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    Row (
                        verticalAlignment = Alignment.Top
                    ){
                        Text(
                            text = "Force GL ES 2.0".uppercase(),
                            fontStyle = FontStyle.Normal,
                            fontSize = 16.sp,
                            modifier = Modifier
                                .padding(2.dp)
                                .align(Alignment.CenterVertically)
                        )

                        // The weighted spacer takes the leftover row width, pushing the switch to
                        // the row's end.
                        Spacer(modifier = Modifier.weight(1f))
                        // The handler sets the local state first so the switch redraws at once,
                        // then stores the flag. Without the local update the switch would stay
                        // where it was, since checked comes only from force20CheckStatus.
                        Switch(checked = force20CheckStatus.value,
                            onCheckedChange = {
                                force20CheckStatus.value = it
                                GDXConfigurationData.instance.setForceGLES20(it)
                            },
                            modifier = Modifier
                                .padding(2.dp),
                            enabled = true
                        )
                    }
                    Row (
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Enable to force to OpenGL ES 2.0 if target Android API level is 18 and above",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(2.dp)
                        )
                    }
                }
            }

            // A 1dp gap separates the two cards so their rounded backgrounds do not merge.
            Spacer(modifier = Modifier.height(1.dp))

            // Second card, built the same way as the first.
            Row(
                modifier = Modifier
                    .background(
                        color = theme_light_surface,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(5.dp),
                verticalAlignment = Alignment.Top
            ) {
                Column {
                    Row (
                        verticalAlignment = Alignment.Top
                    ){
                        Text(
                            text = "Show FPS".uppercase(),
                            fontStyle = FontStyle.Normal,
                            fontSize = 16.sp,
                            modifier = Modifier
                                .padding(2.dp)
                                .align(Alignment.CenterVertically)
                        )

                        Spacer(modifier = Modifier.weight(1f))
                        // Same pattern as the GLES switch: local state drives checked, and
                        // setFPSFlag stores the new value.
                        Switch(checked = showFPSCheckStatus.value,
                            onCheckedChange = {
                                showFPSCheckStatus.value = it
                                GDXConfigurationData.instance.setFPSFlag(it)
                            },
                            modifier = Modifier
                                .padding(2.dp)
                        )
                    }
                    Row (
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = "Enable to show FPS count",
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(2.dp)
                        )
                    }
                }
            }

        }
    }
}

/**
 * Renders SettingView in the IDE preview with a background, so the preview also runs the singleton
 * reads and the ActivityManager lookup.
 */
@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    SettingView()
}
