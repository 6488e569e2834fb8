/*
 * Renders a dropdown list inside a full-screen Compose dialog and places it at a pixel offset the
 * caller supplies. The caller owns the open state: expanded decides whether anything renders, and
 * every way out (outside tap, dialog dismiss, item pick) goes through onDismissRequest, which has
 * to set expanded back to false. Tapping an item reports its index and then dismisses. Optional
 * end icons come from a painter list read by the same index.
 */
package com.ixvetix.irobotui.components.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.extentions.shadow

/**
 * menuItems and paintersList are parallel lists, so when hasEndIcon is true and paintersList is
 * given, it needs at least as many entries as menuItems.
 */
@Composable
fun DialogDropdownMenu(
    expanded: Boolean,
    backgroundColor: Color,
    onDismissRequest: () -> Unit,
    anchorPosition: IntOffset,
    menuItems: List<String>,
    hasEndIcon: Boolean = false,
    paintersList: List<Painter>? = null,
    onMenuSelectIndex: (itemIndex:Int) -> Unit,
) {
    // Returning before Dialog means a false expanded removes the dialog window entirely instead of
    // hiding its content.
    if (expanded.not()) return
    // Turning off usePlatformDefaultWidth lets the content fill the window, so the TopStart box
    // and offset place the menu relative to its top-left corner.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Full-screen area that dismisses the menu when tapped outside the items
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onDismissRequest() },
            contentAlignment = Alignment.TopStart,
        ) {
            // The lambda form of offset takes the anchor in pixels and reads it at placement time.
            // The menu is two thirds of the available width, and clipping before background keeps
            // the fill inside the rounded corners.
            Column(
                modifier = Modifier
                    .offset { anchorPosition }
                    .clip(shape = RoundedCornerShape(Sizes.Spacing.M))
                    .fillMaxWidth(0.66f)
                    .background(backgroundColor)
                    .shadow(
                        color = LocalColorScheme.current.shadowColor,
                        offsetY = Sizes.Spacing.S,
                        blurRadius = 2.dp,
                        spread = Sizes.Spacing.Xs,
                        borderRadius = Sizes.Spacing.M,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each row's index is its position in menuItems, and that same index is what
                // onMenuSelectIndex receives.
                menuItems.forEachIndexed { itemIndex, item ->
                    Row(
                        modifier = Modifier.clickable {
                            // Selection is reported before dismissal, so the callback runs while
                            // the caller's state still shows the menu as open.
                            onMenuSelectIndex(itemIndex)
                            onDismissRequest()
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        StyledText(
                            text = item,
                            textStyle = StyledTypography.bodyM,
                            modifier = Modifier
                                .wrapContentSize()
                                .align(Alignment.CenterVertically)
                                .padding(horizontal = Sizes.Spacing.M, vertical = Sizes.Spacing.S)
                        )
                        // The weighted spacer takes the row's leftover width and pushes any icon
                        // to the end edge of the menu.
                        Spacer(modifier = Modifier.weight(1f))
                        if (hasEndIcon) {
                            // A null paintersList or a null painter skips the icon, but an index
                            // past the end of the list throws.
                            paintersList?.get(itemIndex)?.let {
                                Icon(
                                    painter = it,
                                    contentDescription = item,
                                    modifier = Modifier
                                        .align(Alignment.CenterVertically)
                                        .padding(horizontal = Sizes.Spacing.M),
                                    tint = LocalColorScheme.current.contentPrimary
                                )
                            }
                        }
                    }
                    // Dividers go only between items, so with 3 items, indices 0 and 1 get one and
                    // index 2 does not. A single item gets none.
                    if (itemIndex < menuItems.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.height(Sizes.Border.bold)
                        )
                    }
                }
            }
        }

    }
}
