/*
 * Implements EntitlementsRepository by passing each call to one EntitlementsUseCaseWrapper, after
 * turning the home-layer SubscriptionType and URLType values into their core equivalents through
 * the toCoreType extensions below. When the caller supplies fromScreen, the screen name is first
 * recorded with RestApiTimeAnalyticsTracker under the Entitlements API type, and then the request
 * is made. The use case's Result is returned unchanged.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.core.platform.nativewrappers.platform.EntitlementsUseCaseWrapper
import com.ixvetix.core.platform.network.core.RestApiTimeAnalyticsTracker
import com.ixvetix.core.platform.network.core.RestApiType

internal class EntitlementsRepositoryImpl : EntitlementsRepository {
    /**
     * Created once per repository instance and used by both methods.
     */
    private val useCase = EntitlementsUseCaseWrapper()

    override suspend fun fetchIfSubscriptionTypeIs(
        subscriptionType: SubscriptionType,
        assetId: String?,
        fromScreen: String?
    ): Result<Boolean> {
        fromScreen?.let { RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Entitlements, it) }
        return useCase.fetchIfSubscriptionTypeIs(
            subscriptionType.toCoreType(),
            assetId
        )
    }

    override suspend fun fetchUrl(
        subscriptionType: SubscriptionType,
        urlType: URLType,
        assetId: String?,
        fromScreen: String?
    ): Result<Pair<String, String>> {
        fromScreen?.let { RestApiTimeAnalyticsTracker.addScreenName(RestApiType.Entitlements, it) }
        return useCase.fetchUrl(
            subscriptionType.toCoreType(),
            urlType.toCoreType(),
            assetId
        )
    }
}

/**
 * The when is an expression with no else branch, so a new SubscriptionType value will not compile
 * until it is mapped here.
 */
fun SubscriptionType.toCoreType(): com.ixvetix.core.SubscriptionType {
    return when (this) {
        SubscriptionType.RaaS -> com.ixvetix.core.SubscriptionType.RaaS
        SubscriptionType.SmartCare -> com.ixvetix.core.SubscriptionType.SmartCare
        SubscriptionType.OdoaLite -> com.ixvetix.core.SubscriptionType.OdoaLite
    }
}

fun URLType.toCoreType(): com.ixvetix.core.URLType {
    return when (this) {
        URLType.EntitlementBase -> com.ixvetix.core.URLType.EntitlementBase
        URLType.ServicePortal -> com.ixvetix.core.URLType.ServicePortal
        URLType.RobotHealth -> com.ixvetix.core.URLType.RobotHealth
    }
}
