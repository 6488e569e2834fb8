/*
 * Exercises PersistenceHandlerImpl on Robolectric with three named SharedPreferences files: core,
 * legacy and developer. Before each test, setUp resets AppUtils and builds a new handler. One test
 * round-trips strings, 64-bit integers and grouped strings, and checks that missing keys return
 * the caller's default. The other reads JSON blobs, including one whose file name comes from the
 * developer preferences.
 */
package com.ixvetix.core.platform.persistence

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.KnownBlobsOnFileSystem
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.filesystem.FileUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PersistenceHandlerImplTest {

    private lateinit var app: Application
    private lateinit var handler: PersistenceHandlerImpl

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // AppUtils keeps the first application it is given, weakly; this test's own one goes in.
        AppUtils::class.java.getDeclaredField("appReference").apply { isAccessible = true }.set(null, null)
        AppUtils.setApp(app)
        handler = PersistenceHandlerImpl(
            app,
            app.getSharedPreferences("core", Context.MODE_PRIVATE),
            app.getSharedPreferences("legacy", Context.MODE_PRIVATE),
            app.getSharedPreferences("developer", Context.MODE_PRIVATE)
        )
    }

    @Test
    fun writtenValuesAreReadBackAndMissingOnesGiveTheDefault() {
        // Values are written and read through the handler alone, so the test does not depend on
        // which preferences file each kind lands in.
        handler.writeString("name", "Rosie")
        handler.writeInteger64("missions", 42L)
        handler.writeStringToGroup("asset", "sku", "r9")

        assertEquals("Rosie", handler.readString("name", ""))
        assertEquals(42L, handler.readInteger64("missions", 0L))
        assertEquals(mapOf("sku" to "r9"), handler.readStringsFromGroup("asset"))
        // Missing keys give back the default argument: "none" for a string and the supplied
        // one-byte array for binary data.
        assertEquals("none", handler.readString("unknown", "none"))
        assertArrayEquals(byteArrayOf(7), handler.readBinary("unknown", byteArrayOf(7)))
    }

    @Test
    fun knownBlobsComeFromTheRawFilesAndTheCustomMapFromTheUmfFolder() {
        val protocolConfig = handler.readJsonFilesAsString(KnownBlobsOnFileSystem.ProtocolConfig)
        // Only the leading brace is checked, so any JSON object in the protocol config passes.
        assertTrue(protocolConfig.trim().startsWith("{"))

        // The file goes into the UMF directory and its name is stored under
        // umf_custom_map_file_name in the developer preferences; the handler is expected to follow
        // that name to this file. commit() writes synchronously, so the name is stored before the
        // read below.
        File(FileUtils.getUmfFilesDirectory(), "custom.json").writeText("{\"map\":1}")
        app.getSharedPreferences("developer", Context.MODE_PRIVATE).edit()
            .putString("umf_custom_map_file_name", "custom.json").commit()

        assertEquals("{\"map\":1}", handler.readJsonFilesAsString(KnownBlobsOnFileSystem.CustomRobotPMapUmfSimulatorConfig))
    }
}
