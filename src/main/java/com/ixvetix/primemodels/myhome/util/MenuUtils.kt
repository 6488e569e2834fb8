package com.ixvetix.primemodels.myhome.util

import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.userProfilePerson
import com.ixvetix.irobotui.elements.templates.MenuItem
import com.ixvetix.irobotui.elements.templates.MenuListOption
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.R

/**
 * Items appear in the order they are added; the add product entry is always last, after the
 * divider.
 */
fun commonMenuItems(
    navigationActions: NavigationActions,
    iRobotSelectData: Pair<String, String>? = null,
    messMakerFeatureFlag: Boolean?
) =
    MenuItem(
        image = ImageResource.Vector(ComposeVectors.TinyIcons.userProfilePerson),
        listItems = buildList {
            add(
                MenuListOption.MenuListItem(
                    text = StringResource.Id(R.string.account_settings),
                    onClick = {
                        navigationActions.accountSettings()
                    }
                )
            )
            add(
                MenuListOption.MenuListItem(
                    text = StringResource.Id(R.string.connected_services),
                    onClick = {
                        navigationActions.smartHome()
                    }
                )
            )
            // Only true shows this item; null is treated like false.
            if (messMakerFeatureFlag == true) {
                // Without iRobotSelectData the home profile is opened with an empty string.
                add(
                    MenuListOption.MenuListItem(
                        text = StringResource.Id(R.string.mess_maker_survey_home_profile),
                        onClick = {
                            navigationActions.homeProfile(iRobotSelectData?.second ?: "")
                        }
                    )
                )
            }
            add(
                MenuListOption.MenuListItem(
                    text = StringResource.Id(R.string.about_app),
                    onClick = {
                        navigationActions.about()
                    }
                )
            )
            add(
                MenuListOption.MenuListItem(
                    text = StringResource.Id(R.string.bug_report),
                    onClick = {
                        navigationActions.bugReport()
                    }
                )
            )

            // Shown only when iRobotSelectData is present; note iRobotSelect takes second before
            // first.
            if (iRobotSelectData != null) {
                add(
                    MenuListOption.MenuListItem(
                        text = StringResource.Id(R.string.my_irobot_select),
                        onClick = {
                            navigationActions.iRobotSelect(iRobotSelectData.second, iRobotSelectData.first)
                        }
                    )
                )
            }

            add(MenuListOption.Divider)
            add(
                MenuListOption.MenuListItem(
                    text = StringResource.Id(R.string.add_product_title),
                    icon = ImageResource.Id(R.drawable.ui_plus),
                    onClick = {
                        navigationActions.addNewProduct()
                    }
                )
            )
        }
    )
