/*
 * Checks that ScreenVmFactory builds view models through the factory map of a screen or subscreen
 * entry point. Each view model's SavedStateHandle must carry the navigation Bundle given to the
 * factory. The test also checks that a component implementing neither entry point is refused.
 */
package com.ixvetix.primemodels

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.scope.ScreenVmFactory
import com.ixvetix.primemodels.common.scope.SubVmMapEntryPoint
import com.ixvetix.primemodels.common.scope.VmMapEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenVmFactoryTest {

    /**
     * Keeps the SavedStateHandle it was built with, so the test can read the arguments the factory
     * passed in.
     */
    class NameViewModel(val handle: SavedStateHandle) : ScreenViewModel()

    /**
     * Maps the view model class to its assisted factory; both entry points below return this same
     * map.
     */
    private val factories: Map<Class<out ViewModel>, AssistedVmFactory<out ViewModel>> = mapOf(
        NameViewModel::class.java to object : AssistedVmFactory<NameViewModel> {
            override fun create(handle: SavedStateHandle) = NameViewModel(handle)
        },
    )

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Each call makes a new ScreenVmFactory but reuses the activity's ViewModelStore, so a view
     * model stored under a key outlives the provider that built it.
     */
    private fun provider(component: Any) = ViewModelProvider(
        activity.viewModelStore,
        ScreenVmFactory(activity, Bundle().apply { putString("assetId", "a1") }, component),
    )

    @Test
    fun screenAndSubscreenComponentsBuildTheirViewModelsWithTheNavigationArguments() {
        val screen = object : VmMapEntryPoint { override fun vmFactories() = factories }
        val vm = provider(screen)["k1", NameViewModel::class.java]
        assertEquals("a1", vm.handle.get<String>("assetId"))
        // Asking again under the same key gives the stored view model, not a new one.
        assertSame(vm, provider(screen)["k1", NameViewModel::class.java])

        val subscreen = object : SubVmMapEntryPoint { override fun vmFactories() = factories }
        // A new key, k2, so this view model is built afresh through the subscreen entry point.
        assertEquals("a1", provider(subscreen)["k2", NameViewModel::class.java].handle.get<String>("assetId"))
    }

    @Test(expected = IllegalStateException::class)
    fun aComponentWithoutViewModelFactoriesIsRefused() {
        // Any() implements neither entry point, so there is no factory map to read and the request
        // ends in IllegalStateException.
        provider(Any())["k3", NameViewModel::class.java]
    }
}
