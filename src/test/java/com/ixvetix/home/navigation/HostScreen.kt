package com.ixvetix.home.navigation

import androidx.compose.ui.node.RootForTest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.navigation.destination.Navigatable
import com.ixvetix.home.navigation.destination.ScreenDestination
import com.ixvetix.home.navigation.destination.backStackEntryToScreenDestination
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost

/** The started app's host (host/HostRun's startHost), the screen destinations it shows, and taps on what they show. */
class HostScreen(val activity: ComposeHostActivity) {

    /** The host opened at the destination by its intent, or at home. */
    constructor(destination: Navigatable? = null) : this(startHost(destination))

    init {
        idle()
    }

    fun idle(seconds: Int = 2) = activity.runUntil(seconds) { false }

    /** The screen destinations now composed. */
    val shown: Collection<ScreenDestination> get() = backStackEntryToScreenDestination.values.toList()

    fun texts(): List<String> = activity.shownTexts()

    /** Taps the element that shows the text (or its nearest clickable parent). */
    fun tap(text: String) {
        var node: SemanticsNode? = nodes(activity.window.decorView).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        checkNotNull(node) { "nothing clickable shows $text" }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
