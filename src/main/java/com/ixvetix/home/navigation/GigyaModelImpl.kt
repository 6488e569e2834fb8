/*
 * Reads login state from the shared GigyaHandler session and account details from the registry's
 * account service, returning null when no account info is present.
 */
package com.ixvetix.home.navigation

import com.ixvetix.core.AccountInfo
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.account.GigyaHandler

/**
 * Encapsulation around Gigya implementation
 *
 */
class GigyaModelImpl : GigyaModel {

    override fun isLoggedIn() = GigyaHandler.getInstance().isAccountProviderSessionValid()

    /**
     * Any exception while reading the login data or uid gives null instead of propagating.
     */
    override fun currentUid(): String? = accountInfo()?.let {
        runCatching { it.accountLoginData().uid() }.getOrNull()
    }

    override fun accountCreatedTimestamp(): Long? = accountInfo()?.let {
        it.createdTimestamp()
    }

    /**
     * Looked up on every call, so results follow whichever account is current.
     */
    private fun accountInfo(): AccountInfo? =
        RegistryService.getInstance().accountService.accountInfo
}
