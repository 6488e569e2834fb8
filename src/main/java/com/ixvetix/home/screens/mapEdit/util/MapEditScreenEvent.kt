package com.ixvetix.home.screens.mapEdit.util

import com.ixvetix.irobotui.elements.errorHandling.ToastStyle

/**
 * Default arguments declared here apply to every implementation; an overriding function cannot
 * redeclare them. For example, showToast(style) shows for 2000 ms, which is two seconds.
 */
interface MapEditScreenEvent {
    /**
     * Triggers the display of a toast message with an optional title.
     *
     * @param toastStyle The style of the toast.
     * @param title Optional title for the toast message.
     * @param duration Duration in milliseconds to display the toast (default: 2000ms).
     */
    fun showToast(toastStyle: ToastStyle, title: String? = null, duration: Long = 2000L)

    /**
     * Hides the currently displayed toast message if any is visible.
     */
    fun hideToast()

    /**
     * Initiates navigation to the 'Space Overview' screen.
     *
     * This function triggers a navigation action to display the 'Space Overview' UI.
     */
    fun navigateToSpaceOverview()

    /**
     * Updates the visibility state of the title in the TopBar.
     *
     * @param [isVisible] Parameter to control if the title is visible or not.
     */
    fun updateTitleVisibility(isVisible: Boolean)
}
