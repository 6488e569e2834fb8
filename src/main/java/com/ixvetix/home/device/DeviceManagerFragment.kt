/*
 * Shows one nested dashboard per asset in a ViewPager2 that the user cannot swipe, driven by the
 * main app view model for this fragment's scope. The pager is built in onCreateView, the view
 * model is looked up in onViewCreated, and the callback is registered only between onStart and
 * onStop. On a "Ready" state, the view model's asset list is merged into assetIds with matching
 * adapter notifications, and then the pager moves to the active asset. Each page is a
 * GenericDashboardFragment scoped as scopeId plus asset id, and it receives this fragment's
 * component and dashboard state listener. The adapter keeps weak references to the pages it
 * creates, so the visible page can be reached later.
 */
package com.ixvetix.home.device

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.dashboard.DashboardStateListener
import com.ixvetix.common.ui.extensions.doThisAlwaysWhen
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.view.SlidingPageTransformer
import com.ixvetix.core.AppMainViewModel
import com.ixvetix.core.AppMainViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.BaseUIComponentFragment
import com.ixvetix.home.generics.genericDashboard.GenericDashboardFragment
import java.lang.ref.WeakReference

class DeviceManagerFragment : BaseUIComponentFragment() {

    private val logger: ILogger = Log.getGlobalLogger()

    private val viewModelCallback = ViewModelCallback()

    private var activeAsset: String? = null
    /**
     * The adapter reads this list directly, so every change to it must be followed by the matching
     * notify call on the adapter.
     */
    private var assetIds : ArrayList<String> = ArrayList<String>()
    /**
     * This only counts the additional pages to the left or right from the current visible page.
     * Setting this value to 10 means that up 10 pages to the left from current are cached and
     * 10 pages to the right are cached
     */
    private val deviceOffscreenLimit = 10

    private var viewModel: AppMainViewModel? = null

    var dashboardStateListener: DashboardStateListener? = null

    private var scopeId: String by FragmentArgumentDelegate()

    private lateinit var deviceScreenPager: ViewPager2
    private lateinit var deviceScreenAdapter: DeviceScreenAdapter

    /**
     * Uses the child fragment manager and this fragment's lifecycle, so the pages are owned by
     * this fragment rather than by the activity.
     */
    private inner class DeviceScreenAdapter(fa: FragmentActivity) :
        FragmentStateAdapter(this@DeviceManagerFragment.childFragmentManager, this@DeviceManagerFragment.lifecycle) {

        private val fragments = HashMap<Int, WeakReference<GenericDashboardFragment>>()

        override fun getItemCount(): Int {
            return assetIds.size
        }

        /**
         * Item ids come from the asset string's hash, so a page stays with its asset when
         * positions shift; containsItem must use the same mapping.
         */
        override fun getItemId(position: Int): Long {
            return assetIds[position].hashCode().toLong()
        }

        override fun containsItem(itemId: Long): Boolean {
            return assetIds.any { it.hashCode().toLong() == itemId }
        }

        override fun createFragment(position: Int): Fragment {
            val assetId = assetIds[position]
            // For example, scope "home" and asset "A1" give "home-A1".
            val scopeForAsset = "$scopeId-$assetId"

            // Create nested dashboard
            val dashboard: GenericDashboardFragment =
                GenericDashboardFragment.newInstance(
                    assetIds = arrayListOf(assetId), useCaseType = "AssetDashboard",
                    scopeId = scopeForAsset
                )

            // set component directly
            mComponent?.let {
                dashboard.setComponent(it, mComponentEventDelegate)
            }

            // Sets the component again each time the dashboard starts, in addition to setting it
            // once right after creation.
            dashboard.doThisAlwaysWhen(Lifecycle.Event.ON_START) {
                mComponent?.let {
                    dashboard.setComponent(it, mComponentEventDelegate)
                }
            }

            dashboard.doThisAlwaysWhen(Lifecycle.Event.ON_RESUME) {
                this@DeviceManagerFragment.dashboardStateListener?.let {
                    dashboard.setStateListener(it)
                }
            }
            // Keyed by the asset hash, as getFragment looks it up; the weak reference lets
            // destroyed pages be collected.
            fragments[assetId.hashCode()] = WeakReference(dashboard)

            return dashboard
        }

        fun getFragment(position: Int): GenericDashboardFragment? {
            // Gives null when the position is out of range, when no page has been created for it
            // yet, or when the page has been collected.
            return assetIds.getOrNull(position)?.let { fragments[it.hashCode()] }?.get()
        }
    }

