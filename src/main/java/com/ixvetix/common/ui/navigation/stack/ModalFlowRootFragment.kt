package com.ixvetix.common.ui.navigation.stack

import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor

/**
 * The container of the modal flow that [FlowNavigationController] shows over its flows: its
 * fragment once started, and the header (title and start and end controllers) that the flow's
 * screens set.
 */
interface ModalFlowRootFragment {
    /** Where the modal container is shown. Only [BOTTOM] is supported so far. */
    enum class Position {
        TOP,
        CENTER,
        START,
        END,
        BOTTOM
    }

    var fragment: Fragment?
    val containerId: Int
    val flowId: String?

    var title: String
    var titleContentDescription: String
    var headerBarVisibility: Int
    var startControllerAction: (() -> Unit)?
    var endControllerAction: (() -> Unit)?
    var startControllerVisibility: Int
    var endControllerVisibility: Int
    var endControllerAccessibility: AccessibilityDescriptor?

    fun updateHeight(height: Int)

    /** Closes the container's dialog, if it is showing. */
    fun dismiss()

    /** Forgets the container, so the next modal flow creates a new one. */
    fun clear()
}
