package com.ixvetix.home.accounts.terms

import com.ixvetix.home.model.rest.TermsInfo

/** The answer to UserTermsManager.checkUserAgreementVersion. */
interface UserTermsResponseHandler {
    /**
     * @param needsAgreement the user must accept terms
     * @param syncWithRemote the acceptance is not yet known to the account
     * @param latestTerms the terms to accept, when they were fetched
     */
    fun onResponse(needsAgreement: Boolean, syncWithRemote: Boolean, latestTerms: TermsInfo?)
}
