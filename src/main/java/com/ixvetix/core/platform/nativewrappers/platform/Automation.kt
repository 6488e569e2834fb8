package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.core.AutomationConnectionItem
import com.ixvetix.core.AutomationDataUseCase
import com.ixvetix.core.AutomationType
import com.ixvetix.core.Routine
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

/**
 * Wraps the native [AutomationDataUseCase] calls for routines as suspending functions returning [Result].
 * */
class Automation : TransitionalUseCaseWrapper<AutomationDataUseCase> {
    /**
     * Kept above useCase because property initializers run in declaration order, so this is
     * already set if locateUseCase reads it.
     */
    override val locatorName = "AutomationDataUseCase"
    override val useCase: AutomationDataUseCase = locateUseCase()

    suspend fun createAutomationRoutine(routine: Routine): Result<Unit> {
        // The native return value is discarded by map, so callers only see success or failure.
        return callAndConvertToNativeResult {
            useCase.createAutomationRoutine(routine)
        }.map { }
    }

    /**
     * The native use case offers no delete, so this fails instead of creating the routine again.
     */
    suspend fun deleteAutomationRoutine(routine: Routine): Result<Unit> {
        return Result.failure(UnsupportedOperationException("AutomationDataUseCase cannot delete a routine"))
    }

    /**
     * The native use case offers no update, so this fails instead of creating a duplicate.
     */
    suspend fun updateAutomationRoutine(routine: Routine): Result<Unit> {
        return Result.failure(UnsupportedOperationException("AutomationDataUseCase cannot update a routine"))
    }

    /**
     * The native ArrayList is passed through as-is, not copied into a Kotlin list.
     */
    suspend fun fetchAllAutomations(): Result<ArrayList<Routine>> {
        return callAndConvertToNativeResult {
            useCase.fetchAllAutomations()
        }
    }

    suspend fun fetchAutomationsForAsset(assetId: String): Result<ArrayList<Routine>> {
        return callAndConvertToNativeResult {
            useCase.fetchAutomationsForAsset(assetId)
        }
    }

    suspend fun fetchAllSmartCleanAutomations(): Result<ArrayList<Routine>> {
        return callAndConvertToNativeResult {
            useCase.fetchAllSmartCleanAutomations()
        }
    }

    suspend fun fetchActiveAutomationConnectionItem(
        automationType: AutomationType,
    ): Result<AutomationConnectionItem> {
        return callAndConvertToNativeResult {
            useCase.fetchActiveAutomationConnectionItem(automationType)
        }
    }
}
