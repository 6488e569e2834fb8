/*
 * Renders MapWidgetView with a stub presenter in the error state. It checks that the refresh
 * message shows and that tapping it reaches the presenter. The stub records initOnce and click in
 * call order.
 */
package com.ixvetix.primeui.mapwidget

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.composeRuleWithActivity
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetParams
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetProviding
import com.ixvetix.primeui.modules.common.components.mapwidget.contracts.MapWidgetUiState
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.MapWidgetView
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MapWidgetViewTest {
    private val rules = composeRuleWithActivity()
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    private class Widget : MapWidgetProviding {
        /**
         * isError = true is what makes the view show the refresh message.
         */
        override val state = MutableStateFlow(MapWidgetUiState(isError = true))
        val calls = mutableListOf<String>()
        /**
         * Recording init confirms that the view initialises its presenter when it is composed.
         */
        override fun initOnce(params: MapWidgetParams?) { calls += "init" }
        override fun click() { calls += "click" }
    }

    @Test
    fun aMapThatFailedToLoadShowsTheRefreshMessageAndHandsTapsToThePresenter() {
        val widget = Widget()
        compose.setContent {
            OasisAppTheme {
                CompositionLocalProvider(LocalCurrentPresenter provides widget) {
                    MapWidgetView()
                }
            }
        }
        val message = ApplicationProvider.getApplicationContext<android.app.Application>()
            .getString(R.string.refresh_maps_description)

        // The message text is found and tapped directly, so the tap on the error content must
        // reach click.
        compose.onNodeWithText(message).assertExists().performClick()
        // Init comes before click: the view initialises the presenter on composition, before any
        // tap.
        assertEquals(listOf("init", "click"), widget.calls)
    }
}
