/*
 * Builds JsonFurnitureContentProvider over a fake delegate that serves one catalogue JSON,
 * announces the bundle as available, waits for the load, and then queries the catalogue and the
 * size fitting. Each test swaps in its own versions_v2 part. When that part is present, the
 * categories are filtered by group masks against the capabilities mask; when it is null, they are
 * filtered by the versions list against the robot's p2maps bits.
 */
package com.ixvetix.home.furniture

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.core.DynamicResourcesAvailabilityState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The furniture catalogue of the map editor, loaded when the core reports its resource bundle. */
@RunWith(RobolectricTestRunner::class)
class JsonFurnitureContentProviderTest {

    /**
     * %s is replaced by each test's versions_v2 JSON, and passing "null" leaves that key as JSON
     * null. The sofa has no defaultSize.
     */
    private val catalogue = """
        {"categories": [
          {"title_id": "beds", "furniture": [{"type": "bed", "title_id": "bed", "defaultSize": "m",
            "sizes": [{"id": "s", "width": 1.0, "height": 2.0}, {"id": "m", "width": 1.4, "height": 2.0},
                      {"id": "l", "width": 1.8, "height": 2.0}]}]},
          {"title_id": "sofas", "furniture": [{"type": "sofa", "title_id": "sofa",
            "sizes": [{"id": "s", "width": 2.0, "height": 0.9}]}]}],
         "versions": [{"version": 1, "p2maps": 2, "types": ["bed"]},
                      {"version": 2, "p2maps": 6, "types": ["bed", "sofa"]}],
         "versions_v2": %s}
    """.trimIndent()

    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    /**
     * This returns only after the load has finished. The bundle update is sent to the provider,
     * and joinAll waits for every coroutine running as a child of this scope's Job at that moment.
     * Without the wait, the catalogue queries could run before the file was parsed.
     */
    private fun provider(versionsV2: String): JsonFurnitureContentProvider {
        val scope = CoroutineScope(Job())
        val delegate = object : ResourceDelegate {
            override fun getIntegerResource(context: Context, resourceId: String?) = 0
            override fun getVideoResourcePath(context: Context, resourceId: String?): String? = null
            override fun getColorResource(context: Context, resourceId: String?, fallback: String?): Int? = null
            // Only the "furniture_dmc" id returns data; every other file id gives null.
            override fun getFileResource(context: Context, resourceId: String?) =
                if (resourceId == "furniture_dmc") catalogue.replace("%s", versionsV2) else null
            override fun getDrawableResourceId(context: Context, resourceId: String?) = 0
            override fun getImageResource(context: Context, resourceId: String?): Bitmap? = null
            override fun getStringResource(context: Context, resourceId: String?, assetId: String?): String? = null
            override fun getAssetImage(context: Context, sku: String?): Bitmap? = null
        }
        val provider = JsonFurnitureContentProvider(delegate, ApplicationProvider.getApplicationContext(), scope)
        provider.onResourceBundleUpdated("primeDynamicResourceBundle", DynamicResourcesAvailabilityState.Available)
        runBlocking { scope.coroutineContext[Job]!!.children.toList().joinAll() }
        return provider
    }

    @Test
    fun catalogueKeepsTheGroupsOfTheMaskAndFittingPicksTheLargestSizeThatFits() {
        // The bed is in group_mask 1 and the sofa in group_mask 3.
        val provider = provider("""[{"group_mask": 1, "types": ["bed"]}, {"group_mask": 3, "types": ["sofa"]}]""")

        // As asserted, capabilities 0b01 keep only the bed group. Group_mask 3 also needs bit
        // 0b10, which is missing here, while the 0b11 query further down covers both groups.
        val categories = provider.getCatalogue(capabilitiesMask = 0b01, p2maps = 6).categories
        assertEquals(listOf("beds"), categories.map { it.titleId })
        // The bed sizes are 1.0, 1.4 and 1.8 wide, all 2.0 high. A 1.55 by 2.0 space takes 1.0 and
        // 1.4 but not 1.8, so the largest fit is 1.4.
        assertEquals(1.4, provider.getFurnitureFitting(MFFurnitureType.BED, null, 1.55f, 2.0f)!!.width, 0.0)
        assertEquals(listOf(MFFurnitureType.BED, MFFurnitureType.SOFA),
            provider.getCatalogue(capabilitiesMask = 0b11, p2maps = null).categories.flatMap { it.furniture.map { f -> f.type } })
    }

    @Test
    fun withoutVersionsV2TheHighestVersionTheRobotsMapsSupportDecides() {
        val provider = provider("null")

        // Version 1 needs p2maps bits 2 and version 2 needs 6. 0b011 covers 2 but lacks 4, so only
        // version 1 and its bed apply; 0b111 covers 6, so version 2 adds the sofa.
        assertEquals(listOf("beds"), provider.getCatalogue(0, p2maps = 0b011).categories.map { it.titleId })
        assertEquals(listOf("beds", "sofas"), provider.getCatalogue(0, p2maps = 0b111).categories.map { it.titleId })
    }
}
