package com.ixvetix.home.navigation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.ComposeHostActivity.Companion.toIntent
import com.ixvetix.home.navigation.destination.Navigatable
import com.ixvetix.home.navigation.destination.ScreenDestination
import com.ixvetix.home.navigation.destination.backStackEntryToScreenDestination
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper

/** The started app's ComposeHostActivity, opened at a destination as its intents open it, and what its Compose screens show. */
class HostScreen(destination: Navigatable? = null) {
    val activity: ComposeHostActivity

    init {
        ShadowChoreographer.setPaused(true)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = destination?.toIntent(context) ?: Intent(context, ComposeHostActivity::class.java)
        activity = Robolectric.buildActivity(ComposeHostActivity::class.java, intent).setup().get()
        idle()
    }

    fun idle(seconds: Long = 2) = repeat(seconds.toInt() * 10) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }

    /** The screen destinations now composed. */
    val shown: Collection<ScreenDestination> get() = backStackEntryToScreenDestination.values.toList()

    private fun nodes(): List<SemanticsNode> {
        val roots = mutableListOf<RootForTest>()
        fun walk(view: View) {
            if (view is RootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    fun dump() = nodes().forEach { println("NODE " + it.id + " parent=" + it.parent?.id + " " + it.boundsInRoot + " " + it.config) }

    /** Every text on screen. */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /** Taps the element that shows the text (or its nearest clickable parent). */
    fun tap(text: String) {
        var node: SemanticsNode? = nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node) { "nothing clickable shows $text" }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
