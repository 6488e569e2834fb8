/*
 * Checks the label a room gets on the map from getRoomName, called both as a plain function and as
 * an extension. Before calling it, the test installs two process-wide hooks. One is an app context
 * for the dynamic-resource loader. The other is a JSON room-name provider built over a resource
 * delegate that answers every lookup with null or zero, so no bundle resource can supply a name.
 * The After method sets both hooks back to null so later tests in the same process start without
 * them.
 */
package com.ixvetix.home.mapEdit

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.home.mapEdit.utils.getRoomName
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotui.util.ComposeDynamicResources
import com.ixvetix.irobotui.util.appText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The name a room shows on the map: the user's own, or the robot's type name with its number. */
@RunWith(RobolectricTestRunner::class)
class RoomNameOnMapTest {

    /**
     * Builds a room with a fixed id and an empty outline; only the name, type and source vary
     * between cases.
     */
    private fun room(name: String, type: String, source: String) =
        P2MapRoomInfo("r1", Polygon(emptyList()), name, type, source, null, null)

    @After
    fun clearAppHooks() {
        CommonViewConfigurations.roomNamesDelegate = null
        ComposeDynamicResources.loader.appContext = null
    }

    @Test
    fun userNamesStayAndRobotRoomsGetTheirTypeNameWithTheRobotsNumber() {
        val context: Context = ApplicationProvider.getApplicationContext()
        ComposeDynamicResources.loader.appContext = context
        val noBundle = object : ResourceDelegate {
            override fun getIntegerResource(context: Context, resourceId: String?) = 0
            override fun getVideoResourcePath(context: Context, resourceId: String?): String? = null
            override fun getColorResource(context: Context, resourceId: String?, fallback: String?): Int? = null
            override fun getFileResource(context: Context, resourceId: String?): String? = null
            override fun getDrawableResourceId(context: Context, resourceId: String?) = 0
            override fun getImageResource(context: Context, resourceId: String?): Bitmap? = null
            override fun getStringResource(context: Context, resourceId: String?, assetId: String?): String? = null
            override fun getAssetImage(context: Context, sku: String?): Bitmap? = null
        }
        // Installed before either call so both lookups see the provider.
        CommonViewConfigurations.roomNamesDelegate = JsonRoomNameProvider(noBundle, context)

        // A user-sourced room keeps its own name even though its type is kitchen.
        assertEquals("My den", getRoomName(room("My den", "kitchen", "user"))?.appText())
        // A robot-sourced room drops its stored name "Kitchen 2": the expected text is "Kitchen2",
        // the type's name followed directly by the number with no space.
        assertEquals("Kitchen2", room("Kitchen 2", "kitchen", "robot").getRoomName()?.appText())
    }
}
