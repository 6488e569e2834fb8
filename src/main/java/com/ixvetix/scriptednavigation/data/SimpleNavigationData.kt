package com.ixvetix.scriptednavigation.data

import com.google.gson.annotations.SerializedName

/**
 * Names the screen a push or pop navigates to.
 */
data class SimpleNavigationData(
    @SerializedName("screen_key") val screenKey: String = ""
)
