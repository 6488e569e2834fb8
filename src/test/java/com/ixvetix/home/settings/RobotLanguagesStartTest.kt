/*
 * Seeds the core's registry before any screen starts: assets are marked ready, and the robot's
 * language setting gets two installed languages with English selected. Starting the component from
 * a plain activity must launch the language list activity. That activity is then built from the
 * recorded intent and must show both languages by display name. A tap on German must send exactly
 * one setting-update command for robot-1.
 */
package com.ixvetix.home.settings

import android.app.Activity
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RobotLanguage
import com.ixvetix.core.SettingsUIServiceCommand
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.RoombaV2LanguageListActivity_
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.settingsCommandsOf
import com.ixvetix.home.awaitShownTexts
import com.ixvetix.home.tapText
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

/** The "robot-languages" key lists the robot's installed languages; a tapped one is sent to the robot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class RobotLanguagesStartTest {

    @Test
    fun robotLanguagesSendsTheTappedLanguage() {
        val registry = RegistryService.getInstance()
        NativeCore.tell(registry.applicationUIService.serviceData, "areAssetsReady", true)
        val english = RobotLanguage("1", "en-US", "")
        val german = RobotLanguage("2", "de-DE", "")
        val languages = registry.getSettingsUIService("robot-1").serviceData.languageSetting
        NativeCore.tell(languages, "availableRobotLanguages", arrayListOf(english, german))
        NativeCore.tell(languages, "selectedLanguage", english)
        // Taken before the component starts, so every command sent afterwards for robot-1 is in
        // sent when it is compared at the end.
        val sent = settingsCommandsOf("robot-1")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "robot-languages",
            """{"language_version":"v2"}""").start(host)
        // Robolectric records the start instead of performing it, so the intent is read back here
        // and the activity is built from it by hand below.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(RoombaV2LanguageListActivity_::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(RoombaV2LanguageListActivity_::class.java, intent).setup().get()
        // The list shows locale display names, not codes: de-DE appears as this text and en-US as
        // English (United States).
        val germanName = "Deutsch (Deutschland)"
        val texts = awaitShownTexts(screen, germanName)
        assertTrue(texts.toString(), texts.containsAll(listOf("English (United States)", germanName)))

        tapText(screen, germanName)
        // Runs the work the tap queued on the main looper, so the command is sent before the
        // check.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(SettingsUIServiceCommand.UpdateSetting), sent)
    }
}
