/*
 * Holds two optional web page URLs, and either one may be null.
 */
package com.ixvetix.home.datarepository

data class AppWebPagesUrls(
    val primeStoreUrl: String?,
    val primeCustomerCareWeb: String?
)
