package com.ixvetix.home.datarepository

/**
 * Repository interface for managing Matter smart home setup states.
 * This interface is used to track If Matter Setup has finished.
 */
interface MatterSetupRepository {

    /**
     * Returns whether the Matter setup has been completed.
     */
    suspend fun isSetupFinished(): Boolean

    /**
     * Stores whether the Matter setup has been completed.
     */
    suspend fun setSetupFinished(value: Boolean)
}
