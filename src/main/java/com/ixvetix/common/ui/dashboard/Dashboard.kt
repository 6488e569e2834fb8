package com.ixvetix.common.ui.dashboard

import android.graphics.drawable.Drawable
import android.view.View

import androidx.fragment.app.Fragment

/**
 * Interface representing a dashboard that can add, remove and scroll to individual items (screens).
 */
interface Dashboard {
    /**
     * Method used to add a new individual item (screen) to this dashboard.
     *
     * @param item The fragment that should be added to the dashboard.
     * @param itemId A unique identifier for the item being added.
     */
    fun addItem(item: Fragment, itemId: String)

    /**
     * Method used to remove an existing individual item (screen) from this dashboard.
     *
     * @param itemId The unique identifier of the item to be removed.
     */
    fun removeItem(itemId: String)

    /**
     * Scrolls the dashboard to the given item.
     *
     * @param itemId - The identifier of the screen becoming selected (active)
     */
    fun scrollToItem(itemId: String)

    /**
     * Method used to set the listener for dashboard state changes.
     *
     * @param listener The listener to handle state change events.
     */
    fun setStateListener(listener: DashboardStateListener?)

    /**
     * Method used to retrieve the current dashboard state listener.
     *
     * @return The current [DashboardStateListener], or null if none is set.
     */
    fun getStateListener(): DashboardStateListener?

    /**
     * Shows a toast over the currently visible screen.
     */
    fun showToast(
        icon: Drawable? = null,
        animationKey: String? = null,
        message: String? = null,
        onToastClicked: (() -> Unit)? = null,
    )

    /**
     * Dismisses the toast notification.
     */
    fun dismissToast()

    /**
     * Method used to show the banner in context of the dashboard.
     *
     * @param banner The view representing the banner that should be displayed.
     * @param isAnimated Whether the banner should be animated in.
     */
    fun showBanner(
        banner: View,
        isAnimated: Boolean = false,
    )

    /**
     * Method used to hide the banner from the dashboard.
     *
     * @param isAnimated Whether the banner should be animated out.
     */
    fun hideBanner(isAnimated: Boolean = false)
}
