/*
 * Wraps a located RemoteConfigPublicUseCase so callers can read the MessMaker enabled flag as a
 * suspendable Result<Boolean>.
 */
package com.ixvetix.core.platform.nativewrappers.platform.remoteconfig

import com.ixvetix.core.RemoteConfigPublicUseCase
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

class RemoteConfigWrappedUseCase : TransitionalUseCaseWrapper<RemoteConfigPublicUseCase> {
    override val locatorName = "RemoteConfigPublicUseCase"
    /**
     * Looked up once when the wrapper is constructed, after locatorName is already initialized.
     */
    override val useCase: RemoteConfigPublicUseCase = locateUseCase()

    suspend fun fetchMessMakerEnabled(): Result<Boolean> {
        return callAndConvertToNativeResult { useCase.messMakerEnabledF() }
    }
}
