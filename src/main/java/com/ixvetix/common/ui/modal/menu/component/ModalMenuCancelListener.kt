package com.ixvetix.common.ui.modal.menu.component

/** Told when a modal menu is closed without a choice (back, outside tap or swipe down). */
interface ModalMenuCancelListener {
    fun onModalMenuCancelled()
}
