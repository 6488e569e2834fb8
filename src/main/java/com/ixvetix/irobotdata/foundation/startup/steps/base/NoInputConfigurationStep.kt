/*
 * Fixes the input to Unit, so a run starts once; reset cancels it and starts anew.
 */
package com.ixvetix.irobotdata.foundation.startup.steps.base

abstract class NoInputConfigurationStep<Output> : ConfigurationStep<Unit, Output>() {
    suspend fun execute() = super.execute(Unit)
    suspend fun reset() {
        cancel()
        execute()
    }

    suspend fun executeAndWait(): Output {
        return super.executeAndWait(Unit)
    }
}
