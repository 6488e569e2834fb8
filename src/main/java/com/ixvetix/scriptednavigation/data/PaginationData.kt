package com.ixvetix.scriptednavigation.data

import com.google.gson.annotations.SerializedName

/**
 * Page navigation at the bottom of a screen. screenNumber is zero-based.
 */
data class PaginationData(
    val title: String? = null,
    @SerializedName("screen_number") val screenNumber: Int? = null,
    @SerializedName("page_control") val isPageControl: Boolean = false,
    val back: NavigationAction? = null,
    val next: NavigationAction? = null
)
