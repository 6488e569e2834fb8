/*
 * Adds an error's message and, for a P2MapError, its code to an analytics event.
 */
package com.ixvetix.primemodels.interactor

import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapError
import com.ixvetix.primemodels.common.analytics.AnalyticsBuilder
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties.EventProperty

internal class MapsFlowErrorEvent(
    private val error: Throwable?
) : (AnalyticsBuilder) -> Unit {
    override fun invoke(event: AnalyticsBuilder) {
        // A null error adds nothing, and an error that is not a P2MapError adds at most the
        // description.
        error?.message?.let { event.addString(EventProperty.errorDescription, it) }
        (error as? P2MapError)?.code?.let { event.addInt(EventProperty.errorCode, it) }
    }
}
