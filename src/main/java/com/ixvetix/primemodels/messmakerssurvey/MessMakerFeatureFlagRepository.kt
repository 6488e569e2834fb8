/*
 * Declares one suspending call that yields the enabled flag wrapped in Result.
 */
package com.ixvetix.primemodels.messmakerssurvey

interface MessMakerFeatureFlagRepository {
    suspend fun fetchMessMakerEnabled(): Result<Boolean>
}
