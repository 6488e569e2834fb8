/*
 * Shows a scrollable checklist of titled, illustrated checkboxes under an optional header, with an
 * action button pinned beneath it. The caller's items are copied once into Compose snapshot state,
 * and each toggle swaps in an updated copy of one item. Because BottomButton reads that same state
 * list, it reappears or disappears as items change. getToggleableModifier makes a whole row tap
 * target that reports the new checked value back up.
 */
package com.ixvetix.irobotui.elements.templates

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixvetix.common.ui.R
import com.ixvetix.irobotui.components.textBlock.TextBlock
import com.ixvetix.irobotui.components.textBlock.TextBlockItem
import com.ixvetix.irobotui.components.textBlock.TextBlockView
import com.ixvetix.irobotui.components.toggles.CustomCheckbox
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton

@Composable
fun DynamicCheckboxesView(title: String? = null,
                          subtitle: String? = null,
                          checkboxes: List<CheckboxItem>,
                          buttonTitle: String = "",
                          action: (() -> Unit)? = null) {
    val check = remember { mutableStateOf(0.0) }
    // Remembered without keys, so the list is built from the first `checkboxes` argument only;
    // later values passed by the caller do not reset it.
    val checkboxList = remember { checkboxes.toMutableStateList() }

    Column {
        // The 0.88 and 0.12 weights split the column's height between the list and the button
        // area, so the button keeps its slot while the list scrolls.
        Box(modifier = Modifier.weight(0.88f)) {
            LazyColumn(content = {
                item {
                    Header(title, subtitle)
                }
                itemsIndexed(checkboxList) { index, checkbox ->
                    CheckboxItemView(checkbox = checkbox, onClick = { checkboxList[index] = checkbox.copy(checked = it) })
                }
            })
        }
        
        Box(modifier = Modifier.weight(0.12f)) {
            BottomButton(buttonTitle = buttonTitle, action = action, checkBoxes = checkboxList)
        }
    }

}

@Composable
fun Header(title: String?, subtitle: String?) {
    Column(modifier = Modifier.padding(20.dp)) {
        if (title != null) {
            Text(text = title, fontSize = 20.sp)
        }

        // The spacer is always emitted, so 20dp of space appears even when title or subtitle is
        // null.
        Spacer(Modifier.height(20.dp))

        if (subtitle != null) {
            Text(text = subtitle, fontSize = 16.sp)
        }
    }
}

@Composable
fun CheckboxItemView(checkbox: CheckboxItem, onClick: (Boolean) -> Unit) {
    // The row and the checkbox get the same callback, so tapping the title or the box reports the
    // same new value.
    Column(modifier = getToggleableModifier(checkbox.checked, role = Role.Checkbox, onClick = onClick)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                TextBlockView(textBlock = TextBlock(listOf(TextBlockItem.Title(checkbox.title))))
            }
            CustomCheckbox(checkedValue = checkbox.checked, toggleClick = onClick)
        }
    }
    // The image sits after the row's Column rather than inside it, so it is not part of the
    // toggleable area.
    Image(painter = painterResource(id = checkbox.imageName),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
            .clip(RoundedCornerShape(12.dp)),
        contentScale = ContentScale.FillWidth)
}

// The button only appears once an action is set and every checkbox is checked.
@Composable
fun BottomButton(buttonTitle: String, action: (() -> Unit)?, checkBoxes: List<CheckboxItem>) {
    // `all` returns true for an empty list, so with no checkboxes the button shows whenever an
    // action is given.
    if (action != null && checkBoxes.all { it.checked }) {
        StyledButton(label = buttonTitle,
            variant = ButtonVariant.SecondaryMaxWidth,
            onClick = action)
    }
}

fun getToggleableModifier(isSelected: Boolean,
                          role: Role,
                          onClick: (Boolean) -> Unit,
                          modifier: Modifier = Modifier): Modifier {
    // Toggleable is applied before the padding, so the padded margin is part of the tap target;
    // the value passed to onClick is the inverse of isSelected.
    var mod = modifier.fillMaxWidth().toggleable(value = isSelected,
        role = role,
        onValueChange = onClick)

    // Start padding is zero because the title text lays out its own inset, while the end padding
    // keeps the checkbox away from the edge.
    mod = mod.padding(start = 0.dp, top = 20.dp, end = 20.dp, bottom = 20.dp)

    return mod
}

@Preview
@Composable
fun DynamicCheckboxesViewPreview() {
    // Every item starts checked, so the preview shows the Continue button immediately. The long
    // first title checks wrapping beside the checkbox.
    val checkboxes = listOf(CheckboxItem("Lorem ipsum dolor sit amet, consectetur " +
        "adipiscing elit. " + "Fusce a felis vitae urna molestie rutrum." +
        "Lorem ipsum dolor sit amet, consectetur adipiscing el",
        R.drawable.addproduct_roomba,
        true),
        CheckboxItem("Title 2", R.drawable.addproduct_roomba, true),
        CheckboxItem("Title 3", R.drawable.addproduct_roomba, true),
        CheckboxItem("Title 4", R.drawable.addproduct_roomba, true),
        CheckboxItem("Title 5", R.drawable.addproduct_roomba, true))

    // Remembered so the preview keeps one action lambda across recompositions.
    val pressed = remember { fun() { println("pressed") } }

    DynamicCheckboxesView(title = "Let’s prep your home for mapping",
        subtitle = "Rosie can only learn and map where it can reach.",
        checkboxes = checkboxes,
        buttonTitle = "Continue",
        action = pressed)
}
