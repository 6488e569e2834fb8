/*
 * Forwards two suspend calls to a located entitlements use case and wraps each reply with
 * callAndConvertToNativeResult, turning a URL/asset-id result into a Kotlin pair.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.core.EntitlementsPublicUseCase
import com.ixvetix.core.SubscriptionType
import com.ixvetix.core.URLAssetIdPair
import com.ixvetix.core.URLType
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper

class EntitlementsUseCaseWrapper: TransitionalUseCaseWrapper<EntitlementsPublicUseCase> {
    override val locatorName: String = "EntitlementsPublicUseCase"
    /**
     * Initializers run in declaration order, so locatorName is already set when locateUseCase
     * runs.
     */
    override val useCase: EntitlementsPublicUseCase = locateUseCase()

    suspend fun fetchIfSubscriptionTypeIs(subscriptionType: SubscriptionType, assetId: String? = null) = callAndConvertToNativeResult { useCase.fetchIfSubscriptionTypeIsF(subscriptionType, assetId) }
    /**
     * The explicit URLAssetIdPair type argument lets map apply toPair to the converted result.
     */
    suspend fun fetchUrl(subscriptionType: SubscriptionType, urlType: URLType, assetId: String? = null) = callAndConvertToNativeResult<URLAssetIdPair> { useCase.fetchUrlF(subscriptionType, urlType, assetId) }.map { u -> u.toPair() }
}
