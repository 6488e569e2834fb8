/*
 * Pairs a typed error code with a free-text description of the error.
 */
package com.ixvetix.data.maps.datamodels.SmartClean

data class CleanScoreError(
    val errorCode: CleanScoreErrorCode,
    val errorDescription: String
)
