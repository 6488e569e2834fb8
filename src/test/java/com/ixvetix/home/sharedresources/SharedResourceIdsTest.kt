package com.ixvetix.home.sharedresources

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The fixed ids of sharedresources.R must be the ids the resource table gives the same names,
 * which aapt writes into the app's R.
 */
class SharedResourceIdsTest {
    @Test
    fun everyFixedIdIsTheIdOfItsResource() {
        var checked = 0
        for (fixed in R::class.java.declaredClasses) {
            val table = Class.forName("com.ixvetix.home.R\$" + fixed.simpleName)
            for (field in fixed.declaredFields) {
                val given = table.getField(field.name).getInt(null)
                assertEquals("${fixed.simpleName}.${field.name}", field.getInt(null), given)
                checked++
            }
        }
        assertTrue(checked > 2000)
    }
}
