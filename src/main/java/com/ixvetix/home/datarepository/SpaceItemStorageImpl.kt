/*
 * Persists one selected space item as JSON in private shared preferences. Each save overwrites the
 * last, and serialization or decoding errors are logged rather than thrown.
 */
package com.ixvetix.home.datarepository

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.core.content.edit

import com.ixvetix.data.maps.datamodels.favorites.StoredSpaceItem

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SpaceItemStorageImpl(context: Context) : SpaceItemStorage {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("space_selector_prefs", Context.MODE_PRIVATE)

    private val key = "SelectedSpaceItem"
    /**
     * Stored JSON that has fields StoredSpaceItem lacks still decodes instead of failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override fun save(item: StoredSpaceItem) {
        try {
            val serialized = json.encodeToString(item)
            // The edit extension applies asynchronously by default, so a load right after a save
            // reads the in-memory value.
            prefs.edit { putString(key, serialized) }
        } catch (e: Exception) {
            Log.e("SpaceItemStorage", "Failed to save SpaceItem", e)
        }
    }

    override fun load(): StoredSpaceItem? {
        // A missing key returns null without logging.
        val raw = prefs.getString(key, null) ?: return null
        return try {
            json.decodeFromString<StoredSpaceItem>(raw)
        } catch (e: Exception) {
            Log.e("SpaceItemStorage", "Failed to load SpaceItem", e)
            // Undecodable data returns null but stays stored until the next save or remove.
            null
        }
    }

    override fun remove() {
        prefs.edit { remove(key) }
    }
}
