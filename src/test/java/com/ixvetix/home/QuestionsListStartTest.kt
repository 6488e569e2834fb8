/*
 * Serves help content with one common question for robot-1, with the app online and assets ready.
 * It checks that the list shows the question's title alongside an "Additional help" entry. Tapping
 * the title must start WebViewActivity with the question's content URL in the "url" extra. The
 * server is stopped in finally.
 */
package com.ixvetix.home

import com.ixvetix.core.RegistryService
import com.ixvetix.home.navigation.destination.online
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** The common questions of a robot's help content are listed; a tapped one opens its answer page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class QuestionsListStartTest {

    @Test
    fun questionsListOpensTheTappedQuestion() {
        online()
        // Must be told before the screen is built, so it holds when the list first loads.
        NativeCore.tell(RegistryService.getInstance().applicationUIService.serviceData, "areAssetsReady", true)
        // Only commonQuestions is given; each question's content field is the page URL the tap
        // passes on.
        val server = serveContent("/help/", """{"commonQuestions":[{"title":"How do I empty the bin?","content":"https://help.example.com/bin"}]}""")
        try {
            val intent = QuestionsListActivity_.intent(RuntimeEnvironment.getApplication()).assetId("robot-1").get()
            val screen = Robolectric.buildActivity(QuestionsListActivity_::class.java, intent).setup().get()
            // Waits for the served question to appear, since the list fills after setup.
            val texts = awaitShownTexts(screen, "How do I empty the bin?")
            assertTrue(texts.toString(), texts.containsAll(listOf("How do I empty the bin?", "Additional help")))

            tapText(screen, "How do I empty the bin?")

            val page = shadowOf(screen).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component?.className)
            // The content URL is passed unchanged as the "url" extra.
            assertEquals("https://help.example.com/bin", page.getStringExtra("url"))
        } finally {
            server.stop(0)
        }
    }
}
