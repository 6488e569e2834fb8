package com.ixvetix.core.platform.locale

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Content comes in the device's language when the app supports it, else in English. */
@RunWith(RobolectricTestRunner::class)
class LocaleUtilsTest {

    @Test
    @Config(qualifiers = "fil-rPH")
    fun filipinoDeviceGetsEnglishContentNotFinnish() {
        assertEquals("en", LocaleUtils.getContentStackLanguageTag())
    }
}
