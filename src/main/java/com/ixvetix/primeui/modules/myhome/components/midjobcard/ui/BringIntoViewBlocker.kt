/*
 * The override never calls boundsProvider or passes the request on; it only logs the child
 * coordinates remotely and returns.
 */
package com.ixvetix.primeui.modules.myhome.components.midjobcard.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.relocation.BringIntoViewModifierNode

import com.ixvetix.primemodels.common.primelogger

// Swallows bring-into-view requests so they never reach scrolling ancestors.
internal class BringIntoViewBlocker : Modifier.Node(), BringIntoViewModifierNode {
    override suspend fun bringIntoView(childCoordinates: LayoutCoordinates, boundsProvider: () -> Rect?) {
        // The safe call skips logging when primelogger is null, and the request is still dropped.
        primelogger?.remote(TAG, "Blocked bringIntoView request from $childCoordinates", null)
    }

    companion object {
        private const val TAG = "BlockBringIntoViewNode"
    }}
