/*
 * Loads help content and the store and customer care web URLs for a product SKU through the
 * customer care REST client. The lookup is keyed by the default locale's language tag and the
 * stored country, and exceptions from it reach callers as failed Results.
 */
package com.ixvetix.home.datarepository

import android.content.Context
import com.ixvetix.core.platform.locale.LocaleUtils
import com.ixvetix.home.model.rest.HelpInfo
import com.ixvetix.home.rest.CachedCustomerCareRestClientWrapper
import com.ixvetix.home.util.IRUtils
import java.util.Locale

class HelpInfoRepositoryImpl(
    private val context: Context,
) : HelpInfoRepository {
    /**
     * The cast runs once per instance and throws at construction if the client is not the cached
     * wrapper.
     */
    private val helpRestClient = IRUtils.getUpdatedCustomerCareRestClient(context) as CachedCustomerCareRestClientWrapper

    override suspend fun fetchHelpContent(sku: String): Result<HelpInfo> {
        return try {
            val languageCode = LocaleUtils.getLanguageTag(Locale.getDefault())
            val countryCode = LocaleUtils.getStoredCountry(context)
            val helpInfo = helpRestClient.getHelpInfo(languageCode, countryCode, sku)

            // A null response throws nothing, so it becomes a failure naming the language, country
            // and SKU that missed.
            if (helpInfo == null) {
                Result.failure(Exception("Help info not found for languageCode: $languageCode, countryCode: $countryCode, sku: $sku"))
            } else {
                Result.success(helpInfo)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun fetchAppWebPagesUrls(sku: String): Result<AppWebPagesUrls> =
        try {
            val languageCode = LocaleUtils.getLanguageTag(Locale.getDefault())
            val countryCode = LocaleUtils.getStoredCountry(context)
            // Only the two URLs are kept from the response; any exception on the way becomes a
            // failure.
            val helpInfo = helpRestClient.getHelpInfo(languageCode, countryCode, sku, false)
            val webPagesUrls =
                AppWebPagesUrls(
                    helpInfo.primeStoreUrl,
                    helpInfo.primeCustomerCareWeb,
                )
            Result.success(webPagesUrls)
        } catch (e: Exception) {
            Result.failure(e)
        }
}
