/*
 * Immutable card UI state; the defaults mean not loading and no title.
 */
package com.ixvetix.primeui.modules.myhome.components.midjobcard.contracts

data class MidJobCardUiState(
    val isLoading: Boolean = false,
    val title: String? = null
) {
    companion object {
        /**
         * For previews: isLoading keeps its false default and only the title is filled.
         */
        fun mock() = MidJobCardUiState(
            title = "Mock MidJobCard Title"
        )
    }
}
