/*
 * Wraps the survey fragment as a BaseUIComponent. getFragment builds the fragment on demand from
 * the first asset id and the onboarding flag, links it back to this component and its delegate,
 * and holds it only through a weak reference.
 */
package com.ixvetix.home.sojourn.messMaker

import com.ixvetix.core.platform.component.BaseUIComponent
import java.lang.ref.WeakReference

class MessMakerSurveyUIComponent(
	private val assetIds: ArrayList<String>, payload: String
) : BaseUIComponent(assetIds, payload) {

	/**
	 * This must be set before getFragment first builds the fragment, because it is read only at
	 * that moment. Changing it later does not affect a fragment that already exists.
	 */
	var isInOnboardingFlow: Boolean = false

	private var messMakerSurveyFragment: WeakReference<MessMakerSurveyFragment>? = null

	override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
		TODO("Not yet implemented")
	}

	override fun getFragment(): MessMakerSurveyFragment? {
		// The fragment is built on the first call, and again once the weak reference has been
		// cleared.
		if (messMakerSurveyFragment?.get() == null) {
			val messMakerSurveyFragment =
				MessMakerSurveyFragment.newInstance(assetIds.first(), isInOnboardingFlow)
			messMakerSurveyFragment.setComponent(this, mComponentDelegate)
			this.messMakerSurveyFragment = WeakReference(messMakerSurveyFragment)
		}
		return messMakerSurveyFragment?.get()
	}

}
