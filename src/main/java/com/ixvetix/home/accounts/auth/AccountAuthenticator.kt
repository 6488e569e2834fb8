/*
 * Answers the system account manager's calls for the app's account type. Six of the overrides
 * return the same error bundle from unsupported(), and getAuthTokenLabel returns null, so no
 * request through the account manager adds an account, issues a token or checks credentials. None
 * of these methods reads its arguments or keeps state.
 */
package com.ixvetix.home.accounts.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

/**
 * The authenticator of the app's account type. The app adds its account itself (SharedDataManager)
 * and signs in through its own screens, so every request made through the system is answered as
 * unsupported.
 */
class AccountAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {

    /**
     * A new Bundle is built for each call; because it holds an error code instead of result keys,
     * the account manager hands the caller an error rather than a result.
     */
    private fun unsupported() = Bundle().apply {
        putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION)
        putString(AccountManager.KEY_ERROR_MESSAGE, "Sign in through the app")
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?) = unsupported()

    override fun addAccount(
        response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
        requiredFeatures: Array<out String>?, options: Bundle?,
    ) = unsupported()

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?) =
        unsupported()

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?,
    ) = unsupported()

    /**
     * No token type has a label, so the system has no text to show for one.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?,
    ) = unsupported()

    /**
     * Feature queries fail with the error bundle instead of giving a boolean result, so a caller
     * cannot tell missing features from an unsupported call.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?) =
        unsupported()
}
