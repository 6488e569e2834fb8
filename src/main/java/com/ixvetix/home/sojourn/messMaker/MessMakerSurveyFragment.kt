/*
 * A GenericFormFragment set up for the mess maker survey. newInstance gives it one asset id, a
 * fixed view model scope id, and a use case type chosen by the onboarding flag.
 */
package com.ixvetix.home.sojourn.messMaker

import com.ixvetix.home.generics.genericForm.GenericFormFragment

class MessMakerSurveyFragment : GenericFormFragment() {

    companion object {

        // view model scope id used to differentiate between different fragment instances
        const val VIEW_MODEL_SCOPE_ID = "messMakerSurveyScopeId"

        fun newInstance(assetId: String, isInOnboardingFlow: Boolean): MessMakerSurveyFragment {
            return MessMakerSurveyFragment().also {
                it.assetIds = arrayListOf(assetId)
                it.scopeId = VIEW_MODEL_SCOPE_ID
                // The onboarding flag is read here once, so the form variant is fixed when the
                // fragment is created.
                it.useCaseType = if (isInOnboardingFlow) "MessMakerFormOnboarding" else "MessMakerForm"
                it.pageTitle = -1
            }
        }
    }
}
