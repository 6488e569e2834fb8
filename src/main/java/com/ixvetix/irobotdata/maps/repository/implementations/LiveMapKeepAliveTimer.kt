package com.ixvetix.irobotdata.maps.repository.implementations

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * This class represents a timer that counts a certain [delayMillis]. It performs a keep alive request when the timer runs out.
 */
internal class LiveMapKeepAliveTimer(
    private val delayMillis: Long,
    private val publisher: P2MapAPIFetching.LiveMapKeepAlivePublisher,
    private val timerJob: Ref.ObjectRef<Job>
) {

    /**
     * Starts the timer. Once it finishes, it performs a keep alive request if applicable.
     */
    suspend fun run() {
        // A zero or negative delay sends the request at once and skips the cancellation check
        // below.
        if (delayMillis <= 0L) {
            publisher.logger.trace("Immediately running keep alive request.")
        } else {
            publisher.logger.trace("Scheduling keep alive request after a delay of $delayMillis ms.")
            delay(delayMillis)
            // The check runs after waking up: the request is sent only if the job in the shared
            // reference is still active, and a null job counts as cancelled.
            if (timerJob.element?.isActive != true) {
                publisher.logger.trace("Not sending keep alive request because job was cancelled.")
                return
            }
        }
        val res = publisher.makeKeepAliveRequest()
        // A failed request is only logged and is not retried.
        if (res.isFailure) {
            publisher.logger.error("Keep alive request error: ${res.exceptionOrNull()}")
        }
    }

}
