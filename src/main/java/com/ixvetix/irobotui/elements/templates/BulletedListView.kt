/*
 * Builds a full-height screen from a header, a scrolling list of bullet rows and an optional
 * action button, with two previews that feed it sample items. The outer Column stacks the list
 * above the button. The list is lazy, so rows are composed as they scroll into view. The title and
 * subtitle go to Header as the list's first entry, and each BulletItem becomes one RowView. The
 * previews cover short and long content, items with and without subtitles, and a screen with and
 * without header text.
 */
package com.ixvetix.irobotui.elements.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.components.row.RowView
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.icons.Icons

/**
 * A view that presents a list of title, subtitle, and image items.
 *
 * @param modifier a Modifier for this composable
 * @param title the overview section's title text
 * @param subtitle the overview section's subtitle text
 * @param bulletPoints a list of the individual bullet points that compose the list
 * @param buttonTitle the button's title text
 * @param alignment the vertical alignment; not applied to the layout
 * @param action the call to action that triggers when the button is pressed
 */
@Composable
fun BulletedListView(
    modifier: Modifier = Modifier
        .fillMaxSize()
        .background(Color.White),
    title: String? = null,
    subtitle: String? = null,
    bulletPoints: List<BulletItem>,
    buttonTitle: String? = null,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    action: (() -> Unit)? = null
) {
    // Children stack from the top. The supplied modifier, by default full size on a white
    // background, sizes this Column rather than the list inside it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With weight 1f, the Column measures the unweighted button first and gives the list
        // whatever height remains. This keeps the button on screen below the list while long
        // content scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f)
        ) {
            // Header sits inside the lazy list, so it scrolls away with the rows. It receives the
            // title and subtitle even when both are null.
            item { Header(title, subtitle) }
            // Each row shows the item's title and subtitle beside the same pagination icon. The
            // item's imageName is not read here.
            items(bulletPoints) { item ->
                RowView(
                    icon = Icons.Pagination.colorOff,
                    title = item.title,
                    subtitle = item.subtitle
                ).Body(
                    true,
                    4,
                    1
                )
            }
        }
        // A button appears only when both a label and an action are given. With either one
        // missing, no button is drawn and the list takes the full height. The null checks also
        // smart-cast action so it can be passed as onClick.
        if (buttonTitle != null && action != null) {
            StyledButton(
                modifier = Modifier.padding(20.dp),
                label = buttonTitle,
                isEnabled = true,
                variant = ButtonVariant.secondaryMaxWidth,
                onClick = action
            )
        }
    }
}

@Preview
@Composable
fun CenterAlignmentPreview() {

    // Mixes items with and without subtitles, so both row forms appear at normal text length.
    val list: List<BulletItem> = listOf(
        BulletItem(
            title = "Title 1",
            imageName = "mapping.time"
        ),
        BulletItem(
            title = "Title 2",
            subtitle = "Subtitle 2",
            imageName = "mapping.battery"
        ),
        BulletItem(
            title = "Title 3",
            imageName = "mapping.lost"
        ),
        BulletItem(
            title = "Title 4",
            subtitle = "Subtitle 4",
            imageName = "mapping.navigation"
        )
    )
    // Passing every optional argument shows the header and the button together.
    BulletedListView(
        title = "Title and stuff",
        subtitle = "Subtitle",
        bulletPoints = list,
        buttonTitle = "Button Title",
        alignment = Alignment.CenterVertically,
        action = { println("pressed") }
    )
}

@Preview
@Composable
fun TopAlignmentPreview() {

    // Very long titles test wrapping and scrolling. No title or subtitle is passed, so Header
    // receives nulls, and the last item also has no imageName.
    val list: List<BulletItem> = listOf(
        BulletItem(
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum." +
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum. ",
            subtitle = "Lorem ipsum dolor sit amet",
            imageName = "mapping.time"
        ),
        BulletItem(
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum." +
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum. ",
            imageName = "mapping.battery"
        ),
        BulletItem(
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum." +
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum. ",
            imageName = "mapping.lost"
        ),
        BulletItem(
            title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum." +
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Fusce a felis vitae urna molestie rutrum. "
        )
    )
    BulletedListView(
        bulletPoints = list,
        buttonTitle = "Button Title",
        alignment = Alignment.Top,
        action = { println("pressed") }
    )
}
