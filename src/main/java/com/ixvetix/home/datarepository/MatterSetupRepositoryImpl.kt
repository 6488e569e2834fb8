package com.ixvetix.home.datarepository

import com.ixvetix.core.Assembler

import javax.inject.Inject

/**
 * Default [MatterSetupRepository] implementation.
 *
 * This implementation expects the persistence handler to be provided by the [Assembler].
 */
class MatterSetupRepositoryImpl @Inject constructor() : MatterSetupRepository {
    /**
     * This is resolved once, at construction, so the Assembler must already supply its persistence
     * handler when this is created.
     */
    private val persistenceHandler = Assembler.getInstance().persistenceHandler

    override suspend fun isSetupFinished(): Boolean {
        // Returns false when nothing has been stored yet.
        return persistenceHandler.readBool(MatterSetupFlag.SetupHasFinished.key, false)
    }

    override suspend fun setSetupFinished(value: Boolean) {
        persistenceHandler.writeBool(MatterSetupFlag.SetupHasFinished.key, value)
    }
}
