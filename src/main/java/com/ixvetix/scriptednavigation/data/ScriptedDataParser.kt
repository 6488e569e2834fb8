/*
 * Uses one shared Gson with custom adapters for colours, text and custom navigation, plus a
 * factory that stores each navigation target's source JSON. Each public function runs its Gson
 * work through parse, which turns any exception into a warning log and null.
 */
package com.ixvetix.scriptednavigation.data

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController

/**
 * Reads screens and navigation targets from a script's JSON. Every parse failure is logged and
 * gives null (or an empty list).
 */
object ScriptedDataParser {

    private const val LOG_TAG = "ScriptedDataParser"

    /** Keeps each navigation target's own JSON in its rawJson, nested ones included. */
    private object RawJsonTargets : TypeAdapterFactory {
        /**
         * Returns null for every other type, so Gson uses its normal adapters for them.
         */
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            if (type.rawType != NavigationTarget::class.java) return null
            // The delegate is the adapter Gson would pick without this factory, so reading through
            // it does not loop back here.
            val delegate = gson.getDelegateAdapter(this, type)
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) = delegate.write(out, value)

                override fun read(reader: JsonReader): T {
                    // Reads the whole target into a tree first, so the same tree feeds both the
                    // delegate and rawJson.
                    val tree: JsonElement = JsonParser.parseReader(reader)
                    return delegate.fromJsonTree(tree).also { (it as? NavigationTarget)?.rawJson = tree.toString() }
                }
            }
        }
    }

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(RawJsonTargets)
        .registerTypeAdapter(ColorData::class.java, ColorData())
        .registerTypeAdapter(TextData::class.java, TextData())
        .registerTypeAdapter(CustomNavigationData::class.java, CustomNavigationData())
        .create()

    fun parseNavigationTarget(json: String): NavigationTarget? =
        parse("navigation target") { gson.fromJson(json, NavigationTarget::class.java) }

    /**
     * The targets a screen lists under "navigation", in their order.
     */
    fun parseAllNavigationPaths(screenJson: String): List<NavigationTarget> =
        parse("navigation of screen") {
            // A missing navigation key gives an empty list; a non-object screen or a non-array
            // value throws and is caught by parse.
            val navigation = JsonParser.parseString(screenJson).asJsonObject[ScriptedNavigationController.NAVIGATION]
            navigation?.asJsonArray?.map { gson.fromJson(it, NavigationTarget::class.java) }
        } ?: emptyList()

    fun parseScreenData(screenId: String, screenJson: String): StandardScreenData? =
        parse("screen $screenId") {
            // screenId and rawJson come from the arguments, not from the JSON.
            gson.fromJson(screenJson, StandardScreenData::class.java)?.copy(screenId = screenId, rawJson = screenJson)
        }

    private fun <T> parse(what: String, block: () -> T?): T? =
        try {
            block()
        } catch (e: Exception) {
            Log.w(LOG_TAG, "Could not parse $what: ${e.message}")
            null
        }
}
