/*
 * Checks that toggling the sharing choice marks it as changed until saveSharingPreference runs,
 * and that the saved choice reaches a second model built over the same application context. A
 * collector on Main.immediate stays subscribed to isChanged while the main looper is idled after
 * each step.
 */
package com.ixvetix.primemodels.matterflow

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrivacyParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MatterPrivacyViewModelTest {

    private fun vm() = MatterPrivacyViewModel(
        SavedStateHandle(),
        MatterPrivacyInteractor(ApplicationProvider.getApplicationContext()),
    )

    @Test
    fun aToggledChoiceIsUnsavedUntilSavedAndThenStays() {
        val vm = vm()
        val watcher = CoroutineScope(Dispatchers.Main.immediate)
        // The collector keeps isChanged subscribed for as long as the test reads it; it is
        // cancelled once the save has been checked.
        watcher.launch { vm.isChanged.collect {} }
        vm.initOnce(MatterPrivacyParams())

        vm.onCheckedChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.isChanged.value)

        vm.saveSharingPreference()
        shadowOf(Looper.getMainLooper()).idle()
        // After saving, the current choice matches the stored one, so nothing counts as changed.
        assertFalse(vm.isChanged.value)
        watcher.cancel()

        // A new model reads the choice saved by the first one, so it outlives the model that wrote
        // it.
        assertTrue(vm().isSharingAllowed.value)
    }
}
