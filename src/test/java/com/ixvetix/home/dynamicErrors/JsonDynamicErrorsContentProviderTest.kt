/*
 * Feeds JsonDynamicErrorsContentProvider three JSON definitions through a fake ResourceDelegate
 * and checks how a widget field resolves for an error number. The widget file names each field as
 * "$priority.x ? $error.y" alternatives, the errors file ties an error number to a bucket, and the
 * priorities file ties a bucket to its texts. getRawString returns the resolved resource id, and
 * getString passes that id with the asset id to the delegate's string lookup.
 * onResourceBundleUpdated makes the provider read the files again.
 */
package com.ixvetix.home.dynamicErrors

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.core.DynamicResourcesAvailabilityState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The error card texts, resolved from the widget definitions through the errors and priorities locators. */
@RunWith(RobolectricTestRunner::class)
class JsonDynamicErrorsContentProviderTest {

    /**
     * The keys are the resource ids the provider asks the delegate for. ${'$'} puts a literal
     * dollar sign into the raw strings, so the JSON holds "$priority.toast_title" rather than a
     * Kotlin template. Error 18 has no bucket_id, which is what pushes its title to the second
     * alternative.
     */
    private val files = mapOf(
        "error_widgets_definitions_dmc" to """{"widgets": [{"id": "error_card",
            "title": "${'$'}priority.toast_title ? ${'$'}error.card_headline", "description": "${'$'}error.card_body"}]}""",
        "error_definitions_dmc" to """{"errors": [
            {"error_number": 17, "bucket_id": "b1", "card_headline": "err17_headline", "card_body": "err17_body"},
            {"error_number": 18, "card_headline": "err18_headline"}]}""",
        "error_priorities_definitions_dmc" to """{"priorities": [{"bucket_id": "b1", "toast_title": "b1_toast"}]}"""
    )

    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    private val provider by lazy { providerOf(files) }

    /**
     * Only getFileResource and getStringResource carry data; every other lookup answers 0 or null.
     */
    private fun providerOf(files: Map<String, String>, scope: CoroutineScope = MainScope()) =
        JsonDynamicErrorsContentProvider(object : ResourceDelegate {
            override fun getIntegerResource(context: Context, resourceId: String?) = 0
            override fun getVideoResourcePath(context: Context, resourceId: String?): String? = null
            override fun getColorResource(context: Context, resourceId: String?, fallback: String?): Int? = null
            // The map is read on each call, so entries added to a mutable map later are seen by
            // the same provider.
            override fun getFileResource(context: Context, resourceId: String?) = files[resourceId]
            override fun getDrawableResourceId(context: Context, resourceId: String?) = 0
            override fun getImageResource(context: Context, resourceId: String?): Bitmap? = null
            // This echoes its inputs, so getString's result shows which id and asset it was given:
            // error 17's description id err17_body with robot1 gives "err17_body for robot1".
            override fun getStringResource(context: Context, resourceId: String?, assetId: String?) = "$resourceId for $assetId"
            override fun getAssetImage(context: Context, sku: String?): Bitmap? = null
        }, ApplicationProvider.getApplicationContext(), scope)

    @Test
    fun aFieldTakesItsFirstAlternativeThatResolvesForTheError() = runBlocking {
        // Error 17's bucket has a priority, so its toast title wins; error 18 has no bucket and falls to its headline.
        assertEquals("b1_toast", provider.getRawString(17, null, "error_card", "title"))
        assertEquals("err18_headline", provider.getRawString(18, null, "error_card", "title"))
        assertEquals("err17_body for robot1", provider.getString(17, "robot1", "error_card", "description"))
        assertEquals("b1", provider.getErrorBucket(17))
    }

    @Test
    fun anUnknownFieldWidgetOrErrorResolvesToNothing() = runBlocking {
        assertNull(provider.getRawString(17, null, "error_card", "subtitle"))
        assertNull(provider.getRawString(17, null, "other_card", "title"))
        assertNull(provider.getRawString(99, null, "error_card", "title"))
        // With a null field the provider still calls the string lookup, passing null as the id,
        // and the fake prints that as "null".
        assertEquals("null for robot1", provider.getString(17, "robot1", "error_card", null))
    }

    @Test
    fun definitionsDownloadedAfterAFirstLookupAreReadOnceTheBundleIsAvailable() = runBlocking {
        val downloaded = mutableMapOf<String, String>()
        // Dispatchers.Unconfined runs any coroutine started in this scope on the calling thread
        // until it first suspends. That lets the reload be checked straight after
        // onResourceBundleUpdated, without waiting on a job.
        val late = providerOf(downloaded, CoroutineScope(Dispatchers.Unconfined))
        assertNull(late.getRawString(17, null, "error_card", "title"))
        // This fills the same map the delegate reads, standing for definitions that arrive after
        // the first lookup has found none.
        downloaded += files
        late.onResourceBundleUpdated(JsonDynamicErrorsContentProvider.DEFAULT_BUNDLE_NAME, DynamicResourcesAvailabilityState.Available)
        assertEquals("b1_toast", late.getRawString(17, null, "error_card", "title"))
    }
}
