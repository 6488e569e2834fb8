/*
 * Draws the app's bottom navigation bar, but only in Prime UI and only while the current
 * destination's own route is one of the five tab root destinations. Home and Automations items are
 * always present. Support and Store are added only once AppCore's URL flows deliver a non-empty
 * URL. Each item is paired with its navigation action, so list position links a bar item to what a
 * click does. A click writes the index into AppCore's shared selectedTab, which TrackScreenChange
 * also updates, and then runs that item's action.
 */
package com.ixvetix.home.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.currentBackStackEntryAsState
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.home.R
import com.ixvetix.home.navigation.destination.AutomationsDestination
import com.ixvetix.home.navigation.destination.MyHomeDestination
import com.ixvetix.home.navigation.destination.SpaceOverviewDestination
import com.ixvetix.home.navigation.destination.StoreDestination
import com.ixvetix.home.navigation.destination.SupportDestination
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.components.navigation.NavigationBar
import com.ixvetix.irobotui.components.navigation.NavigationBarItem
import com.ixvetix.irobotui.components.navigation.NavigationBarState
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.automations
import com.ixvetix.irobotui.elements.icons.vectors.automationsFilled
import com.ixvetix.irobotui.elements.icons.vectors.home
import com.ixvetix.irobotui.elements.icons.vectors.homeFilled
import com.ixvetix.irobotui.elements.icons.vectors.store
import com.ixvetix.irobotui.elements.icons.vectors.storeFilled
import com.ixvetix.irobotui.elements.icons.vectors.support
import com.ixvetix.irobotui.elements.icons.vectors.supportFilled
import com.ixvetix.irobotui.elements.text.NoFontScale
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.ImmutableList
import com.ixvetix.irobotui.util.StringResource

/**
 * Bottom Navigation bar for our app.
 */
@Composable
fun BottomBar(modifier: Modifier = Modifier) {
    // The Prime UI check is remembered, so it is evaluated once per entry into the composition.
    if (remember { AppUtils.isPrimeUI() }.not()) {
        return
    }

    val subcomponents = LocalAppCore.current

    val selectedTab = subcomponents.selectedTab
    val navController = subcomponents.navController
    val navigationActions = subcomponents.navigationActions

    // Null while the back stack is empty, which makes every flag below false and hides the bar.
    val currentDestination = navController.currentBackStackEntryAsState().value?.destination
    // hasRoute checks only this destination's own route, not its parents, so screens nested under
    // a tab hide the bar.
    val shouldShowMyHomeTab = currentDestination?.hasRoute(MyHomeDestination::class) == true
    val shouldShowSpaceOverviewTab = currentDestination?.hasRoute(SpaceOverviewDestination::class) == true
    val shouldShowAutomationsTab = currentDestination?.hasRoute(AutomationsDestination::class) == true
    val shouldShowSupportTab = currentDestination?.hasRoute(SupportDestination::class) == true
    val shouldShowStoreTab = currentDestination?.hasRoute(StoreDestination::class) == true

    // Both start as null until their flow replays or emits a URL, so Support and Store are absent
    // at first.
    val currentStoreUrl by subcomponents.storeUrlFlow.collectAsState(null)
    val supportUrl by subcomponents.supportUrlFlow.collectAsState(null)

    if (shouldShowMyHomeTab || shouldShowSpaceOverviewTab || shouldShowAutomationsTab || shouldShowSupportTab || shouldShowStoreTab) {
        // The tabs are rebuilt whenever the store or support URL changes; support and store only show with a URL.
        val (items, actions) = remember(currentStoreUrl, supportUrl) {
            // Each item is paired with its action before unzip, so items[i] and actions[i] always
            // refer to the same tab.
            listOf<Pair<NavigationBarItem, () -> Unit>>(
                    NavigationBarItem(
                        StringResource.Id(R.string.home_tab_title_top),
                        iconDefault = ImageResource.Vector(ComposeVectors.Nav.home),
                        iconSelected = ImageResource.Vector(ComposeVectors.Nav.homeFilled),
                    ) to { navigationActions.homeTab() },
                    NavigationBarItem(
                        StringResource.Id(R.string.automations_tab_title),
                        iconDefault = ImageResource.Vector(ComposeVectors.Nav.automations),
                        iconSelected = ImageResource.Vector(ComposeVectors.Nav.automationsFilled),
                    ) to { navigationActions.automationsTab() },
                ).toMutableList().apply {
                    // Positions follow insertion order: Home is 0, Automations is 1, and then
                    // Support and Store take the next free indices. For example, with no support
                    // URL but a store URL, Store sits at index 2.
                    if (supportUrl?.isNotEmpty() == true) {
                        this.add(
                            NavigationBarItem(
                                StringResource.Id(R.string.support_tab_title),
                                iconDefault = ImageResource.Vector(ComposeVectors.Nav.support),
                                iconSelected = ImageResource.Vector(ComposeVectors.Nav.supportFilled),
                            ) to { navigationActions.supportTab() }
                        )
                    }
                    if (currentStoreUrl?.isNotEmpty() == true) {
                        this.add(
                            NavigationBarItem(
                                StringResource.Id(R.string.store_tab_title),
                                iconDefault = ImageResource.Vector(ComposeVectors.Nav.store),
                                iconSelected = ImageResource.Vector(ComposeVectors.Nav.storeFilled),
                            ) to { navigationActions.storeTab() }
                        )
                    }
                }.unzip()
                .let { (items, actions) -> ImmutableList(items) to actions }
        }

        NoFontScale {
            // Keyed on actions, so the click handler picks up a rebuilt action list.
            val performNavigationAction = remember(selectedTab, actions) {
                { index: Int ->
                    // Update the selection, then run the tab's navigation action.
                    selectedTab.intValue = index
                    // index is the clicked item's position in items, which matches its position in
                    // actions.
                    actions[index]()
                }
            }
            // selectedTab and alertBadges are AppCore's shared state objects, so changes made
            // elsewhere show here directly.
            NavigationBar(
                selected = selectedTab,
                alertBadges = subcomponents.alertBadges,
                state = NavigationBarState(items),
                onClick = performNavigationAction,
                modifier = modifier.testId("BottomBar"),
            )
        }
    }
}
