package com.ixvetix.irobotdata.foundation.domain

/**
 * Identifies domain in the application microservices.
 *
 * It is pure Kotlin and vendor neutral so it can work with HTTPClient providers and other components
 * in the library.
 *
 * Usage:
 * The domains are turned into base URLs through the [DomainResolving] interface.
 */
sealed class Domain {
    /*
        Domains without any associated data.
     */
    data object ContentStack : Domain()
    /**
     * As data objects, these singletons compare equal by identity and print as their own names,
     * with no fields.
     */
    data object Reporting : Domain()
    data object Discovery : Domain()
    data object MissionHistory : Domain()

    /**
     * For requests that are not currently authenticated (for example, image client perhaps).
     *
     */
    data class UnAuth(val assetId: String?) : Domain()
}
