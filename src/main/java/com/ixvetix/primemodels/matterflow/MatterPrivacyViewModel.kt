/*
 * Holds the state of the Matter sharing privacy screen. A draft toggle value starts from the
 * interactor's stored value, is edited by onCheckedChanged and is written back by
 * saveSharingPreference. isChanged reports whether the draft differs from what is stored. Saving
 * bumps refreshTrigger, so the comparison restarts against the newly stored value. The assisted
 * Factory lets injection supply the SavedStateHandle.
 */
package com.ixvetix.primemodels.matterflow

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.home.routinebuilder.state
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrivacyParams
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrivacyProviding
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

internal class MatterPrivacyViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val privacyInteractor: MatterPrivacyInteractor,
) : ScreenViewModel(), MatterPrivacyProviding {

    /**
     * The draft value; it changes the stored setting only when saveSharingPreference runs.
     */
    private val mSharingAllowed = MutableStateFlow(privacyInteractor.isSharingAllowed())
    override val isSharingAllowed: StateFlow<Boolean> = mSharingAllowed.asStateFlow()

    /**
     * Only the change in value matters, because each new value restarts the isChanged comparison.
     */
    private val refreshTrigger = MutableStateFlow(0L)

    /**
     * The stored value is re-read each time the draft emits. For example, stored false and draft
     * toggled to true gives true; after saving, the restart sees stored true against draft true,
     * which gives false.
     */
    override val isChanged: StateFlow<Boolean> =
        refreshTrigger.flatMapLatest { isSharingAllowed.map { it != privacyInteractor.isSharingAllowed() } }
            .state(initialValue = false)

    override fun initOnce(params: MatterPrivacyParams) {
        log("Init MatterPrivacyViewModel")
        // Resets the draft to the stored value, discarding any earlier unsaved toggle.
        mSharingAllowed.value = privacyInteractor.isSharingAllowed()
    }

    override fun saveSharingPreference() {
        log("Save sharing preference: ${mSharingAllowed.value}")
        privacyInteractor.setSharingAllowed(mSharingAllowed.value)
        // The stored setting is not a flow, so without this bump isChanged would keep reporting
        // true until the next toggle.
        refreshTrigger.value = System.currentTimeMillis()
    }

    override fun onCheckedChanged(allowed: Boolean) {
        log("Checked changed: $allowed")
        mSharingAllowed.value = allowed
    }

    private fun log(msg: String) = primelogger?.d("MatterPrivacyViewModel", msg)

    @AssistedFactory
    interface Factory : AssistedVmFactory<MatterPrivacyViewModel>

}
