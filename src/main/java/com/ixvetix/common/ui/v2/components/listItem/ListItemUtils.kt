/*
 * Builds Compose list rows. getClickableModifier and getToggleableModifier make a full-width row
 * respond to taps, each with 20dp padding, and Layout arranges a title, optional body, optional
 * start icon and optional trailing content inside a modifier it is given. The isEnabled flag
 * passed to Layout reaches Title and Body, which switch to the disabled text colour. The disabled
 * colour is the only visual change they make.
 */
package com.ixvetix.common.ui.v2.components.listItem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.common.ui.v2.theme.IRobotColor
import com.ixvetix.common.ui.v2.theme.IRobotType

object ListItemUtils {

    // A plain click carries no toggle state, so the callback receives null.
    fun getClickableModifier(
        isEnabled: Boolean,
        onClick: (Boolean?) -> Unit
    ) = Modifier
        .fillMaxWidth()
        .clickable(
            enabled = isEnabled,
            role = Role.Button,
            onClick = { onClick(null) }
        )
        .padding(20.dp)

    /**
     * toggleable passes the new state, the opposite of isSelected, to onClick, so isSelected =
     * false sends true. The caller's modifier comes first in the chain. Padding is applied after
     * toggleable, so the padded area is inside the touch target.
     */
    fun getToggleableModifier(
        isSelected: Boolean,
        role: Role,
        onClick: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        isEnabled: Boolean = true
    ) = modifier
        .fillMaxWidth()
        .toggleable(
            value = isSelected,
            enabled = isEnabled,
            role = role,
            onValueChange = onClick
        )
        .padding(20.dp)

    // With isBodyMaxWidth the body spans the full width below the title row;
    // otherwise title and body share a column between the start image and the end content.
    @Composable
    fun Layout(
        title: String,
        body: String?,
        isBodyMaxWidth: Boolean,
        startImage: ImageData? = null,
        endComposable: (@Composable () -> Unit)? = null,
        isEnabled: Boolean,
        modifier: Modifier = Modifier
    ) {
        // Title takes weight(1f) in this row, so the end content is pushed to the far edge.
        if (isBodyMaxWidth) {
            Column(
                modifier = modifier
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    startImage?.let { StartImage(it) }
                    Title(
                        text = title,
                        isEnabled = isEnabled,
                        modifier = Modifier.weight(1f)
                    )
                    endComposable?.invoke()
                }
                body?.let {
                    // The body sits 8dp below the title row here, against 4dp in the other branch.
                    Body(text = it, isEnabled = isEnabled, modifier = Modifier.padding(top = 8.dp))
                }
            }
        } else {
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                startImage?.let { StartImage(it) }
                // weight(1f) gives the text column the leftover width, so long text wraps instead
                // of pushing the end content out of the row.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Title(title, isEnabled)
                    body?.let {
                        Body(it, isEnabled, Modifier.padding(top = 4.dp))
                    }
                }
                endComposable?.invoke()
            }
        }
    }

    /**
     * Title uses the heavy compact style and dark text when enabled.
     */
    @Composable
    private fun Title(
        text: String,
        isEnabled: Boolean,
        modifier: Modifier = Modifier
    ) = Text(
        text = text,
        modifier = modifier,
        color = if (isEnabled) IRobotColor.textDark else IRobotColor.textDisabled,
        style = IRobotType.compactHeavy
    )

    /**
     * Body uses the lighter text colour when enabled, which sets it apart from the title.
     */
    @Composable
    private fun Body(
        text: String,
        isEnabled: Boolean,
        modifier: Modifier = Modifier
    ) = Text(
        text = text,
        modifier = modifier,
        color = if (isEnabled) IRobotColor.textLight else IRobotColor.textDisabled,
        style = IRobotType.compact
    )

    /**
     * A null tint falls back to accentSecondary. The 8dp end padding keeps the icon clear of the
     * text.
     */
    @Composable
    private fun StartImage(data: ImageData) = Icon(
        painter = painterResource(data.resId),
        contentDescription = data.contentDescription,
        modifier = Modifier.padding(end = 8.dp),
        tint = data.tint ?: IRobotColor.accentSecondary
    )
}
