/*
 * Wraps another ResourceDelegate and forwards every lookup to it except getFileResource.
 * getFileResource serves three fixed JSON documents, holding widget, priority and error
 * definitions, chosen by exact filename, and returns null for any other id without asking the
 * delegate. The documents refer to each other. Widget fields point into error and priority fields
 * through "$error." and "$priority." prefixes, and each error names its priority through
 * bucket_id.
 */
package com.ixvetix.home.dynamicErrors.data

import android.content.Context
import android.graphics.Bitmap
import com.ixvetix.common.ui.bridge.ResourceDelegate

class MockDynamicErrorResources(val delegate: ResourceDelegate) : ResourceDelegate {

    /**
     * Each filename is matched by exact string equality in getFileResource, so a name with any
     * suffix or extension added gets null.
     */
    private val widgetsFilename = "error_widgets_definitions_dmc"
    /**
     * ${'$'} puts a literal dollar sign into the string, because a bare $ would start a Kotlin
     * template. error_card therefore reads "$error.card_headline", whose key names the
     * card_headline field of the error entries. trimIndent strips the shared leading indentation
     * from the JSON.
     */
    private val widgets = """
        {
            "widgets": [
                {
                    "id": "error_card",
                    "title": "${'$'}error.card_headline",
                    "image": "${'$'}error.image",
                    "description": "${'$'}error.card_body",
                    "help_button": "${'$'}error.help_button"
                },
                {
                    "id": "space_details_toast",
                    "title": "${'$'}priority.toast_title"
                }
            ]  
        }
    """.trimIndent()
    /**
     * Looked up as a whole name, with no extension, like the other two filenames.
     */
    private val prioritiesFilename = "error_priorities_definitions_dmc"
    /**
     * Each "bucket_id" value in the errors JSON ("p3") must match a "bucket_id" here. All three
     * buckets share the same titles and image.
     */
    private val priorities = """
        {
            "priorities": [
                {
                    "bucket_id": "p3",
                    "bucket": "Priority 3",
                    "toast_title": "robot_needs_attention",
                    "short_title": "needs_attention_short_dmc",
                    "image_bundle_link": "https://assets.example/s/sample/prime_error_main_brush"
                },
                {
                    "bucket_id": "p2",
                    "bucket": "Priority 2",
                    "toast_title": "robot_needs_attention",
                    "short_title": "needs_attention_short_dmc",
                    "image_bundle_link": "https://assets.example/s/sample/prime_error_main_brush"
                },
                {
                    "bucket_id": "p1",
                    "bucket": "Priority 1",
                    "toast_title": "robot_needs_attention",
                    "short_title": "needs_attention_short_dmc",
                    "image_bundle_link": "https://assets.example/s/sample/prime_error_main_brush"
                }
            ]    
        }
    """.trimIndent()

    /**
     * Requesting this exact id returns the errors JSON below.
     */
    private val errorsFilename = "error_definitions_dmc"
    /**
     * The two entries differ in shape. The first has error_id and notification_id, and the second
     * leaves both out, so any parser of this text must treat those keys as optional. Both entries
     * set dismissable to 0 and use bucket p3.
     */
    private val errors = """
        {
            "errors": [
                {
                    "error_number": 2,
                    "error_id": "Error 2",
                    "bucket_id": "p3",
                    "card_headline": "history_error_2",
                    "card_body": "notification_error_2",
                    "notification_id": "notification_error_2",
                    "image": "addproduct_roomba",
                    "image_bundle_link": "https://assets.example/s/sample/prime_error_main_brush",
                    "dismissable": 0,
                    "help_button": "steps_to_fix_dmc"
                },
                {
                    "error_number": 4,
                    "bucket_id": "p3",
                    "card_headline": "generic_error_title",
                    "card_body": "generic_error_description",
                    "image": "addproduct_roomba",
                    "image_bundle_link": "https://assets.example/s/sample/prime_error_main_brush",
                    "dismissable": 0,
                    "help_button": "steps_to_fix_dmc"
                }

            ]    
        }
    """.trimIndent()

    /**
     * The delegate receives the same context and id unchanged, so ids named in the JSON, such as
     * addproduct_roomba, resolve only through the wrapped delegate.
     */
    override fun getDrawableResourceId(context: Context, resourceId: String?): Int {
        return delegate.getDrawableResourceId(context, resourceId)
    }

    override fun getStringResource(context: Context, resourceId: String?, assetId: String?): String? {
        return delegate.getStringResource(context, resourceId, assetId)
    }

    override fun getIntegerResource(context: Context, resourceId: String?): Int {
        return delegate.getIntegerResource(context, resourceId)
    }

    override fun getImageResource(context: Context, resourceId: String?): Bitmap? {
        return delegate.getImageResource(context, resourceId)
    }

    override fun getVideoResourcePath(context: Context, resourceId: String?): String? {
        return delegate.getVideoResourcePath(context, resourceId)
    }

    /**
     * context is ignored and the delegate is never consulted here. A null resourceId matches no
     * branch, so it returns null, as any unknown name does. For example,
     * "error_priorities_definitions_dmc" returns the priorities JSON.
     */
    override fun getFileResource(context: Context, resourceId: String?): String? {
        return when(resourceId) {
            widgetsFilename -> widgets
            prioritiesFilename -> priorities
            errorsFilename -> errors
            else -> null
        }
    }

    /**
     * fallback is passed through untouched, so any defaulting happens in the delegate.
     */
    override fun getColorResource(context: Context, resourceId: String?, fallback: String?): Int? {
        return delegate.getColorResource(context, resourceId, fallback)
    }

    /**
     * sku goes to the delegate unchanged, and its null result is returned as is.
     */
    override fun getAssetImage(context: Context, sku: String?): Bitmap? {
        return delegate.getAssetImage(context, sku)
    }
}
