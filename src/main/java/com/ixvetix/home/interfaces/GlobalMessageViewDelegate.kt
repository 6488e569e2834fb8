package com.ixvetix.home.interfaces

import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.ResourceDescriptor

/**
 * presentBanner must be implemented; presentToast and dismissToast have empty default bodies, so
 * implementers can leave them out.
 */
interface GlobalMessageViewDelegate {
    /**
     * Present a banner for notifying the user about certain features
     */
    fun presentBanner(banner: SelectableRowComponent, isVisible: Boolean)

    /**
     * Present a toast for showing transient messages to the user
     */
    fun presentToast(media: ResourceDescriptor?, message: String?, requestFocusItem: String?) {
        // Optional
    }
    /**
     * Dismiss the toast if in view
     */
    fun dismissToast() {
        // Optional
    }
}
