/*
 * Loads ErrorSpec entries once, during construction, from the error_allowed_modes raw JSON
 * resource and serves them from an in-memory map keyed by error number. Empty content or a
 * decoding failure is logged and leaves the map empty, so every lookup then returns null.
 */
package com.ixvetix.home.dynamicErrors

import android.content.Context
import com.ixvetix.common.logging.Log
import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.home.R

class JsonErrorsSpecProvider(val context: Context) : ErrorsSpecProvider {

    /**
     * Assigned only by parseConfig, and stays empty if the resource is empty or fails to decode.
     */
    private var errorSpecs: Map<Int, ErrorSpec> = emptyMap()

    init {
        parseConfig()
    }

    private fun log(message: String) {
        Log.getGlobalLogger().d("JsonErrorsSpecProvider", message)
    }

    override fun getErrorSpec(errorId: Int): ErrorSpec? {
        return errorSpecs[errorId]
    }

    private fun parseConfig() {
        context.resources.openRawResource(R.raw.error_allowed_modes)
            .bufferedReader()
            .use { it.readText() }
            .let { jsonString ->
                if (jsonString.isNotEmpty()) {
                    // runCatching keeps decoding errors from escaping the constructor. The result
                    // is checked twice below: once for a model and once for the failure message.
                    val parsedErrors = runCatching {
                        JsonUtil.decode.decodeFromString<RawErrors>(jsonString)
                    }
                    parsedErrors.getOrNull()?.let { model ->
                        errorSpecs = model.errors.associate {
                            it.errorNumber to ErrorSpec(
                                bucket = it.bucket,
                                allowedModes = it.allowedModes
                            )
                        }
                        log("Parsed ${model.errors.size} robot errors from config")
                    }
                    parsedErrors.exceptionOrNull()?.let { exception ->
                        log("Failed to parse robot errors config: ${exception.message}")
                    }
                } else {
                    log("error_allowed_modes not found")
                }
            }
    }
}
