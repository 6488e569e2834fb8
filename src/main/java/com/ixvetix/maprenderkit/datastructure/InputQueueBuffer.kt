/*
 * Collects InputAction values in the order they arrive and hands them out as one batch.
 */
package com.ixvetix.maprenderkit.datastructure

import com.ixvetix.maprenderkit.input.InputAction

class InputQueueBuffer {
    private val queue = mutableListOf<InputAction>()

    fun add(action: InputAction) {
        queue.add(action)
    }

    fun flush(): List<InputAction> {
        // The snapshot is taken before clear, so the returned list keeps the actions.
        val content = queue.toList()
        queue.clear()
        return content
    }
}
