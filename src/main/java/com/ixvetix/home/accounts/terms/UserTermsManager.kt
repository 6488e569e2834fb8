/*
 * Keeps a record of the terms version the user accepted, and whether that acceptance still needs
 * syncing, in two keys of a private preferences file. It checks that record against the latest
 * terms fetched from the customer care REST client. initialize builds the single instance, and
 * building it subscribes it to account service updates. checkUserAgreementVersion either answers
 * at once or fetches on an IO coroutine and compares versions. Later account events clear the sync
 * flag or drop the stored version.
 */
package com.ixvetix.home.accounts.terms

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.ixvetix.common.logging.Log
import com.ixvetix.core.AccountServiceState
import com.ixvetix.core.AccountUIServiceData
import com.ixvetix.core.AccountUIServiceDataCallback
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.locale.LocaleUtils
import com.ixvetix.home.model.rest.TermsInfo
import com.ixvetix.home.rest.CustomerCareRestClient
import com.ixvetix.home.util.IRUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The constructor is private, so an instance only comes from initialize, and the init block
 * registers each instance as an account UI subscriber.
 */
class UserTermsManager private constructor(private val mContext: Context) : AccountUIServiceDataCallback() {

    private val mLogTag = "UserTermsManager"
    /**
     * Built on first use, which happens inside the IO coroutine of checkUserAgreementVersion.
     */
    private val mCareRestClient: CustomerCareRestClient by lazy { IRUtils.getUpdatedCustomerCareRestClient(mContext) }
    private val mPrefs: SharedPreferences = mContext.getSharedPreferences("DEVEL", Context.MODE_PRIVATE)

    init {
        RegistryService.getInstance().accountService.registerUISubscriber(this)
    }

    companion object {

        /**
         * Stays null until initialize runs, and only this class can set it.
         */
        var instance: UserTermsManager? = null
            private set

        /**
         * Later calls keep the first instance and ignore their context.
         */
        fun initialize(context: Context) {
            if (null == instance)
                instance = UserTermsManager(context)
        }
    }

    val isAcceptTermsImplicit: Boolean
        get() = !IRUtils.isCountryEU()

    fun setUserAgreementAccepted(termsInfo: TermsInfo) {
        // A null version is stored as an empty string, so the key exists and
        // hasAcceptedAnyVersionOfTerms returns true afterwards.
        setAcceptedTermsVersion(if (termsInfo.version != null) termsInfo.version else "")
    }

    /**
     * With the key gone, the next checkUserAgreementVersion answers at once without a network
     * call.
     */
    fun clearUserAgreement() {
        val editor = mPrefs.edit()
        editor.remove("accepted_terms_version_1")
        editor.apply()
    }

    /**
     * The flag is reported through the callback's second argument until an
     * AccountConsentDateUpdated event clears it.
     */
    fun setUserTermsAcceptanceStateNeedsSync() {
        val editor = mPrefs.edit()
        editor.putBoolean("user_terms_state_needs_sync", true)
        editor.apply()
    }

    fun checkUserAgreementVersion(callback: UserTermsResponseHandler) {

        // Here the callback runs on the caller's thread, with the first argument true, the sync
        // flag and no terms.
        if (!hasAcceptedAnyVersionOfTerms()) {
            Log.getGlobalLogger().e(mLogTag, "Checking for updated terms, but user never accepted a version of the new EULA terms")
            callback.onResponse(true, needsSyncWithRemote(), null)
            return
        }

        // A fresh scope per call, so the callback below runs on an IO worker thread.
        CoroutineScope(Dispatchers.IO).launch {
            requestLatestUserTerms(fun(termsInfo: TermsInfo?) {
                if (termsInfo == null) {
                    // A failed fetch reports the same result as matching versions.
                    callback.onResponse(false, false, null)
                    return
                }

                val storedVersion = acceptedTermsVersion()

                // For example, stored "3" against latest "4" gives true, the sync flag and the
                // fetched terms.
                if (storedVersion != null && storedVersion == termsInfo.version)
                    callback.onResponse(false, false, null)
                else
                    callback.onResponse(true, needsSyncWithRemote(), termsInfo)
            })
        }
    }

    private fun hasAcceptedAnyVersionOfTerms(): Boolean {
        return mPrefs.getString("accepted_terms_version_1", null) != null
    }

    private fun setAcceptedTermsVersion(version: String) {
        val editor = mPrefs.edit()
        editor.putString("accepted_terms_version_1", version)
        editor.apply()
    }

    private fun acceptedTermsVersion(): String? {
        return mPrefs.getString("accepted_terms_version_1", null)
    }

    private fun resetUnsyncedStateForUserTerms() {
        val editor = mPrefs.edit()
        editor.remove("user_terms_state_needs_sync").apply()
        editor.apply()
    }

    private fun needsSyncWithRemote(): Boolean {
        return mPrefs.getBoolean("user_terms_state_needs_sync", false)
    }

    /**
     * Language comes from the default locale, but the country comes from the stored value, not
     * from that locale.
     */
    private fun requestLatestUserTerms(callback: (TermsInfo?) -> Unit) {

        val locale = Locale.getDefault()
        val languageCode = LocaleUtils.getLanguageTag(locale)
        val countryCode = LocaleUtils.getStoredCountry(mContext)

        val legalTrack = AppUtils.getLegalTrack(mContext)

        val responseTerms = mCareRestClient.getTermsInfo(countryCode, languageCode, "R980020", legalTrack)
        // A null version or an empty one counts as a failed request.
        if (null != responseTerms && !TextUtils.isEmpty(responseTerms.version)) {
            Log.getGlobalLogger().v(mLogTag, "Finished loading latest user terms")
            callback(responseTerms)
        } else {
            Log.getGlobalLogger().e(mLogTag, "Failed retrieving latest user terms - version has incorrect format")
            callback(null)
        }
    }

    /**
     * Null data or a null change list does nothing, and states other than the two consent outcomes
     * are ignored.
     */
    override fun onAccountUIServiceDataChanged(serviceData: AccountUIServiceData?) {
        if (serviceData != null) {
            serviceData.stateChangelist?.forEach {
                when (it) {
                    AccountServiceState.AccountConsentDateUpdated -> resetUnsyncedStateForUserTerms()
                    AccountServiceState.AccountConsentDateUpdateFailed -> clearUserAgreement()
                    else -> {}
                }
            }
        }
    }
}
