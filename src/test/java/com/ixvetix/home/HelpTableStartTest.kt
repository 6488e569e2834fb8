/*
 * Builds a help table for robot-1 from help content served under "/help/", with the app online and
 * the core's assets reported ready, and checks the row titles shown. Each guided tour page with a
 * video becomes a titled row. The warranty, owners manual and quick start URLs become the three
 * document rows. Tapping Warranty must bring up a dialog asking whether to show the PDF online.
 * The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.ixvetix.home

import com.ixvetix.core.RegistryService
import com.ixvetix.home.navigation.destination.online
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** A robot's help table names each row its help content holds; the warranty row goes on to the document. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class HelpTableStartTest {

    @Test
    fun helpTableRowsShowTheirHeadingsAndTheWarrantyOpensItsDocument() {
        online()
        // This is told before the screen is built, like online(), so both already hold when the
        // screen first loads.
        NativeCore.tell(RegistryService.getInstance().applicationUIService.serviceData, "areAssetsReady", true)
        val server = serveContent("/help/", """{"guidedTourPages":[{"pageNumber":1,"video":"https://help.example.com/welcome.mp4"},
            {"pageNumber":2,"video":"https://help.example.com/optimize.mp4"},{"pageNumber":3}],
            "warranty":"https://help.example.com/warranty.pdf","ownersManual":"https://help.example.com/manual.pdf",
            "quickStart":"https://help.example.com/quick.pdf"}""")
        try {
            // The model name fills the video titles: with R.string.roomba, page 2's title becomes
            // "Optimize generic robot video: Roomba".
            val intent = HelpTableActivity_.intent(RuntimeEnvironment.getApplication()).assetId("robot-1")
                .modelNameResource(R.string.roomba).get()
            val screen = Robolectric.buildActivity(HelpTableActivity_::class.java, intent).setup().get()
            // Waits until Warranty is shown, which means the served JSON has been read, then
            // returns every text on screen.
            val texts = awaitShownTexts(screen, "Warranty")
            assertTrue(texts.toString(), texts.containsAll(listOf("Common questions", "Contact irobot", "Welcome video",
                "Optimize generic robot video: Roomba", "Documents", "Warranty", "Owners manual", "Quick start guide")))
            assertFalse(texts.toString(), texts.contains("Maintain generic robot video: Roomba")) // its page has no video

            tapText(screen, "Warranty")
            // Runs the work the tap posted, so the dialog exists before it is looked up.
            ShadowLooper.idleMainLooper()

            val question = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(question.isShowing)
            assertEquals("Pdf show online dialog question", shadowOf(question).message.toString())
        } finally {
            // The server is stopped even after a failure, so it does not outlive the test.
            server.stop(0)
        }
    }
}
