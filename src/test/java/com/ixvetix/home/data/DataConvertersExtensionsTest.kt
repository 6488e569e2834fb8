package com.ixvetix.home.data

import com.ixvetix.core.StatusAnimationSequenceDescriptor
import com.ixvetix.core.StatusVisualMediaDescriptor
import org.junit.Assert.assertEquals
import org.junit.Test

/** A robot status's visual media keep their background and foreground animations apart. */
class DataConvertersExtensionsTest {

    @Test
    fun backgroundAndForegroundAnimationsKeepTheirPlaces() {
        val background = StatusAnimationSequenceDescriptor(2f, 1f, arrayListOf("waves_1", "waves_2"))
        val foreground = StatusAnimationSequenceDescriptor(1f, 3f, arrayListOf("robot_1"))
        val media = StatusVisualMediaDescriptor(null, background, null, null, foreground, null, 2f, 1f)
            .transformToStatusVisualMediaDescriptor()

        assertEquals(listOf("waves_1", "waves_2"), media.backgroundAnimationSequence?.sequence)
        assertEquals(listOf("robot_1"), media.foregroundAnimationSequence?.sequence)
    }
}
