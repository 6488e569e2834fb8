/*
 * Android service that hands the account manager the authenticator's binder when bound for
 * authentication.
 */
package com.ixvetix.home.service

import android.accounts.AccountManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ixvetix.home.accounts.auth.AccountAuthenticator

class AuthenticatorService : Service() {
    override fun onBind(intent : Intent) : IBinder? {
        // Binds with any other action get null, so they do not connect.
        if (intent.action == AccountManager.ACTION_AUTHENTICATOR_INTENT) {
            return getAuthenticator().iBinder
        }
        return null
    }

    private fun getAuthenticator(): AccountAuthenticator {
        if (mAccountAuthenticator == null) {
            mAccountAuthenticator = AccountAuthenticator(this)
        }
        return mAccountAuthenticator!!
    }

    /**
     * Held statically, so every instance of this service shares one authenticator, built with the
     * context of the first instance that binds.
     */
    companion object {
        private var mAccountAuthenticator: AccountAuthenticator? = null
    }
}
