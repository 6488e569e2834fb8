package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

@Composable
@Suppress("unused")
fun FurnitureCategoryDefault() {
    // Six entries built from four string and drawable pairs, so the last two repeat the first two.
    // Each trailing lambda is an empty click handler.
    val sampleData = listOf(
        FurnitureCategoryResourcesData(StringResource.Id(R.string.robot_health),
            ImageResource.Id(R.drawable.prime_robot_resources_health)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.owners_manual),
            ImageResource.Id(R.drawable.prime_robot_resources_owners_guide)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.getting_started),
            ImageResource.Id(R.drawable.prime_robot_resources_getting_started)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.contact_irobot),
            ImageResource.Id(R.drawable.prime_robot_resources_contact)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.robot_health),
            ImageResource.Id(R.drawable.prime_robot_resources_health)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.owners_manual),
            ImageResource.Id(R.drawable.prime_robot_resources_owners_guide)) {
        },
    )
    // Unlike the category entries, addButtonTitle here is a literal string rather than a resource.
    FurnitureCategoryContent(
        data = sampleData,
        addButtonTitle = "RoboCop",
        onAddClick = {

        },
        modifier = Modifier.padding(Sizes.Spacing.l)
    )
}

/**
 * Declared on LazyItemScope, so it can only be called inside a lazy list item. Gives a medium
 * vertical gap.
 */
@Composable
fun LazyItemScope.FurnitureCategorySpacerM() = Spacer(Modifier.height(Sizes.Spacing.m))

/**
 * The message comes from a string resource, so it follows the device locale.
 */
@Composable
fun LazyItemScope.FurnitureCategorySelectMessage() {
    StyledText(
        text = stringResource(R.string.map_edit_furniture_select_message),
        style = StyledTypography.bodyL
    )
}

/**
 * Same as the medium spacer but with the large spacing token.
 */
@Composable
fun LazyItemScope.FurnitureCategorySpacerL() = Spacer(Modifier.height(Sizes.Spacing.l))
