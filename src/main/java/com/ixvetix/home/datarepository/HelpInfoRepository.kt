/*
 * Declares suspending fetches of help content and web page URLs for a sku.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.home.model.rest.HelpInfo

interface HelpInfoRepository {
    suspend fun fetchHelpContent(sku : String) : Result<HelpInfo>
    suspend fun fetchAppWebPagesUrls(sku: String) : Result<AppWebPagesUrls>
}
