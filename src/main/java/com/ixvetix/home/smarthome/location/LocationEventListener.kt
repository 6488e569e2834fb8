/*
 * Turns location-library events into analytics events. Each event-data entry becomes a property.
 * The four reported and upload event types map to fixed event names, which are sent through the
 * registry's analytics subsystem.
 */
package com.ixvetix.home.smarthome.location

import com.ifttt.location.LocationEventType
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.RegistryService

class LocationEventListener: com.ifttt.location.LocationEventListener {

    override fun onLocationEventReported(eventType: LocationEventType, eventData: Map<String, String>) {
        val analyticsPropertyBuilder = PropertyBuilder.create()

        // The two delay keys are stored as integers. A non-numeric value under either key makes
        // toInt throw, so that event is never tracked.
        eventData.forEach {
            when (it.key) {
                "delayToUpload", "delayToComplete" -> analyticsPropertyBuilder.addInt(it.key, it.value.toInt())
                else -> analyticsPropertyBuilder.addString(it.key, it.value)
            }
        }

        val analyticsEventName = when(eventType) {
            LocationEventType.EventReported -> "location services location event reported"
            LocationEventType.EventUploadAttempted -> "location services location event upload attempted"
            LocationEventType.EventUploadSuccessful -> "location services location event upload successful"
            LocationEventType.EventUploadFailed -> "location services location event upload failed"
            else -> null
        }

        // Any other event type maps to null, so its properties are built but nothing is sent.
        analyticsEventName?.run {
            RegistryService.getInstance().analyticsSubsystem.trackPropertyEvent(this, analyticsPropertyBuilder)
        }
    }
}
