package com.ixvetix.common.ui.modal.menu.component

/** Told the index of the row tapped in a modal menu. */
interface ModalMenuClickListener {
    fun onItemClicked(index: Int)
}
