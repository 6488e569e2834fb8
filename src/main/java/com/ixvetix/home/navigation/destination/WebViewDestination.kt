/*
 * Serializable web view navigation target that passes a legacy fragment destination an asset id,
 * the "webview" kind and a JSON argument string holding its url, bar flag and optional title.
 */
package com.ixvetix.home.navigation.destination

import com.ixvetix.home.util.IRUtils
import com.ixvetix.irobotui.util.StringResource
import kotlinx.serialization.Serializable
import org.json.JSONObject

/**
 * The asset id falls back to the current active asset, then to an empty string.
 */
@Serializable
data class WebViewDestination(
    val url: String,
    val asset: String?,
    val screenUri: String? = null,
    val title: String? = null,
    val navBarHidden: Boolean = false,
) : LegacyFragmentDestination(
    asset ?: IRUtils.getCurrentActiveAssetId() ?: "",
    "webview",
    JSONObject().apply {
        put("url", url)
        put("navigation_bar_hidden", navBarHidden)
        /**
         * The title key is left out when title is null.
         */
        if (title != null) put("title", title)
    }.toString(),
) {

    override fun hasTopBar(): Boolean = !navBarHidden

    override fun topBarTitle(): StringResource = title?.let { StringResource.Value(it) } ?: StringResource.None
}
