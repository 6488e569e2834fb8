package com.ixvetix.home.sojourn.messMaker

import com.ixvetix.home.generics.genericForm.GenericFormFragment

class MessMakerSurveyFragment : GenericFormFragment() {

    companion object {

        // view model scope id used to differentiate between different fragment instances
        const val VIEW_MODEL_SCOPE_ID = "messMakerSurveyScopeId"

        fun newInstance(assetId: String, isInOnboardingFlow: Boolean): MessMakerSurveyFragment {
            return MessMakerSurveyFragment().also {
                it.setAssetIds(arrayListOf(assetId))
                // The scope id is a constant, so every instance built here shares the same scope.
                it.setScopeId(VIEW_MODEL_SCOPE_ID)
                // The onboarding flag only switches which use case type the form loads.
                it.setUseCaseType(if (isInOnboardingFlow) "MessMakerFormOnboarding" else "MessMakerForm")
                it.setPageTitle(-1)
            }
        }
    }
}
