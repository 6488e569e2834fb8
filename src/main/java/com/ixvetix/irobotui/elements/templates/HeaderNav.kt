/*
 * Builds a top app bar with a styled title, an optional back button and an optional action slot
 * that is either a single icon button or an icon that opens a dropdown menu. HeaderNav picks
 * between those two action forms by checking whether the menu item carries a list of entries.
 * DropDownMenuItems keeps its own open or closed flag in remembered state, and a click on any
 * entry closes the menu before running that entry's action. menuIcon turns an optional image into
 * an optional icon slot, so menu rows without an image get no icon.
 */
package com.ixvetix.irobotui.elements.templates

import android.util.Log
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.extentions.devMenuOnTouches
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.resource
import com.ixvetix.irobotui.util.text

private const val LOG_TAG = "HeaderNav"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun HeaderNav(
    title: StringResource,
    modifier: Modifier = Modifier,
    hasBackNavigation: Boolean = false,
    onBack: () -> Unit,
    menuItem: MenuItem? = null,
    expandedOnStart: Boolean = false,
    onDevMenu: () -> Unit = {}
) {
    // Runs on every recomposition of this composable, not only when it is first shown.
    Log.d(LOG_TAG, "Rendering HeaderNav $title, menuItem: $menuItem")
    // The test tag embeds the title's string form, so the tag changes whenever the title changes.
    TopAppBar(title = { StyledText(text = text(res = title), textStyle = StyledTypography.titleL) },
        modifier = modifier
            .testId("HeaderNav:$title")
            .devMenuOnTouches(onDevMenu = onDevMenu),
        navigationIcon = {
            if (hasBackNavigation) {
                // The back button appears only when hasBackNavigation is true; otherwise the slot
                // is empty and onBack is never called, even though the caller must still pass it.
                IconButton(onClick = onBack) {
                    Icon(
                        painter = painter(res = CoreImageRes.arrowBackIcon),
                        contentDescription = text(res = CoreStringRes.back)
                    )
                }
            }
        }, actions = {
            menuItem?.let {
                // Only null selects the single button. An empty list still takes the dropdown
                // path, as the preview does, giving a menu icon that opens with no rows.
                if (it.menuItems != null) {
                    DropDownMenuItems(
                        collapsedMenuIcon = it.menuIcon,
                        items = it.menuItems,
                        expandedOnStart = expandedOnStart
                    )
                } else {
                    // With no menuAction, the button is still shown but a click does nothing.
                    IconButton(onClick = it.menuAction ?: {}) {
                        Icon(
                            painter = painter(res = it.menuIcon),
                            contentDescription = text(res = it.menuTitle)
                        )
                    }
                }

            }

        })
}


@Composable
internal fun DropDownMenuItems(
    items: List<MenuListOption>,
    collapsedMenuIcon: ImageResource,
    modifier: Modifier = Modifier,
    expandedOnStart: Boolean = false,
    collapsedMenuIconTint: Color? = null
) {
    // remember has no keys, so expandedOnStart is read only on first composition; changing it
    // later does not open or close the menu.
    val isExpanded = remember { mutableStateOf(expandedOnStart) }

    // Each click flips the flag, so tapping the icon again closes an open menu.
    IconButton(onClick = { isExpanded.value = isExpanded.value.not() }, modifier = modifier) {
        Icon(
            painter = painter(res = collapsedMenuIcon),
            contentDescription = "main menu",
            tint = collapsedMenuIconTint ?: LocalContentColor.current
        )
    }

    // Copies the theme's shapes with only the first slot, extraSmall, replaced by corners of half
    // Sizes.Radius.full; the wrapping theme below scopes this to the menu alone.
    val shape = MaterialTheme.shapes.copy(RoundedCornerShape(Sizes.Radius.full / 2))
    MaterialTheme(shapes = shape) {
        // The menu takes 70% of the available width and sits two xl spacings above its anchor. Its
        // background is the surface colour at 94% opacity.
        DropdownMenu(
            expanded = isExpanded.value,
            onDismissRequest = { isExpanded.value = false },
            modifier = Modifier
                .fillMaxWidth(.7f)
                .animateContentSize()
                .padding(horizontal = Sizes.Spacing.m, vertical = Sizes.Spacing.s),
            offset = DpOffset(y = -Sizes.Spacing.xl * 2, x = 0.dp),
            containerColor = LocalColorScheme.current.surface.bg.copy(alpha = .94f)
        ) {
            // Entries are drawn in list order, and any number of dividers may appear between them.
            items.forEach { option ->
                when (option) {
                    is MenuListOption.Divider -> {
                        HorizontalDivider(
                            modifier = Modifier
                                .height(Sizes.Spacing.s)
                                .padding(horizontal = Sizes.Spacing.m)
                        )
                    }

                    is MenuListOption.MenuListItem -> {
                        // Both icon slots reuse the entry title as their content description.
                        val leadingIcon: (@Composable () -> Unit)? =
                            menuIcon(resource = option.leadingIcon, contentDescription = text(option.menuTitle))
                        val trailingIcon: (@Composable () -> Unit)? =
                            menuIcon(resource = option.trailingIcon, contentDescription = text(option.menuTitle))
                        DropdownMenuItem(
                            leadingIcon = leadingIcon,
                            trailingIcon = trailingIcon,
                            text = { StyledText(text(option.menuTitle), textStyle = MaterialTheme.typography.bodyLarge) },
                            onClick = {
                                isExpanded.value = false
                                option.menuAction.invoke()
                            }
                        )
                    }
                }
            }
        }
    }
}

// Icon slot for a menu entry, or null when no icon is given.
@Composable
fun menuIcon(resource: ImageResource? = null, contentDescription: String?): (@Composable () -> Unit)? =
    resource?.let {
        {
            // The lambda captures the non-null resource, so when no resource is given no slot is
            // built at all and the row shows no icon.
            Icon(
                painter = painter(it),
                contentDescription = contentDescription,
            )
        }
    }

@Preview
@Composable
internal fun HeaderNavPreview() {
    // The preview passes an empty entry list, so it shows the dropdown icon with a menu that has
    // no rows.
    OasisAppTheme {
        HeaderNav(
            title = "\uD83E\uDD84".resource,
            hasBackNavigation = false,
            onBack = {},
            menuItem = MenuItem(
                menuIcon = CoreImageRes.menuIcon,
                menuTitle = CoreStringRes.accountTitle,
                menuAction = {},
                menuItems = emptyList()
            )
        )
    }
}
