/*
 * Checks that two BlockingViewState objects built from equal parts compare equal and have equal
 * hash codes.
 */
package com.ixvetix.core

import org.junit.Assert.assertEquals
import org.junit.Test

/** The blocking screen's view state, as two successive current-state reads give it. */
class BlockingViewStateTest {

    /**
     * Every call builds new strings and new argument lists, so only field-by-field equality can
     * make two results equal.
     */
    private fun read(): BlockingViewState {
        fun text(id: String) = LocalizedStringDescriptor(id, arrayListOf())
        val strings = BlockingStrings(text("title"), text("one"), text("two"), text("confirm"), text("verify"), text("change"))
        return BlockingViewState("verify_email", strings, "user@example.com")
    }

    @Test
    fun twoReadsOfTheSameStateAreEqual() {
        val first = read()
        val second = read()
        assertEquals(first, second)
        assertEquals(first.hashCode(), second.hashCode())
    }
}
