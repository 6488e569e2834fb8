/*
 * Builds the profile menu opened from a person icon. Each entry pairs a string resource title with
 * a lambda that calls one navigation action. Entries are added to the list in display order, with
 * two of them conditional on the arguments. A divider sets the final add-product action apart.
 */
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
 * In iRobotSelectData, second is the value passed to homeProfile and the first argument of
 * iRobotSelect, while first is the second argument of iRobotSelect.
 */
fun commonMenuItems(
    navigationActions: NavigationActions,
    iRobotSelectData: Pair<String, String>? = null,
    messMakerFeatureFlag: Boolean?
) =
    MenuItem(
        menuIcon = ImageResource.Vector(ComposeVectors.TinyIcons.userProfilePerson),
        menuItems = buildList {
            add(
                MenuListOption.MenuListItem(
                    menuTitle = StringResource.Id(R.string.account_settings),
                    menuAction = {
                        navigationActions.accountSettings()
                    }
                )
            )
            add(
                MenuListOption.MenuListItem(
                    menuTitle = StringResource.Id(R.string.connected_services),
                    menuAction = {
                        navigationActions.smartHome()
                    }
                )
            )
            // A null flag counts as off, so the survey entry appears only when the flag is
            // explicitly true. When the pair is null, the survey entry navigates with an empty
            // string.
            if (messMakerFeatureFlag == true) {
                add(
                    MenuListOption.MenuListItem(
                        menuTitle = StringResource.Id(R.string.mess_maker_survey_home_profile),
                        menuAction = {
                            navigationActions.homeProfile(iRobotSelectData?.second ?: "")
                        }
                    )
                )
            }
            add(
                MenuListOption.MenuListItem(
                    menuTitle = StringResource.Id(R.string.about_app),
                    menuAction = {
                        navigationActions.about()
                    }
                )
            )
            add(
                MenuListOption.MenuListItem(
                    menuTitle = StringResource.Id(R.string.bug_report),
                    menuAction = {
                        navigationActions.bugReport()
                    }
                )
            )

            // A null pair leaves this entry out. Inside the lambda, the pair's second and first
            // values are passed in that order, the reverse of how they are stored.
            if (iRobotSelectData != null) {
                add(
                    MenuListOption.MenuListItem(
                        menuTitle = StringResource.Id(R.string.my_irobot_select),
                        menuAction = {
                            navigationActions.iRobotSelect(iRobotSelectData.second, iRobotSelectData.first)
                        }
                    )
                )
            }

            // Only the entry after the divider carries a leading icon, which sets it apart from
            // the navigation entries above it.
            add(MenuListOption.Divider)
            add(
                MenuListOption.MenuListItem(
                    menuTitle = StringResource.Id(R.string.add_product_title),
                    leadingIcon = ImageResource.Id(R.drawable.ui_plus),
                    menuAction = {
                        navigationActions.addNewProduct()
                    }
                )
            )
        }
    )
