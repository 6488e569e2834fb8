/*
 * Builds JsonRoomNameProvider over a fake delegate that serves one file, or none, for every
 * resource id, and checks the names it offers. With no file the provider falls back to names
 * bundled with the app. With a file, the roomTypes entries supply the default names, the
 * categories and the per-type suggestions.
 */
package com.ixvetix.home.mapEdit

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.common.ui.bridge.RoomName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Room names offered when a room is renamed: from the resource bundle, else the app's own file. */
@RunWith(RobolectricTestRunner::class)
class JsonRoomNameProviderTest {

    /**
     * Returns the same file whatever id is asked for, so the test does not depend on which
     * resource name the provider uses.
     */
    private fun delegate(file: String?) = object : ResourceDelegate {
        override fun getIntegerResource(context: Context, resourceId: String?) = 0
        override fun getVideoResourcePath(context: Context, resourceId: String?): String? = null
        override fun getColorResource(context: Context, resourceId: String?, fallback: String?): Int? = null
        override fun getFileResource(context: Context, resourceId: String?) = file
        override fun getDrawableResourceId(context: Context, resourceId: String?) = 0
        override fun getImageResource(context: Context, resourceId: String?): Bitmap? = null
        override fun getStringResource(context: Context, resourceId: String?, assetId: String?): String? = null
        override fun getAssetImage(context: Context, sku: String?): Bitmap? = null
    }

    @Test
    fun bundledNamesAreUsedWhenTheResourceBundleHasNone() {
        val provider = JsonRoomNameProvider(delegate(null), ApplicationProvider.getApplicationContext())

        // The three values are the room type, the name id and the category id, as the second
        // test's expectations show.
        assertTrue(RoomName("bedroom", "room_name_master_bedroom", "room_category_bedroom") in
            provider.getSuggestedRoomNameForType("bedroom"))
        // A type the file does not list gives an empty list, not null.
        assertEquals(emptyList<RoomName>(), provider.getSuggestedRoomNameForType("no_such_type"))
    }

    @Test
    fun bundleFileWinsAndEachDefaultNameCarriesItsTypesFirstCategory() {
        val json = """{"roomTypes": [{"roomType": "kitchen", "defaultRoomNameIds": ["k1", "k2"],
            "categoryNameIds": ["c_kitchen", "c_other"]}, {"roomType": "hall", "defaultRoomNameIds": ["h1"]}]}"""
        val provider = JsonRoomNameProvider(delegate(json), ApplicationProvider.getApplicationContext())

        // Each default name takes the first of its type's categoryNameIds: k1 and k2 both get
        // c_kitchen, and hall, which has no categories, gets null.
        assertEquals(listOf(RoomName("kitchen", "k1", "c_kitchen"), RoomName("kitchen", "k2", "c_kitchen"),
            RoomName("hall", "h1", null)), provider.defaultRoomNames)
        // Categories come from every listed id in file order, so c_other appears even though no
        // default name uses it.
        assertEquals(listOf("c_kitchen", "c_other"), provider.roomCategories.map { it.categoryNameId })
        // The test expects no suggestions for hall, even though h1 is listed among its default
        // names.
        assertEquals(emptyList<RoomName>(), provider.getSuggestedRoomNameForType("hall"))
    }
}
