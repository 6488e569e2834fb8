/*
 * Base class for navigable screens: invoking an instance logs the render, passes itself to
 * RegisterScreenDestination and lays out a full-size column with an optional top bar above the
 * subclass's Screen content. Subclasses supply the content, title, menu and URI, and may override
 * the system-bar and top-bar defaults. The content runs with this destination and a screen-tagged
 * logger provided through composition locals.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ixvetix.common.logging.Log
import com.ixvetix.home.navigation.TopBar
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.elements.templates.MenuItem
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.common.ScreenLogger
import com.ixvetix.primeui.common.localScreenLogger
import kotlinx.serialization.Serializable

@Serializable
sealed class ScreenDestination: Navigatable {

    @Composable
    operator fun invoke() {
        Log.globalLogger.d(tag = "Navigatable", message = "Rendering $this")

        RegisterScreenDestination(this)
        Column(
            modifier = Modifier.testId("Screen_$this")
                .run { if (!drawUnderSystemBar()) systemBarsPadding() else this }
                .fillMaxSize(),
        ) {
            if (hasTopBar()) {
                TopBar(this@ScreenDestination)
            }
            // Logger that tags messages with the screen class name.
            val screenPlatformLogger = remember {
                object : ScreenLogger {
                    /**
                     * simpleName is null for anonymous classes, hence the fixed fallback tag.
                     */
                    val tag: String = this@ScreenDestination::class.simpleName ?: "ScreenDestination"

                    override fun log(message: String) {
                        Log.globalLogger.d(tag, message)
                    }
                }
            }
            // Only Screen() and its descendants can read these two provided values.
            CompositionLocalProvider(
                LocalCurrentDestination provides this@ScreenDestination,
                localScreenLogger provides screenPlatformLogger
            ) {
                Screen()
            }
        }
    }

    @Composable
    abstract fun Screen()

    /**
     * Indicates whether the screen should draw under the system bar (below the status/navigation bars).
     */
    open fun drawUnderSystemBar(): Boolean {
        return false
    }

    /**
     * Indicates whether the screen should have a top bar.
     */
    open fun hasTopBar(): Boolean {
        return true;
    }

    abstract fun topBarTitle(): StringResource

    @Composable
    abstract fun topBarMenu(): MenuItem?

    abstract fun screenUri(): String
}
