/*
 * Loads three JSON definition files through a ResourceDelegate and uses them to resolve
 * error-screen strings, images, integers and error buckets. Parsed results are held in three
 * Deferred fields guarded by one Mutex. Every getter except getAllowedModes first suspends on
 * parseErrorsConfig. getFieldValue then finds the widget, tries each of its field values, picks
 * the errors or priorities locator by name and asks it for the value tied to the error code. When
 * the default bundle becomes available, the fields are cleared under the same lock and parsed
 * again. Bucket and allowed-modes lookups can fall back to a lazily built JsonErrorsSpecProvider.
 */
package com.ixvetix.home.dynamicErrors

import android.content.Context
import android.graphics.Bitmap

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.DynamicErrorsContentProvider
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.core.DynamicResourceStatusCallback
import com.ixvetix.core.DynamicResources
import com.ixvetix.core.DynamicResourcesAvailabilityState
import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.home.dynamicErrors.data.Errors
import com.ixvetix.home.dynamicErrors.data.Priorities
import com.ixvetix.home.dynamicErrors.data.WidgetField
import com.ixvetix.home.dynamicErrors.data.Widgets
import com.ixvetix.home.dynamicErrors.data.getFieldValues
import com.ixvetix.home.dynamicErrors.data.getLocator
import com.ixvetix.home.dynamicErrors.data.getPath

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class JsonDynamicErrorsContentProvider @JvmOverloads constructor(
    val resourceDelegate: ResourceDelegate,
    val context: Context,
    val scope: CoroutineScope = MainScope()
) : DynamicResourceStatusCallback(), DynamicErrorsContentProvider {
    companion object {
        /**
         * Only an update for this bundle name, with state Available, triggers a reload in
         * onResourceBundleUpdated.
         */
        const val DEFAULT_BUNDLE_NAME = "primeDynamicResourceBundle"
        /**
         * These three names are used both for the availability check in init and for the
         * getFileResource reads.
         */
        const val WIDGETS_FILENAME = "error_widgets_definitions_dmc"
        const val ERRORS_FILENAME = "error_definitions_dmc"
        const val PRIORITIES_FILENAME = "error_priorities_definitions_dmc"
    }

    /**
     * These stay null until parseErrorsConfig runs. They are cleared and loaded again when the
     * default bundle becomes available.
     */
    private var errorsLocator: Deferred<ErrorsLocator>? = null
    /**
     * Depends on errorsLocator, because its async block awaits the errors definitions before
     * building a PrioritiesLocator.
     */
    private var prioritiesLocator: Deferred<PrioritiesLocator>? = null
    private var widgets: Deferred<Widgets>? = null

    /**
     * Serializes loading and resetting so concurrent first calls don't each start their own async
     * decode. The lock isn't reentrant, so code holding it must not call parseErrorsConfig.
     */
    private val initializationMutex = Mutex()

    init {
        // Parsing starts eagerly only when all three files are reported present.
        val filesToBeChecked = arrayListOf(
            WIDGETS_FILENAME,
            ERRORS_FILENAME,
            PRIORITIES_FILENAME
        )
        if (DynamicResources.hasAvailableFiles(filesToBeChecked)) {
            // Construction doesn't wait for this launch. A getter arriving meanwhile blocks on the
            // mutex, then awaits the same Deferreds.
            scope.launch { parseErrorsConfig() }
        } else {
            log("Bundle is not downloaded, waiting for bundle download")
            // Registers for onResourceBundleUpdated. A getter called before the bundle arrives
            // still parses, and caches empty definitions until the update clears them.
            DynamicResources.notifyDynamicResourcesAvailability(this)
        }
    }

    private fun log(msg: String) = Log.getGlobalLogger().d("DynErr", msg)
    private fun error(msg: String) = Log.getGlobalLogger().e("DynErr", msg)

    /**
     * Every public getter calls this before reading. The definitions are loaded once, and again
     * after a default bundle update, because each Deferred is assigned only while it is still null.
     * The async blocks are children of this withContext, so the first call returns only after all
     * three files have been decoded.
     */
    private suspend fun parseErrorsConfig() = withContext(Dispatchers.IO) {
        initializationMutex.withLock {
            if (widgets == null) {
                // Started in withContext's scope on IO, so the three decodes can run in parallel.
                widgets = async {
                    (resourceDelegate.getFileResource(context, WIDGETS_FILENAME)
                        ?.let {
                            // Each failure path falls back to an empty Widgets. This covers a null
                            // file (through the trailing elvis), a blank file (logged as an error)
                            // and a decode exception (swallowed by runCatching with no log).
                            if (it.isBlank()) {
                                error("$WIDGETS_FILENAME is empty!")
                                Widgets()
                            } else {
                                runCatching {
                                    JsonUtil.decode.decodeFromString<Widgets>(it)
                                }.getOrNull()?.also {
                                    log("Loaded ${it.widgets.size} widgets definitions")
                                }
                            }
                        })
                        ?: Widgets()
                }
            }

            if (errorsLocator == null) {
                // Same three fallbacks as widgets; the resulting Errors is wrapped in an
                // ErrorsLocator.
                errorsLocator = async {
                    ((resourceDelegate.getFileResource(context, ERRORS_FILENAME)
                        ?.let {
                            if (it.isBlank()) {
                                error("$ERRORS_FILENAME is empty!")
                                Errors()
                            } else {
                                runCatching {
                                    JsonUtil.decode.decodeFromString<Errors>(it)
                                }.getOrNull()?.also {
                                    log("Loaded ${it.errors.size} errors definitions")
                                }
                            }
                        })
                        ?: Errors()
                        ).let(::ErrorsLocator)
                }
            }

            if (prioritiesLocator == null) {
                // errorsLocator was assigned just above if it was null, so this let always runs.
                // The inner await orders priorities construction after the errors decode.
                prioritiesLocator = errorsLocator?.let { errorsDef ->
                    async {
                        ((resourceDelegate.getFileResource(context, PRIORITIES_FILENAME)
                            ?.let {
                                if (it.isBlank()) {
                                    error("$PRIORITIES_FILENAME is empty!")
                                    Priorities()
                                } else {
                                    runCatching {
                                        JsonUtil.decode.decodeFromString<Priorities>(it)
                                    }.getOrNull()?.also {
                                        log("Loaded ${it.priorities.size} priorities definitions")
                                    }
                                }
                            })
                            ?: Priorities()
                            ).let { PrioritiesLocator(it, errorsDef.await()) }
                    }
                }
            }
        }
    }

    override suspend fun getString(
        error: Int,
        assetId: String?,
        componentName: String?,
        field: String?
    ): String? {
        parseErrorsConfig()
        // An unknown field string gives null here. A null value is then still passed to
        // getStringResource along with assetId.
        val field = WidgetField.fromString(field)
        val value = field?.let { getFieldValue(error, componentName, it) }
        return resourceDelegate.getStringResource(context, value, assetId)
    }

    override suspend fun getRawString(error: Int, assetId: String?, componentName: String?, field: String?): String? {
        parseErrorsConfig()
        // Unlike getString, an unrecognized field ends the call with null and no delegate lookup.
        val field = WidgetField.fromString(field) ?: return null
        return getFieldValue(error, componentName, field)
    }

    override suspend fun getImage(error: Int, componentName: String?, field: String?): Bitmap? {
        parseErrorsConfig()
        val field = WidgetField.fromString(field)
        val value = field?.let { getFieldValue(error, componentName, it) }
        // The resolved value is suffixed before the image lookup, e.g. "banner" becomes
        // "banner_gde_dmc".
        return resourceDelegate.getImageResource(context, "${value}_gde_dmc")
    }

    override suspend fun getErrorBucket(error: Int): String? {
        parseErrorsConfig()
        // Uses the bucket from the parsed errors first. Only a null result there consults the
        // fallback provider.
        return errorsLocator
            ?.await()
            ?.getBucket(error)
            ?: fallbackProvider.getErrorSpec(error)?.bucket
    }

    override suspend fun getAllowedModes(error: Int): Int? {
        // Reads only the fallback spec and never touches the parsed definitions, so no parse is
        // needed.
        return fallbackProvider.getErrorSpec(error)?.allowedModes
    }

    /**
     * Built on first access, from getErrorBucket's fallback or from getAllowedModes.
     */
    private val fallbackProvider: ErrorsSpecProvider by lazy {
        JsonErrorsSpecProvider(context)
    }

    override suspend fun getInt(error: Int, componentName: String?, field: String?): Int? {
        parseErrorsConfig()
        // The integer comes from the delegate resource named by field.
        return resourceDelegate.getIntegerResource(context, field)
    }

    private suspend fun getFieldValue(error: Int, componentName: String?, field: WidgetField): String? {
        // Awaits the widgets decode, then scans linearly. With duplicate ids, the first match
        // wins.
        val widgetDefinition = widgets
            ?.await()
            ?.widgets
            ?.firstOrNull { it.id == componentName }
            .also { log("Found widget definition for $componentName: $it") }

        if (widgetDefinition == null) {
            log("Widget '$componentName' not found, error: $error")
            return null
        }

        val fieldValues = widgetDefinition.getFieldValues(field).also { log("FieldValues for $componentName / $field: $it") }
        if (fieldValues.isEmpty()) {
            log("No field values for '$field' in widget '$componentName'")
            return null
        }

        // Values are tried in order and the first non-null located field is returned. For example,
        // if the first value names an unknown locator and the second resolves to "Retry", then
        // "Retry" is returned.
        for (v in fieldValues) {
            log("Processing value '$v' for field '$field'")
            // Each value has to yield both a locator name and a path; if either is null, the value
            // is skipped.
            val locatorName = getLocator(v).also { log("Locator name from '$v': $it") }
            val path = getPath(v).also { log("Path from '$v': $it") }
            if (locatorName == null || path == null) {
                log("Failed to extract locator or path from value '$v'")
                continue
            }

            val locator = findLocatorByName(locatorName)?.await().also {
                log("Found locator for '$locatorName': $it")
            }
            if (locator == null) {
                log("Locator '$locatorName' resolved to null")
                continue
            }

            val locatedField = locator.locateField(error, path).also {
                log("Result of locator '$locatorName' at path '$path': '$it'")
            }
            if (locatedField != null) {
                log("Returning resolved field value: '$locatedField'")
                return locatedField
            }
        }

        log("Field '$field' not found for '$componentName', error: $error")
        return null
    }

    // Picks the errors or priorities locator whose name matches the given one.
    private suspend fun findLocatorByName(locatorName: String?): Deferred<FieldsLocator>? = when {
        // Awaiting each name suspends until that decode finishes. Names are checked errors first,
        // so if both locators share a name, errorsLocator wins. Both are returned as
        // FieldsLocator.
        locatorName == errorsLocator?.await()?.name -> errorsLocator
        locatorName == prioritiesLocator?.await()?.name -> prioritiesLocator
        else -> null
    }

    override fun onResourceBundleUpdated(bundleName: String?, updateStatus: DynamicResourcesAvailabilityState?) {
        log("bundle download state: $bundleName, $updateStatus")
        if (bundleName == DEFAULT_BUNDLE_NAME && updateStatus == DynamicResourcesAvailabilityState.Available) {
            scope.launch {
                // Clearing under the lock waits for any load in progress, so it can't overwrite
                // the fresh nulls.
                initializationMutex.withLock {
                    widgets = null
                    errorsLocator = null
                    prioritiesLocator = null
                }
                // Called after the lock is released, since the Mutex isn't reentrant. A getter
                // running between the clear and this call triggers the reload itself.
                parseErrorsConfig()
            }
        }
    }
}
