package com.ixvetix.home.navigation

import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.UrlDisplayType
import com.ixvetix.core.WebClientUtils
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presentation_jni.NativeCore

/** Deep links handed to the app: a link the app has no action for is not handled. */
@RunWith(RobolectricTestRunner::class)
class WebLinksHandlerTest {

    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    @Test
    fun deepLinkWithoutPathIsNotHandled() {
        val link = "irobot://home"
        NativeCore.tell(WebClientUtils::class.java, "getUrlDisplayType", UrlDisplayType.DeepLink, link)

        assertFalse(WebLinksHandler(ApplicationProvider.getApplicationContext()).openSharedDeepLink(link))
    }
}