    companion object {
        /**
         * Creates a [DeviceManagerFragment] for the given scope.
         */
        fun newInstance(scopeId: String): DeviceManagerFragment {
            return DeviceManagerFragment().apply { this.scopeId = scopeId }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The pager is built in code and is itself the whole view of this fragment.
        initPager()
        return deviceScreenPager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }


    @Suppress("LeakingThis")
    private fun initPager() {
        deviceScreenAdapter = DeviceScreenAdapter(requireActivity())

        deviceScreenPager = ViewPager2(requireActivity()).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )

            adapter = deviceScreenAdapter
            // Page changes happen only through onAssetChange.
            isUserInputEnabled = false
            offscreenPageLimit = deviceOffscreenLimit

            setPageTransformer(SlidingPageTransformer())
        }
    }

    private fun initViewModel() {
        // The lookup is by type name and scopeId; the result is null if the returned model is not
        // an AppMainViewModel.
        viewModel = RegistryService.getInstance()
            .viewModelFactory.getViewModel(AppMainViewModel.getTypeName(), scopeId)
                as? AppMainViewModel
    }

    override fun onStart() {
        super.onStart()
        // State callbacks arrive only while the fragment is started.
        viewModel?.registerObserver(viewModelCallback)
    }

    override fun onStop() {
        super.onStop()
        viewModel?.unregisterObserver(viewModelCallback)
    }

    private fun onAssetChange(assetId: String) {
        val model = viewModel ?: return
        if (model.currentState() == null) {
            return // The model is not yet rendering. We can safely exit and wait for initial value
        }

        mLog.remotely(
            DeviceManagerFragment::class.java.simpleName,
            "[Platform] Asset changed: $assetId",
            null
        )

        // Recorded so that later states with the same active id do not switch pages again.
        activeAsset = assetId

        // Posted to the main looper, so the switch runs after the current callback, once the asset
        // list changes are in place.
        Handler(Looper.getMainLooper()).post {
            deviceScreenPager.setCurrentItem(assetIds.lastIndexOf(assetId), true)
        }
    }

    private fun presentDeviceScreens(newAssetIds: List<String>) {
        // The first non-empty list is inserted as a single range.
        if (assetIds.isEmpty()) {
            assetIds.addAll(newAssetIds)
            deviceScreenAdapter.notifyItemRangeInserted(0, assetIds.size)
            return
        }

        run {
            // Example: old [A,B,C] and new [C,A,D]; B is removed at index 1, which leaves [A,C].
            val removedAssetIds = assetIds - newAssetIds.toSet()

            removedAssetIds.forEach {
                val index = assetIds.lastIndexOf(it)
                assetIds.removeAt(index)
                deviceScreenAdapter.notifyItemRemoved(index)
            }
        }
        run {
            val addedAssetIds = newAssetIds - assetIds.toSet()

            addedAssetIds.forEach {
                // Continuing the example, D is inserted at its index 2 in the new list, which
                // gives [A,C,D].
                val index = newAssetIds.lastIndexOf(it)
                assetIds.add(index, it)
                deviceScreenAdapter.notifyItemInserted(index)
            }
        }

        // Fixes the order slot by slot: [A,C,D] becomes [C,C,D] and then [C,A,D], with
        // notifyItemChanged for slots 0 and 1.
        if (assetIds.size == newAssetIds.size) {
            for (i in 0 until newAssetIds.size) {
                if (assetIds.get(i) != newAssetIds.get(i)) {
                    assetIds.removeAt(i)
                    assetIds.add(i, newAssetIds.get(i))
                    deviceScreenAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    private inner class ViewModelCallback : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            val model = viewModel ?: return
            // A state change with a null identifier is ignored.
            changeId ?: return
            // The results of these comparisons are not used
            changeId.scopeId == scopeId
            changeId.typeId == model.type

            val applicationState: AppMainViewState = model.currentState()
            val configuration: String = applicationState.configuration

            // Exits before touching the pager if the fragment is not fully added to its activity.
            if (!isFullyAddedToActivity()) {
                mLog.e(CoreViewModelIdentifier::class.java.simpleName, "Fragment is not attached! Ignoring callbacks")
                return
            }

            // Only "Loading" and "Ready" are handled; any other configuration does nothing.
            when (configuration) {
                "Loading" -> {
                    // No need to render anything
                }
                "Ready" -> {
                    if (applicationState.activeAssetId.isNullOrEmpty()) {
                        mLog.e(CoreViewModelIdentifier::class.java.simpleName, "Received an invalid asset id! Skipping UI updates..")
                        return
                    }

                    // The lists are compared by content, and they are merged before the page
                    // switch so the active asset already has an index.
                    if (assetIds != applicationState.assetIds) {
                        presentDeviceScreens(applicationState.assetIds)
                    }

                    if (activeAsset != applicationState.activeAssetId) {
                        onAssetChange(applicationState.activeAssetId)
                    }
                }
            }
        }
    }

    fun requestFocusItem(id: String) {
        // Does nothing when no dashboard is available for the current page.
        getCurrentDashboard()?.scrollToItem(id)
    }

    fun getExtraBottomSpace(): Int {
        // Falls back to 0 when there is no current dashboard.
        return getCurrentDashboard()?.bottomOverlayHeight ?: 0
    }

    private fun getCurrentDashboard(): GenericDashboardFragment? {
        return deviceScreenAdapter.getFragment(deviceScreenPager.currentItem)
    }
}
