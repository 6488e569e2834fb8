package com.ixvetix.irobotui.elements.templates

import androidx.compose.ui.graphics.Color
import java.util.UUID

/**
 * Two items that compare equal can still carry different ids.
 */
data class BulletItem(
    val title: String,
    val subtitle: String? = null,
    val imageName: String = "",
    val color: Color = Color.White
) {
    // Not part of equals/hashCode/copy; each instance gets a fresh id
    val id: UUID = UUID.randomUUID()
}
