package com.ixvetix.common.ui.view.shelf

/** Receives the events of a [ShelfCarouselAdapter], such as "EVENT_BIND" with the position. */
interface ShelfAdapterDelegate {
    fun event(event: String, data: Any?)
}
