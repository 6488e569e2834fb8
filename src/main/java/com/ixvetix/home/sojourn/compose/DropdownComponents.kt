/*
 * Compose UI for two kinds of dropdown built from menu descriptors: an icon button that opens a
 * menu, and a title button whose text follows the last picked item. DropDownIcon and DropDownTitle
 * each keep the open/closed flag in remembered state, while DropDownTitleContent gets that flag
 * and its title from its caller. All three hand the rows to DropDownMenuItemDescriptor, which
 * turns sections into rows. A row click goes up through the callbacks, which tell the caller and
 * then close the menu; a dismiss calls onDismiss and then closes it.
 */
package com.ixvetix.home.sojourn.compose

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.Divider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.MenuDescriptor
import com.ixvetix.core.MenuItemDescriptor
import com.ixvetix.core.MenuSectionDescriptor
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.menuHamburger
import com.ixvetix.irobotui.elements.icons.vectors.arrowDown

@Composable
fun DropDownIcon(
    iconId: Int,
    sections: ArrayList<MenuSectionDescriptor>,
    onItemClick: ((MenuItemDescriptor) -> Unit),
    onDismiss: () -> Unit
){
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    IconButton(onClick = { expanded = !expanded }) {
        // The image is looked up by id on each recomposition; when the lookup gives null, the
        // hamburger vector is drawn instead, with the same description and tint.
        val drawable = DynamicResourcesUtils.getImage(context, iconId)
        if(drawable != null){
            Icon(
                bitmap = drawable.asImageBitmap(),
                contentDescription = stringResource(R.string.accessibility_side_menu_hint),
                tint = colorResource(R.color.accent_primary)
            )
        }
        else{
            Icon(
                imageVector = ComposeVectors.GeneralIcons.menuHamburger,
                contentDescription = stringResource(R.string.accessibility_side_menu_hint),
                tint = colorResource(R.color.accent_primary)
            )
        }
    }

    DropdownMenu(
        expanded = expanded,
        onDismissRequest = {
            onDismiss()
            expanded = false
        }
    ) {
        // The item's label is dropped here: only the descriptor reaches onItemClick, and then the
        // menu closes.
        DropDownMenuItemDescriptor(
            sections = sections,
            onClickItem = { _, item ->
                onItemClick(item)
                expanded = false
            }
        )
    }
}
@Composable
fun DropDownTitle(
    defaultTitle: LocalizedStringDescriptor,
    menuDescriptor: MenuDescriptor?,
    onItemClick: ((MenuItemDescriptor) -> Unit),
    onDismiss: () -> Unit
){
    val context = LocalContext.current
    var isExpanded by remember { mutableStateOf(false) }
    // The title falls back in order: the menu's own title, then defaultTitle, then a fixed
    // literal. A picked item's label replaces it until the menu or default title changes.
    var title by remember(menuDescriptor, defaultTitle) {
        mutableStateOf(menuDescriptor?.title?.let { it.formatString(context) } ?:defaultTitle.formatString(context) ?: "Test")
    }
    // A null menu gives an empty list, so DropDownTitleContent shows the title with no arrow and
    // no menu.
    val sections = menuDescriptor?.menuSections ?: arrayListOf()
    DropDownTitleContent(
        isExpanded,
        title,
        sections,
        {isExpanded = !isExpanded},
        {dropTitle, item ->
            title = dropTitle
            onItemClick(item)
            isExpanded = false
        },
        {
            onDismiss()
            isExpanded = false
        }
    )
}

@Composable
fun DropDownTitleContent(
    isExpanded: Boolean,
    title: String,
    sections: ArrayList<MenuSectionDescriptor>,
    onTitleClicked: () -> Unit,
    onItemClick: ((String, MenuItemDescriptor) -> Unit),
    onDismiss: () -> Unit
){
    TextButton(
        onClick = { onTitleClicked() },
        shape = RoundedCornerShape(10.dp)
    ) {
        Text(
            text = title,
            color = colorResource(R.color.text_dark),
            fontSize = 24.sp
        )
        // Only the first section is checked for items. For example, with sections [empty, [A, B]]
        // no arrow and no menu are shown, even though later sections have items.
        if (sections.isNotEmpty() && !sections.first().menuItems.isNullOrEmpty()) {
            Icon(
                imageVector =  ComposeVectors.GeneralIcons.arrowDown,
                contentDescription = "",
                tint = Color.Black

            )
            // The menu's open state comes only from isExpanded. This composable never closes the
            // menu itself, so every callback in the caller must set isExpanded to false.
            DropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { onDismiss() }
            ) {
                DropDownMenuItemDescriptor(
                    sections = sections,
                    onClickItem = { selectedItem, item ->
                        onItemClick(selectedItem, item)
                    })
            }
        }
    }
}

/**
 * Renders each section's items as menu rows. When hasDividers is set, a 5 dp divider separates
 * sections and a default divider separates items within a section.
 */
@Composable
fun DropDownMenuItemDescriptor(
    sections: ArrayList<MenuSectionDescriptor>,
    onClickItem: ((String, MenuItemDescriptor) -> Unit),
    hasDividers: Boolean = true,
){
    val context = LocalContext.current
    sections.forEachIndexed { sectionIndex, section ->
        if (hasDividers && sectionIndex != 0) {
            Divider(thickness = 5.dp)
        }

        section.menuItems.forEachIndexed { itemIndex, item ->
            if (hasDividers && itemIndex != 0) {
                Divider()
            }

            // A label that formats to null is treated as empty, so that item gets no row.
            val menuItem = item.title.formatString(context) ?:""
            if (menuItem.isNotEmpty()) {
                DropdownMenuItem(
                    onClick = {
                        onClickItem(menuItem, item)
                    },
                    modifier = Modifier
                        .semantics {
                            // The visible label also serves as the accessibility description, so
                            // screen readers read the same text that is shown.
                            contentDescription = menuItem
                        }) {
                    Text(text = menuItem)
                }
            }

        }
    }
}
