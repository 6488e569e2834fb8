package com.ixvetix.home

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvetix.core.ContentStackURLVersion
import com.ixvetix.core.CoreViewModel
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelFactory
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SettingsUIService
import com.ixvetix.core.SettingsUIServiceCommand
import com.ixvetix.core.SettingsUIServiceData
import com.ixvetix.core.SettingsUIServiceDataCallback
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit

/**
 * The core's view model factory as its stand-in answers, except that each view model it creates
 * goes through [answer] (with its type) first: a test tells it there what the core's other side
 * holds, or answers one of its own. Like the core, it then gives the created one to whoever gets
 * the view model of that type and scope. [completions] keeps each type's completion callback, through
 * which a test completes the view model as the core would.
 */
fun coreCreatesViewModels(completions: MutableMap<String, CoreViewModelCompletionCallback> = HashMap(),
                          answer: (type: String, created: CoreViewModel) -> CoreViewModel) {
    val core = RegistryService.getInstance().viewModelFactory
    val created = HashMap<Pair<String, String>, CoreViewModel>()
    NativeCore.tell(RegistryService.getInstance(), "viewModelFactory", object : CoreViewModelFactory() {
        override fun createViewModel(type: String, scopeId: String, assetIds: ArrayList<String>, restoreState: String,
                                     completionCallback: CoreViewModelCompletionCallback) =
            answer(type, core.createViewModel(type, scopeId, assetIds, restoreState, completionCallback))
                .also { created[type to scopeId] = it; completions[type] = completionCallback }
        override fun getViewModel(type: String, scopeId: String) = created[type to scopeId] ?: core.getViewModel(type, scopeId)
        override fun destroyViewModel(type: String, scopeId: String) = core.destroyViewModel(type, scopeId)
        override fun createGenericViewModel(type: String, useCaseType: String, scopeId: String, assetIds: ArrayList<String>,
                                            restoreState: String, completionCallback: CoreViewModelCompletionCallback) =
            answer(type, core.createGenericViewModel(type, useCaseType, scopeId, assetIds, restoreState, completionCallback))
        override fun destroyGenericViewModel(type: String, useCaseType: String, scopeId: String) =
            core.destroyGenericViewModel(type, useCaseType, scopeId)
        override fun getGenericViewModel(type: String, useCaseType: String, scopeId: String) =
            core.getGenericViewModel(type, useCaseType, scopeId)
    })
}

/** The texts an activity shows, laid out on a tall screen first so that its lists bind their rows. */
fun shownTexts(activity: android.app.Activity): List<String> = shownTexts(activity.window.decorView)

/** The texts [activity] shows once one of them is [text], waited for about 5 s while the main looper runs. */
fun awaitShownTexts(activity: android.app.Activity, text: String): List<String> {
    repeat(50) {
        shownTexts(activity).let { if (text in it) return it }
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
    }
    return shownTexts(activity)
}

/** The texts a view shows, laid out on a tall screen first (also where Compose hosts it unmeasured). */
fun shownTexts(root: View): List<String> {
    val exactly = View.MeasureSpec.EXACTLY
    repeat(2) { // lists bind their rows in the first pass, nested ones in the next
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(5000, exactly))
        root.layout(0, 0, 1080, 5000)
    }
    return texts(root)
}

private fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the row or button that shows [text] (the nearest of its views that listens to clicks). */
fun tapText(activity: android.app.Activity, text: String) {
    fun find(view: View): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var tapped = find(activity.window.decorView)
    while (tapped != null && !tapped.hasOnClickListeners()) tapped = tapped.parent as? View
    tapped!!.performClick()
}

/**
 * A content service on this machine, whose address the core gives the app: GETs of paths that
 * start with [path] answer [json], others are not found. Stop it at the end of the test.
 */
fun serveContent(path: String, json: String): HttpServer {
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") { exchange ->
        val found = exchange.requestURI.path.startsWith(path)
        val body = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (found) 200 else 404, if (found) body.size.toLong() else -1)
        exchange.responseBody.use { if (found) it.write(body) }
    }
    server.start()
    NativeCore.tell(RegistryService.getInstance().applicationUIService.serviceData, "getContentStackURL",
        "http://127.0.0.1:${server.address.port}", ContentStackURLVersion.V1)
    return server
}

/**
 * The commands the app sends to the settings service of [assetId], kept in the returned list; the
 * service answers the rest as the core's stand-in does.
 */
fun settingsCommandsOf(assetId: String): List<SettingsUIServiceCommand> {
    val core = RegistryService.getInstance().getSettingsUIService(assetId)
    val sent = ArrayList<SettingsUIServiceCommand>()
    NativeCore.tell(RegistryService.getInstance(), "settingsUIService", object : SettingsUIService() {
        override fun registerUISubscriber(callback: SettingsUIServiceDataCallback) = core.registerUISubscriber(callback)
        override fun unregisterSubscriber(callback: SettingsUIServiceDataCallback) = core.unregisterSubscriber(callback)
        override fun sendCommand(command: SettingsUIServiceCommand, data: SettingsUIServiceData) { sent += command }
        override fun getServiceData(): SettingsUIServiceData = core.serviceData
    }, assetId)
    return sent
}

/** The next activity the app starts that [wanted] takes (those before it are passed over), waited for about 7 s while the main looper runs. */
fun awaitStartedActivity(app: Application, wanted: (Intent) -> Boolean = { true }): Intent? {
    repeat(100) {
        shadowOf(app).nextStartedActivity?.takeIf(wanted)?.let { return it }
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    return null
}
