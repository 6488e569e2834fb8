package com.ixvetix.home.sojourn.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvetix.common.ui.extensions.doThisOnceWhen
import com.ixvetix.common.ui.extensions.getScreenTag
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.core.TabBarItemDescriptor
import com.ixvetix.core.platform.base.BaseUIComponentFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R
import com.ixvetix.home.extensions.imageResource

/** A container component for detached views, such as an Activity.
 *  This Fragment allows for the sharing of UI components such as a navigation bar / top bar
 *  that can be used by a host Activity or another Fragment.
 */
open class ContentContainerComponent : BaseUIComponentFragment() {
    protected lateinit var appMainFragment: Fragment
    /**
     * Fragment currently shown in the main container; if set before the view exists it is attached
     * in onViewCreated, and navigateToComponent replaces it on each tab switch.
     */
    protected var mainFragment: Fragment? = null
    private lateinit var layoutContainer: View
    /**
     * Resolved from the inflated view on first access, so it must not be read before onCreateView;
     * the cast fails if the view is still null.
     */
    private val bottomNavBar by lazy {
        view?.findViewById<View>(R.id.bottomNavView) as BottomNavigationView
    }

    private val mainFragmentContainer by lazy {
        view?.findViewById<View>(R.id.fragmentFrameLayout) as FrameLayout
    }

    val sojournToolbar by lazy {
        view?.findViewById<View>(R.id.sojournToolbar) as ComposeView
    }

    /**
     * Keyed by the descriptor id that the bottom-bar listener passes to navigateToComponent.
     */
    var tabBarComponents: Map<String, BaseUIComponent> = mutableMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layoutContainer = inflater.inflate(R.layout.fragment_app_main_content, container, false)
        return layoutContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaches only a fragment that was assigned before the view was created.
        mainFragment?.let {
            attachFragment(it)
        }

        // Remove bottom nav view icons' tint so we can set colored icons from the model
        bottomNavBar.itemIconTintList = null

    }

    /**
     * Waits for ON_START once, then (only if still added) clears the container, pops back stack
     * entries up to and including the fragment's screen tag, and adds the fragment under the fixed
     * tag "assets_tab"; executePendingTransactions makes it present before the block returns.
     */
    private fun attachFragment(fragment: Fragment, fragmentContainer: ViewGroup = mainFragmentContainer) {
        doThisOnceWhen(Lifecycle.Event.ON_START) {
            if (isFullyAddedToActivity()) {
                fragmentContainer.removeAllViews()

                childFragmentManager.popBackStack(getScreenTag(fragment), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                val transaction = childFragmentManager.beginTransaction()

                transaction.add(fragmentContainer.id, fragment, "assets_tab")

                transaction.commit()
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * itemId is used as a menu position, which matches the order in which setBottomNavigationMenu
     * added the items.
     */
    fun setSelectedTab(itemId: Int) {
        if (!bottomNavBar.menu.getItem(itemId).isChecked)
            bottomNavBar.menu.getItem(itemId).isChecked = true
    }

    fun setBottomNavigationMenu(menu: ArrayList<TabBarItemDescriptor>, onSelectedItem: (tabBarItem: TabBarItemDescriptor) -> Unit) {

        // Silently skips building the menu while the fragment is not fully added.
        if (!isFullyAddedToActivity()) {
            return
        }

        // Only INVISIBLE is switched to VISIBLE; a GONE bar stays hidden.
        if (bottomNavBar.visibility == View.INVISIBLE) {
            bottomNavBar.visibility = View.VISIBLE
        }

        // Clearing first means repeated calls replace the tabs instead of appending duplicates.
        val menuList = bottomNavBar.menu
        menuList.clear()

        // Add new menu to bottom navigation view
        for (tabDescriptor in menu) {

            val iconImageRes = tabDescriptor.icon
            val titleFormat = tabDescriptor.title

            menuList.add(titleFormat.formatString(requireContext())).apply {
                // Every descriptor must carry an icon, or the non-null assertion throws.
                setIcon(requireContext().imageResource(iconImageRes!!))
            }
        }

        // Items are matched back to descriptors by formatted title, so with duplicate titles the
        // first descriptor wins; returning true marks the item selected even when nothing matched.
        bottomNavBar.setOnItemSelectedListener { menuItem ->
            val selectedTab = menu.firstOrNull {  it.title.formatString(requireContext()) == menuItem.title}
            selectedTab?.let { onSelectedItem(selectedTab) }
            selectedTab?.let {
                navigateToComponent(it.id)
            }
            return@setOnItemSelectedListener true
        }
    }

    /**
     * Looks up the component, hides the current fragment, then shows a fragment already registered
     * under the tag or adds the new one under it, so switching back keeps that fragment's state.
     */
    protected fun navigateToComponent(tag: String) {

        val component = tabBarComponents[tag]
        if (component == null) {
            mLog.d(TAG, "Component is null and unable to navigate with: $tag")
            return
        }

        val fragment = component.getFragment()
        if (fragment == null) {
            mLog.d(TAG, "Fragment is null and unable to navigate with: $tag")
            // A component without a fragment still updates the top bar but leaves the current
            // content in place.
            setTopBarVisibility(component.showDefaultTopBar())
            return
        }

        // Selecting the tab already on screen does nothing.
        if (mainFragment?.tag == tag) {
            return
        }

        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        mainFragment?.let { transaction.hide(it) }
        val existingFragment = fragmentManager.findFragmentByTag(tag)
        if ( existingFragment != null && transaction.show(existingFragment) != null) {
            // Use existing fragment
        } else {
            transaction.add(mainFragmentContainer.id, fragment, tag)
        }

        mainFragment = fragment
        // commit is asynchronous, so the top bar changes before the fragment swap runs.
        transaction.commit()
        setTopBarVisibility(component.showDefaultTopBar())
    }

    /**
     * Hook for subclasses that own a top bar; the default ignores it.
     */
    open fun setTopBarVisibility(isVisible: Boolean) {}

    companion object {
        // Log tags are limited to 23 characters
        private val TAG = "ContentContainerComponent".let { if (it.length > 23) it.substring(0, 23) else it }
    }
}
