/*
 * Checks how a Future built over a SharedState delivers its outcome to a completion handler. The
 * collect helper registers a handler that appends each Result it gets to a list, so the list's
 * size counts how often the handler ran. One case sets a value after the handler is registered;
 * the other sets an error before, so the handler must run during registration.
 */
package com.ixvetix.djinni

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FutureTest {

    /**
     * The handler can run inside onComplete, when the state is already complete, or later, when
     * the state is set; both paths add to the returned list.
     */
    private fun collect(future: Future<String>): MutableList<Result<String>?> {
        val results = mutableListOf<Result<String>?>()
        future.onComplete(object : Future.CompletionHandler<String> {
            override fun handleResult(result: Result<String>?) {
                results.add(result)
            }
        })
        return results
    }

    @Test
    fun handlerGetsTheValueSetAfterIt() {
        val state = SharedState<String>()
        val results = collect(Future(state))
        // Nothing is set yet, so the handler has not run.
        assertTrue(results.isEmpty())

        state.setValue("done")

        assertEquals(1, results.size)
        assertEquals("done", results[0]!!.resultOr(null))
    }

    @Test
    fun handlerOnACompletedFutureRunsAtOnceWithTheError() {
        val state = SharedState<String>()
        state.setError(IllegalStateException("native failure"))

        val results = collect(Future(state))

        assertEquals(1, results.size)
        assertTrue(results[0]!!.isError)
        assertNull(results[0]!!.resultOr(null))
        // The reported error is not the thrown exception itself; its cause carries that
        // exception's message.
        assertEquals("native failure", results[0]!!.errorOrNull()!!.cause!!.message)
    }
}
