package com.ixvetix.home.navigation.destination

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.navigation.AppCore
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/** The started host on [destination] (the shared host start; kept for the tests that call it by this name). */
internal fun openHost(destination: Navigatable?): ComposeHostActivity = startHost(destination)

/** Moves the clock frame by frame (letting background work run) until [done] holds or ten seconds have passed. */
internal fun until(done: () -> Boolean): Boolean {
    repeat(200) {
        if (done()) return true
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    return done()
}

/** The texts the host's Compose content shows (the shared shownTexts). */
internal fun ComposeHostActivity.texts(): List<String> = shownTexts()

/** Taps the first clickable node of the host's Compose content that shows [text] (itself or a child). */
internal fun ComposeHostActivity.click(text: String) {
    val node = nodes(window.decorView).first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && tree(node).any { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun nodes(view: View): List<SemanticsNode> = when (view) {
    is RootForTest -> tree(view.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

private fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { tree(it) }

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
