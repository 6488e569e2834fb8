package com.ixvetix.home.navigation.destination

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.WebViewFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Starts ComposeHostActivity as the app opens a destination (Navigatable.toIntent; null: the plain launch at Home).
 * Frames come only as the clock moves (the home spinner never idles), see [until].
 */
internal fun openHost(destination: Navigatable?): ComposeHostActivity {
    ShadowChoreographer.setPaused(true)
    val app = RuntimeEnvironment.getApplication()
    val intent = destination?.let { ComposeHostActivity.toIntent(it, app) } ?: Intent(app, ComposeHostActivity::class.java)
    return Robolectric.buildActivity(ComposeHostActivity::class.java, intent).setup().get()
}

/** The device is online (a validated internet network), as the web pages need. */
internal fun online() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/** The web page that the host's first web view fragment has loaded, or null. */
internal fun ComposeHostActivity.loadedPage(): String? =
    supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().firstNotNullOfOrNull { it.view?.let { v -> web(v) } }
        ?.let { shadowOf(it).lastLoadedUrl }

private fun web(view: View): WebView? = view as? WebView
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { web(group.getChildAt(it)) } }

/** Moves the clock frame by frame (letting background work run) until [done] holds or ten seconds have passed. */
internal fun until(done: () -> Boolean): Boolean {
    repeat(200) {
        if (done()) return true
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
    return done()
}

/** The texts and content descriptions that the host's Compose windows show. */
internal fun ComposeHostActivity.texts(): List<String> = nodes().flatMap { texts(it) }

/** Taps the first clickable node that shows [text] (itself or a child). */
internal fun ComposeHostActivity.click(text: String) {
    val node = nodes().first { it.config.getOrNull(SemanticsActions.OnClick) != null && nodes(it).any { n -> text in texts(n) } }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

private fun ComposeHostActivity.nodes(): List<SemanticsNode> =
    roots(window.decorView.rootView).flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

private fun roots(view: View): List<RootForTest> =
    (if (view is RootForTest) listOf(view) else emptyList<RootForTest>()) +
        ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } } ?: emptyList())

private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
