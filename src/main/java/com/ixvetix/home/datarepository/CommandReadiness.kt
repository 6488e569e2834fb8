package com.ixvetix.home.datarepository

/**
 * When checking command readiness we can expect to receive one of these conditions.
 */
sealed interface CommandReadiness {
    data object Ready : CommandReadiness

    /**
     * Groups every failure outcome so callers can branch on NotReady alone.
     */
    sealed interface NotReady : CommandReadiness

    data object MopNotReady : NotReady

    data object UnkownError : NotReady
}
