package com.ixvetix.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.ContentStackURLVersion
import com.ixvetix.core.RegistryService
import com.ixvetix.home.coaching.scriptednavigation.login.LoginActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore
import java.net.InetSocketAddress

/**
 * The legal terms screen, as the welcome screen opens it, shows the latest terms that the content
 * service (a local server here) names, and agreeing keeps their version and goes on to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LegalTermsShowTermsStartTest {

    @Test
    fun showsTheLatestTermsAndAgreeingKeepsTheirVersion() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/terms/") { exchange ->
            val body = """{"version":"3.1","tosUrl":"https://terms.example/tos","privacyUrl":"https://terms.example/privacy"}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val serviceData = RegistryService.getInstance().applicationUIService.serviceData
            NativeCore.tell(serviceData, "getContentStackURL", "http://127.0.0.1:${server.address.port}", ContentStackURLVersion.V1)
            val context = ApplicationProvider.getApplicationContext<Context>()
            val activity = Robolectric.buildActivity(LegalTermsActivity_::class.java, LegalTermsActivity_.intent(context).get()).setup().get()
            val container = activity.findViewById<ViewGroup>(R.id.legalTermsContainer)

            for (round in 0 until 50) {
                if (texts(container).contains("https://terms.example/tos")) break
                Thread.sleep(100)
                ShadowLooper.idleMainLooper()
            }
            assertTrue(texts(container).toString(), texts(container).containsAll(listOf("https://terms.example/tos", "https://terms.example/privacy")))

            activity.findViewById<View>(R.id.agreeButton).performClick()
            assertEquals("3.1", context.getSharedPreferences("DEVEL", Context.MODE_PRIVATE).getString("accepted_terms_version_1", null))
            assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            server.stop(0)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
