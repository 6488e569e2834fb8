/*
 * Keeps two shared composable lambdas: a back-arrow icon and a sample HeaderNav call filled with
 * fixed text and no-op actions. The second builds a MenuItem whose list mixes MenuListItem entries
 * with a Divider, and only the last entry also carries a leading plus icon. Both are vals on an
 * object, so each is built once and reused.
 */
@file:Suppress("PropertyName")

package com.ixvetix.irobotui.elements.templates

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

object `ComposableSingletons$HeaderNavKt` {
    /**
     * The "back" content description gives accessibility services a label to announce for the
     * arrow icon.
     */
    internal val `lambda$-1401526790`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = R.drawable.ic_arrow_back
            ),
            contentDescription = "back"
        )
    }

    /**
     * The booleans and empty lambdas are passed by position, so changing HeaderNav's parameter
     * order could silently shift which argument each value fills.
     */
    internal val `lambda$2047788464`: @Composable () -> Unit = {
        HeaderNav(
            StringResource.Value(
                value = "Title"
            ),
            Modifier.fillMaxHeight(),
            true,
            {},
            MenuItem(
                menuIcon = ImageResource.Id(
                    resId = R.drawable.ic_main_user
                ),
                menuItems = listOf<MenuListOption>(MenuListOption.MenuListItem(
                    menuTitle = StringResource.Value(
                        value = "Account Settings"
                    ),
                    menuAction = {}
                ), MenuListOption.MenuListItem(
                    menuTitle = StringResource.Value(
                        value = "Smart Home"
                    ),
                    menuAction = {}
                ), MenuListOption.MenuListItem(
                    menuTitle = StringResource.Value(
                        value = "About this app"
                    ),
                    menuAction = {}
                ), MenuListOption.MenuListItem(
                    menuTitle = StringResource.Value(
                        value = "Report a problem"
                    ),
                    menuAction = {}
                ), MenuListOption.Divider, MenuListOption.MenuListItem(
                    menuTitle = StringResource.Value(
                        value = "Add a new robot"
                    ),
                    leadingIcon = ImageResource.Id(
                        resId = R.drawable.ui_plus
                    ),
                    menuAction = {}
                ))
            ),
            true,
            {}
        )
    }
}
