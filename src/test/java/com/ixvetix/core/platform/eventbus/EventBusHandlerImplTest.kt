/*
 * Checks that EventBusHandlerImpl delivers a published event only to receivers subscribed to its
 * type, and not to a receiver that has unsubscribed.
 */
package com.ixvetix.core.platform.eventbus

import com.ixvetix.core.Event
import com.ixvetix.core.EventType
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventBusHandlerImplTest {

    private class BadPasswordEvent : Event() {
        override fun eventType(): EventType = EventType.BadAssetPasswordEvent
    }

    class Receiver {
        val received = LinkedBlockingQueue<Event>()

        /**
         * This is the receiver's only event method, so a delivered BadAssetPasswordEvent can only
         * have arrived through it. The queue lets the test wait for deliveries made on any thread.
         */
        fun onBadAssetPasswordEvent(event: Event) {
            received.add(event)
        }
    }

    private val bus = EventBusHandlerImpl()

    @Test
    fun publishedEventReachesOnlyTheReceiversSubscribedToItsType() {
        val subscribed = Receiver()
        val other = Receiver()
        bus.subscribeToEvent(subscribed, EventType.BadAssetPasswordEvent)
        bus.subscribeToEvent(other, EventType.NetworkDiagnosticEvent)
        val event = BadPasswordEvent()

        bus.publishEvent(event)

        // Delivery is allowed up to 5 seconds.
        assertSame(event, subscribed.received.poll(5, TimeUnit.SECONDS))
        // If nothing arrives within 200 ms, the event is taken as not delivered.
        assertNull(other.received.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun unsubscribedReceiverGetsNothing() {
        val receiver = Receiver()
        bus.subscribeToEvent(receiver, EventType.BadAssetPasswordEvent)
        bus.unsubscribeFromAllEvents(receiver)

        bus.publishEvent(BadPasswordEvent())

        assertNull(receiver.received.poll(200, TimeUnit.MILLISECONDS))
    }
}
