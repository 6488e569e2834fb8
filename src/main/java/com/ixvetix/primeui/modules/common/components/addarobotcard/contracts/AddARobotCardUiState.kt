/*
 * Holds the immutable UI state for the add-a-robot card, defaulting to not loading and no title.
 */
package com.ixvetix.primeui.modules.common.components.addarobotcard.contracts

data class AddARobotCardUiState(
    val isLoading: Boolean = false,
    val title: String? = null,
) {
    
    companion object {
        /**
         * Returns a non-loading state with a fixed title.
         */
        fun mock() =
            AddARobotCardUiState(
                title = "Mock AddARobotCard Title",
            )
    }
}
