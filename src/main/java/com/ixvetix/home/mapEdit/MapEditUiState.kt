/*
 * Bundles loading, title and toast flags with an optional toast style and title, all defaulting to
 * false or null.
 */
package com.ixvetix.home.mapEdit

import com.ixvetix.irobotui.elements.errorHandling.ToastStyle

data class MapEditUiState(
    val isLoading: Boolean = false,
    val showTitle: Boolean = false,
    val showToast: Boolean = false,
    var toastStyle: ToastStyle? = null,
    var toastTitle: String? = null,
)
