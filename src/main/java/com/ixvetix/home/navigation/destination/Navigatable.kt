/*
 * Builds the shared account menu and keeps a process-wide map from back stack entries to screen
 * destinations. RegisterScreenDestination writes the current entry's destination into that map
 * once per composition and bumps a counter state. It removes the mapping when the composable
 * leaves. currentScreenDestination reads the counter inside a snapshotFlow, so every registration
 * re-runs the map lookup; null results are filtered out. A screen therefore has to register before
 * its entry's flow emits anything.
 */
package com.ixvetix.home.navigation.destination

import kotlinx.serialization.Serializable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavBackStackEntry
import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.irobotui.elements.templates.MenuItem
import com.ixvetix.irobotui.elements.templates.MenuListOption
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

@Serializable
sealed interface Navigatable

private const val LOG_TAG = "Navigatable"

// Composition local to store the global screen destination
val LocalCurrentDestination = compositionLocalOf<ScreenDestination?> { null }

/**
 * Common menu options for all navigatables.
 */
fun commonMenuItems(
    navigationActions: NavigationActions,
    iRobotSelectData: State<Pair<String, String>?>,
): MenuItem {
    // Fixed entries come first. The select entry is appended only when its data is present, and a
    // divider plus the add-product entry always close the list.
    val itemList =
        mutableListOf<MenuListOption>(
            MenuListOption.MenuListItem(
                menuTitle = StringResource.Id(R.string.account_settings),
            ) {
                navigationActions.accountSettings()
            },
            MenuListOption.MenuListItem(
                menuTitle = StringResource.Id(R.string.connected_services),
            ) {
                navigationActions.smartHome()
            },
            MenuListOption.MenuListItem(
                StringResource.Id(R.string.about_app),
            ) {
                navigationActions.about()
            },
            MenuListOption.MenuListItem(
                menuTitle = StringResource.Id(R.string.bug_report),
            ) { navigationActions.bugReport() },
        )
    // A null pair adds no entry. Otherwise the first element is the UUID and the second is the
    // email, and the call receives them email first.
    iRobotSelectData.value?.let { (userUuid, userEmail) ->
        itemList.add(
            MenuListOption.MenuListItem(
                menuTitle = StringResource.Id(R.string.my_irobot_select),
            ) {
                navigationActions.iRobotSelect(userEmail, userUuid)
            },
        )
    }
    itemList.add(MenuListOption.Divider)
    itemList.add(
        MenuListOption.MenuListItem(
            menuTitle = StringResource.Id(R.string.add_product_title),
            leadingIcon = ImageResource.Id(R.drawable.ui_plus),
        ) {
            navigationActions.addNewProduct()
        },
    )
    // toList copies the items, so later changes to itemList do not reach the returned MenuItem.
    return MenuItem(
        menuIcon = ImageResource.Id(R.drawable.ic_main_user),
        menuItems = itemList.toList(),
    )
}

/**
 * Internal map that stores back stack entry to screen destination relationship
 */
internal val backStackEntryToScreenDestination = ConcurrentHashMap<NavBackStackEntry, ScreenDestination>()
/**
 * The map is not snapshot state, so readers observe this counter to know when to look up again.
 */
private val backStackUpdatedTrigger = mutableIntStateOf(0)

@Composable
internal fun RegisterScreenDestination(destination: ScreenDestination) {
    // Get current back stack entry
    val currentBackStackEntry = LocalAppCore.current.navController.currentBackStackEntry
    // Without an entry there is no key to store, so nothing is registered on this composition.
    if (currentBackStackEntry == null) {
        Log.globalLogger.d(LOG_TAG, "No backstack entry available for $destination, skipping registration")
        return
    }

    // Map currently visible back stack entry to destination
    LaunchedEffect(Unit) {
        Log.globalLogger.d(LOG_TAG, "Registering $destination to $currentBackStackEntry")
        backStackEntryToScreenDestination[currentBackStackEntry] = destination
        // The map write alone would not notify snapshot readers, and this increment is what
        // invalidates them.
        backStackUpdatedTrigger.intValue += 1
    }
    DisposableEffect(Unit) {
        onDispose {
            Log.globalLogger.d(LOG_TAG, "Unregistering $destination from $currentBackStackEntry")
            // Removal does not bump the counter, so existing flows keep their last emitted
            // destination.
            backStackEntryToScreenDestination.remove(currentBackStackEntry)
        }
    }
}

/**
 * Function that allows mapping NavBackStackEntry to ScreenDestination
 */
fun NavBackStackEntry.toScreenDestination(): ScreenDestination? {
    // Returns null if no screen has registered for this entry yet, or after it was unregistered.
    return backStackEntryToScreenDestination[this]
}

/**
 * Current screen destination as a flow.
 *
 * @return backstack entries current screen destination
 */
@Composable
fun NavBackStackEntry.currentScreenDestination(): Flow<ScreenDestination> {
    // Both remember calls are keyed on the entry, so a different entry gets a fresh derived state
    // and flow.
    val updatedFlag = remember(this) { derivedStateOf { backStackUpdatedTrigger.intValue } }
    return remember(this) {
        // Every counter change re-runs this block, but snapshotFlow emits only changed results.
        // For example, registering some other entry re-runs the lookup here without a new
        // emission.
        snapshotFlow {
            updatedFlag.value // This line makes sure we read from backStackUpdatedTrigger
            val screen = toScreenDestination()
            Log.globalLogger.d(LOG_TAG, "Looking up screen destination for $this, found $screen")
            screen
        }.filterNotNull()
    }
}
