/*
 * Renders an onboarding picker screen with a header and two forward rows, vacuum and mop, and
 * sends each tap to a presenter. The presenter is looked up from composition locals or registered
 * mocks, given the params on each lifecycle start, and handed to PresenterStopEffect for stop or
 * disposal. Its state flow drives the header title. System back and the header back button both
 * call onBack. A no-op mock with fixed state is also defined here.
 */
package com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.irobotui.components.lists.ListItemForward
import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.R
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts.OnboardingSelectorParams
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts.OnboardingSelectorProviding
import com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts.OnboardingSelectorUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun OnboardingSelectorView(
    params: OnboardingSelectorParams? = null
) {
    // A null params gives a null assetId, and the resolver is then asked with a null key. If every
    // lookup fails, error throws IllegalStateException during composition.
    val assetId = params?.assetId
    // Current presenter first, then the resolver, then the registered mocks
    val p = localCurrentPresenter.current as? OnboardingSelectorProviding
        ?: localPresenterResolver.current?.resolve(OnboardingSelectorProviding::class, assetId)
        ?: mocksMap[OnboardingSelectorProviding::class] as? OnboardingSelectorProviding
        ?: error("No presenter for ${OnboardingSelectorProviding::class} with key=$assetId")

    // Keying on the identity hash restarts the effect when a different presenter instance is
    // resolved, even if the instances compare equal. A change in params also restarts it.
    LifecycleStartEffect(System.identityHashCode(p), params) {
        // This runs on every ON_START, not once per composition, so repeat calls reach the
        // presenter.
        p.initOnce(params)
        // The message is cut to 300 characters, and nothing is logged when primelogger is null.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${OnboardingSelectorProviding::class.simpleName} init, params: $params".take(300)
        )
        // The returned result runs on ON_STOP or when the effect leaves composition.
        PresenterStopEffect(this, p)
    }

    LogScreen("OnboardingSelectorView compose, vm: $p")

    // The flow is collected only while the lifecycle is at least STARTED.
    val state = p.state.collectAsStateWithLifecycle()

    // Routing system back to onBack keeps it the same as the header button below.
    BackHandler {
        p.onBack()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(horizontal = Sizes.Spacing.L),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A non-null title is passed as the argument of getting_started_mini. For example, title
        // "X" gives Id1(getting_started_mini, "X"), and null shows no title.
        PageNav(
            title = state.value.title?.let { StringResource.Id1(R.string.getting_started_mini, it) }
                ?: StringResource.None,
            modifier = Modifier.padding(
                top = Sizes.Spacing.L,
                bottom = Sizes.Spacing.Xxxl
            ),
            navigationContent = {
                PageNavBackButton(
                    onClick = {
                        p.onBack()
                    }
                )
            },
            centerTitle = false
        )

        ListItemForward(
            data = ListItemForwardData.Default(
                title = StringResource.Id(R.string.getting_started_to_vacuum_mini),
                subtitle = StringResource.None
            ),
            modifier = Modifier.clickable {
                // The presenter handles the selection, and the view does not change on its own.
                p.onSelectVacuum()
            },
            true
        )

        ListItemForward(
            data = ListItemForwardData.Default(
                title = StringResource.Id(R.string.getting_started_to_mop_mini),
                subtitle = StringResource.None
            ),
            modifier = Modifier.clickable {
                p.onSelectMop()
            },
            true
        )
    }
}

@Composable
@Preview(showBackground = true, device = Devices.NEXUS_5, locale = "en")
fun SampleOnboardingSelectorPreview() {
    OasisPreviewTheme {
        // Called without params, so the lookup runs with a null assetId.
        OnboardingSelectorView()
    }
}

/**
 * The state stays at OnboardingSelectorUiState.mock() for good, and every callback does nothing.
 */
fun getOnboardingSelectorMock(): OnboardingSelectorProviding = object : OnboardingSelectorProviding {
    override val state = MutableStateFlow(
        OnboardingSelectorUiState.mock()
    ).asStateFlow()

    override fun initOnce(params: OnboardingSelectorParams?) {}
    override fun onSelectVacuum() {}
    override fun onSelectMop() {}
    override fun onBack() {
    }
}
