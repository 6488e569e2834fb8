/*
 * Builds the status texts for a robot from a JSON table of states keyed by numeric status code.
 * The table is loaded at construction from a dynamic resource bundle file, or from a raw resource
 * when the bundle gives nothing. It is loaded again when the bundle callback reports a specific
 * bundle as available. Each reload replaces a volatile field in a single write, so callers see
 * either the old table or the new one. For each text, getStatus either looks up a plain string or
 * fills a template with values from registered ArgumentResolvers, retrying with a fallback
 * template when that fails.
 */
package com.ixvetix.home.robotstatus

import android.content.Context

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.ArgumentResolver
import com.ixvetix.common.ui.bridge.DynamicRobotStatusProvider
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.common.ui.bridge.RobotStatusText
import com.ixvetix.core.DynamicResourceStatusCallback
import com.ixvetix.core.DynamicResources
import com.ixvetix.core.DynamicResourcesAvailabilityState
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.home.R
import com.ixvetix.home.robotstatus.data.RSArgsWithFallback
import com.ixvetix.home.robotstatus.data.RSStates
import kotlin.coroutines.cancellation.CancellationException

/**
 * Serves both as the status provider and as the dynamic-resource callback that triggers reloads.
 */
class JsonRobotStatusProvider(
    val resourceDelegate: ResourceDelegate,
    val context: Context
) : DynamicResourceStatusCallback(), DynamicRobotStatusProvider {
    companion object {
        const val STATUS_FILENAME = "robot_states_definitions"
        /**
         * Used when the requested code is not in the table; getStatus throws if this state is
         * missing too.
         */
        const val DEFAULT_STATUS_CODE = 0
    }

    /**
     * getStatus reads this without locking, so volatile makes a table written by parseStatusConfig
     * on another thread visible to it.
     */
    @Volatile
    private var jsonStatuses = RSStates()
    /**
     * Keyed by each resolver's argument id, the same strings used in a state's argument lists and
     * in the caller's args map; registering a second resolver with the same id replaces the first.
     */
    private val argumentResolvers: MutableMap<String, ArgumentResolver> = mutableMapOf()

    private fun log(message: String) {
        Log.getGlobalLogger().d("JsonRobotStatusProvider", message)
    }

    init {
        addResolver(RegionArgumentResolver(context))
        addResolver(RemainingTimeArgumentResolver())
        addResolver(ElapsedTimeArgumentResolver())
        DynamicResources.notifyDynamicResourcesAvailability(this)
        parseStatusConfig()
    }

    override fun addResolver(resolver: ArgumentResolver) {
        argumentResolvers[resolver.getResolverArgumentId()] = resolver
    }

    /**
     * Synchronized so the initial parse and a bundle-triggered reparse cannot interleave; if
     * decoding fails, the previously held table, or the empty default, stays in use.
     */
    @Synchronized
    private fun parseStatusConfig() {
        //try getting a json from a bundle first
        var json = resourceDelegate.getFileResource(context, STATUS_FILENAME) ?: ""
        if (json.isEmpty()) {
            //if couldn't get a status json from a bundle, fallback to the internal resources
            log("Dynamic resource bundle not found. Using internal resources.")
            // The raw resource is read whole, and use closes the reader even if reading throws.
            json = context.resources.openRawResource(R.raw.robot_states_definitions).bufferedReader().use {
                it.readText()
            }
        }

        if (json.isNotEmpty()) {
            runCatching {
                JsonUtil.decode.decodeFromString(RSStates.serializer(), json)
            }.onSuccess {
                jsonStatuses = it
                log("Parsed ${jsonStatuses.states.size} robot states from config")
            }.onFailure {
                log("Failed to parse robot states config: ${it.message}")
            }
        } else {
            log("$STATUS_FILENAME not found")
        }
    }

    override suspend fun getStatus(
        statusCode: Int,
        assetId: String?,
        args: Map<String, String>?
    ): RobotStatusText {
        // For example, with no state for code 7 this logs and returns the state with code 0; if
        // there is no code-0 state, first throws NoSuchElementException.
        val state = jsonStatuses.states.firstOrNull {
            it.code == statusCode
        } ?: run {
            //report an error in case of bad status code
            log("No status code found: $statusCode")

            //fall back to the default status code, throws if it's not found either
            jsonStatuses.states.first { it.code == DEFAULT_STATUS_CODE }
        }

        // Without an argument list for this text, the string id is looked up directly; with one,
        // the id is treated as a format template.
        val statusText = if (state.args?.statusTextId == null) {
            DynamicResourcesUtils.getString(context, state.statusTextId, assetId)
        } else {
            getTextResult(
                statusCode = statusCode,
                assetId = assetId,
                textId = state.statusTextId,
                textArgs = state.args.statusTextId,
                args = args
            )
        }
        val longStatusText = if (state.args?.longStatusTextId == null) {
            DynamicResourcesUtils.getString(context, state.longStatusTextId, assetId)
        } else {
            getTextResult(
                statusCode = statusCode,
                assetId = assetId,
                textId = state.longStatusTextId ?: "",
                textArgs = state.args.longStatusTextId,
                args = args
            )
        }
        // Stays null when the state defines no detailedTextId, unlike the other two texts.
        val detailedText = state.detailedTextId?.let {
            if (state.args?.detailedTextId == null) {
                DynamicResourcesUtils.getString(context, it, assetId)
            } else {
                getTextResult(
                    statusCode = statusCode,
                    assetId = assetId,
                    textId = it,
                    textArgs = state.args.detailedTextId,
                    args = args
                )
            }
        }

        // Null short and long texts become empty strings, while the detailed text may remain null.
        return RobotStatusText(
            statusText ?: "",
            longStatusText ?: "",
            detailedText
        )
    }

    /**
     * Uses the primary template and values first; if that yields null, it retries with the
     * fallback id and values; a missing fallback means an empty id and no arguments.
     */
    private suspend fun getTextResult(
        statusCode: Int,
        assetId: String?,
        textId: String,
        textArgs: RSArgsWithFallback,
        args: Map<String, String>?
    ): String? =
        getTextWithResolvedArgument(
            statusCode,
            assetId,
            textId,
            textArgs.values,
            args
        ) ?: getTextWithResolvedArgument(
            statusCode,
            assetId,
            textArgs.fallback ?: "",
            textArgs.fallbackValues ?: listOf(),
            args
        )

    private suspend fun getTextWithResolvedArgument(
        statusCode: Int,
        assetId: String?,
        textId: String,
        textArgs: List<String>,
        args: Map<String, String>?
    ): String? = try {
        // Arguments are resolved before the template is looked up, so a resolver error skips the
        // lookup entirely.
        val arguments = resolveArguments(textArgs, assetId, args)
        val template =
            DynamicResourcesUtils.getString(context, textId, assetId)
        // Placeholders are filled by position; for example, "%1$s left" with ["5 min"] gives "5
        // min left".
        val result = template?.let { String.format(template, *arguments.toTypedArray()) }
        log("getStatus: $statusCode resolved to: '$result'")
        result
    } catch (e: ResolverError.NoResolver) {
        log("getStatus: $statusCode resolved to no resolver: ${e.jsonArg}")
        null
    } catch (e: ResolverError.NoKey) {
        log("getStatus: $statusCode resolved to no key: ${e.jsonArg}")
        null
    } catch (e: ResolverError.FailedToResolve) {
        log("getStatus: $statusCode faled to resolve argument by key: ${e.jsonArg}")
        null
    } catch (e: Exception) {
        // Cancellation is rethrown so the catch-all does not swallow coroutine cancellation.
        if (e is CancellationException) throw e
        //in case the resolve throws a generic exception
        log("getStatus: $statusCode can't be resolved: ${e.message}")
        null
    }

    /**
     * Keys are mapped in order, so the values line up with the template's placeholders; the first
     * key that fails throws and aborts the whole list.
     */
    private suspend fun resolveArguments(
        textArgs: List<String>,
        assetId: String?,
        args: Map<String, String>?
    ): List<String> = textArgs.map { key ->

        val resolver = argumentResolvers[key]
        if (resolver == null) {
            throw ResolverError.NoResolver(key)
        }

        if (args == null) {
            throw ResolverError.NoKey(key)
        }

        val arg = args[key]
        if (arg == null) {
            throw ResolverError.NoKey(key)
        }

        resolver.resolveArgument(arg, assetId, args)
            ?: throw ResolverError.FailedToResolve(key)
    }

    override fun onResourceBundleUpdated(
        bundleName: String?,
        updateStatus: DynamicResourcesAvailabilityState
    ) {
        //log the state of the bundle
        log("bundle download state: $bundleName, $updateStatus")

        // Only this bundle becoming Available triggers a reparse; every other update is just
        // logged.
        if (bundleName == "primeDynamicResourceBundle" && updateStatus == DynamicResourcesAvailabilityState.Available) {
            log("DRB resources updated")
            parseStatusConfig()
        }
    }
}
