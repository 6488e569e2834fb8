package com.ixvetix.home.entities

import android.content.Context

/**
 * @property context The current Context. Used to access android resources.
 */
class ContextProvider(@Volatile private var context: Context?) {

    /**
     * The field is volatile, so a destroy() on one thread is seen by readers on other threads.
     */
    operator fun invoke() = context

    fun destroy() {
        context = null
    }

    /**
     * Safely runs the provided block with a context access.
     * This operation is blocking.
     *
     * @param block to execute with the context param.
     * @return the result of the block or null if context was destroyed.
     */
    operator fun <T> invoke(block: Context.() -> T): T? {
        // The context is read once, so the block keeps that value even if destroy() runs
        // meanwhile.
        return context?.run(block)
    }
}
