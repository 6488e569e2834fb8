/*
 * Walks every nested type class of sharedresources.R by reflection. It checks that each static int
 * field resolves, in the app's resource table, to the type and entry name matching its class and
 * field name.
 */
package com.ixvetix.home.sharedresources

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The fixed ids of sharedresources.R must be the ids the app's resource table gives the same
 * names.
 */
@RunWith(RobolectricTestRunner::class)
class SharedResourceIdsTest {
    @Test
    fun everyFixedIdNamesItsResource() {
        val resources = ApplicationProvider.getApplicationContext<Context>().resources
        var checked = 0
        for (type in R::class.java.declaredClasses) {
            for (field in type.declaredFields) {
                val id = field.getInt(null)
                assertEquals("${type.simpleName}/${field.name}", resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id))
                checked++
            }
        }
        // Keeps the loop from passing with nothing checked if R is empty or loaded wrongly.
        assertTrue(checked > 2000)
        assertEquals("Cancel", resources.getString(R.string.cancel))
    }
}
