package com.ixvetix.maprenderkit.inputhandling

import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.input.InputAction

/**
 * Handles an input action by answering the question, "did this input action require any additional handling by any
 * other handler?" To answer this question, input handlers look for any input actions they care about and handle them.
 * Input actions that do not need additional handling beyond what can happen in an InputHandler should return true.
 * Input actions that can be further modified by other InputHandlers should return false so that the rest of the
 * InputHandlers can also get a chance to interpret the input.
 *
 * @return true will mark the input action as consumed and prevent other handlers from triggering any side effects from
 * this action.
 */
public typealias InputHandler = (inputAction: InputAction) -> Boolean

/**
 * Passes an input action to a list of input handlers.
 *
 * Each InputHandler in the list can modify the world state using the inputAction if it seems relevant. If all of the
 * handlers see the [InputAction] as being irrelevant, the [InputAction] should be ignored.
 *
 * If any of the handlers consume the input, it should be marked as having been handled and any side effects for other
 * handlers should be suppressed.
 *
 * @param inputAction       An [InputAction] containing information about a user action like a click or swipe.
 */
public fun List<InputHandler>.handleInput(inputAction: InputAction): Boolean {
    // If propagate is true, then run every InputHandler so each one sees the action, and report whether any of them
    // consumed it.
    if (MapRenderKit.propagateConsumedInputActions) {
        // map is eager, so every handler runs in list order even after one returns true, and each
        // may change state. An empty list returns false on both paths.
        return map { it(inputAction) }.any { it }
    }

    // Otherwise, return true immediately when any InputHandler handles the input.
    return this.any { it(inputAction) }
}
