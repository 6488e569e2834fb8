package com.ixvetix.home.navigation.destination

import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Matter privacy screen, opened as the privacy settings open it, offers the sharing choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MatterPrivacyStartTest {

    @Test
    fun matterPrivacyOffersTheSharingChoice() {
        val host = openHost(MatterPrivacyDestination())
        val shown = listOf(host.getString(R.string.matter_privacy_header), host.getString(R.string.allow_sharing))

        assertTrue(host.texts().toString(), until { host.texts().containsAll(shown) })
    }
}
