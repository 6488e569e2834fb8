package com.ixvetix.host

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.badlogic.gdx.utils.GdxNativesLoader
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.navigation.destination.Navigatable
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Starts the host as the app does (to [destination] when given, as the app hands one to its host).
 * Frames run only as the clock moves (an endless spinner never idles), and the map renderer
 * (libGDX) runs without its device library, which the JVM cannot load.
 */
fun startHost(destination: Navigatable? = null): ComposeHostActivity = hostController(destination).setup().get()

/** The controller of the host that [startHost] starts, to set up and then move on (e.g. hand it a link, as Android does). */
fun hostController(destination: Navigatable? = null): ActivityController<ComposeHostActivity> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val intent = destination?.let { ComposeHostActivity.toIntent(it, context) } ?: Intent(context, ComposeHostActivity::class.java)
    ShadowChoreographer.setPaused(true)
    GdxNativesLoader.disableNativesLoading = true
    return Robolectric.buildActivity(ComposeHostActivity::class.java, intent)
}

/** Moves the clock (frames run while the Choreographer is paused) until [done] or about [seconds]. */
fun Activity.runUntil(seconds: Int = 20, done: () -> Boolean) {
    for (step in 0 until seconds * 10) {
        OneRobot.answer()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        Thread.sleep(20)
    }
}

/** The texts the app's Compose content shows now, in the activity and the windows over it. */
fun Activity.shownTexts(): List<String> = shownTexts(WindowManagerGlobal.getInstance().windowViews)

/** The texts the app's Compose content shows now in [windows] (e.g. one activity's own window). */
@Suppress("UnusedReceiverParameter")
fun Activity.shownTexts(windows: List<View>): List<String> = windows.flatMap(::composeRoots).flatMap { root ->
    root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)
    }
}

/** Taps the element of the app's Compose content that shows [text] or is described so (or its nearest clickable parent). */
@Suppress("UnusedReceiverParameter")
fun Activity.tap(text: String) {
    var node: SemanticsNode? = WindowManagerGlobal.getInstance().windowViews.flatMap(::composeRoots)
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
        .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    checkNotNull(node) { "nothing clickable shows $text" }.config[SemanticsActions.OnClick].action!!.invoke()
}

/** The Compose roots of a view tree, with those of the legacy screens (fragments) that Compose content holds. */
private fun composeRoots(view: View): List<ViewRootForTest> = listOfNotNull(view as? ViewRootForTest) +
    if (view is ViewGroup) (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) } else emptyList()
