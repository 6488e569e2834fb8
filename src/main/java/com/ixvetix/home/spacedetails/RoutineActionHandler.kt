/*
 * Passes each action unchanged to the provider's handleAction and returns its Result, widened to
 * Result<Any?>.
 */
package com.ixvetix.home.spacedetails

/**
 * Dispatches routine actions to [MyRoutinesListProviding].
 */
internal class RoutineActionHandler(
    private val provider: MyRoutinesListProviding,
) {
    suspend operator fun invoke(action: RoutineAction): Result<Any?> {
        return provider.handleAction(action)
    }
}
