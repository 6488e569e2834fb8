/*
 * Node that attaches or removes a BringIntoViewBlocker delegate to match isEnabled. The setter
 * ignores repeated values, and updateDelegation keeps at most one delegate: enabled with none
 * attaches one, disabled with one undelegates it.
 */
package com.ixvetix.primeui.modules.myhome.components.midjobcard.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatingNode

internal class BlockBringIntoViewNode(
    enabled: Boolean
) : DelegatingNode() {

    /**
     * Null exactly when no blocker is currently delegated.
     */
    private var _internalNode: Modifier.Node? = null

    var isEnabled: Boolean = enabled
        set(value) {
            if (field != value) {
                field = value
                updateDelegation()
            }
        }

    /**
     * Applies the constructor flag at once, because the setter does not run for the initial value.
     */
    init {
        updateDelegation()
    }

    private fun updateDelegation() {
        if (isEnabled && _internalNode == null) {
            _internalNode = delegate(BringIntoViewBlocker())
        } else if (!isEnabled && _internalNode != null) {
            _internalNode?.let(::undelegate)
            _internalNode = null
        }
    }
}
