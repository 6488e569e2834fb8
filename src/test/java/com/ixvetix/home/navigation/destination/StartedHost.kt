package com.ixvetix.home.navigation.destination

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.navigation.AppCore
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The AppCore the host built in its composition (the app hands it to its screens only). */
internal val ComposeHostActivity.core: AppCore
    get() = ComposeHostActivity::class.java.getDeclaredField("appCore").apply { isAccessible = true }.get(this) as AppCore

/** The device is online (a validated internet network), as the web pages need. */
internal fun online() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** The web page that the web view of the host's first fragment has loaded, or null. */
internal fun ComposeHostActivity.loadedPage(): String? =
    supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.let { v -> web(v) } }
        ?.let { shadowOf(it).lastLoadedUrl }

private fun web(view: View): WebView? = view as? WebView
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { web(group.getChildAt(it)) } }
