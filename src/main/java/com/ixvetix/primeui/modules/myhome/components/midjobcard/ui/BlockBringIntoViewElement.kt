/*
 * Modifier element that creates a BlockBringIntoViewNode and, when the element changes, passes the
 * new enabled flag to the existing node instead of building another.
 */
package com.ixvetix.primeui.modules.myhome.components.midjobcard.ui

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class BlockBringIntoViewElement(
    val enabled: Boolean,
) : ModifierNodeElement<BlockBringIntoViewNode>() {

    override fun create(): BlockBringIntoViewNode = BlockBringIntoViewNode(enabled)

    /**
     * Setting isEnabled lets the node attach or detach its blocker, and the setter does nothing
     * when the value is unchanged.
     */
    override fun update(node: BlockBringIntoViewNode) {
        node.isEnabled = enabled
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "blockBringIntoView"
        properties["enabled"] = enabled
    }
}
