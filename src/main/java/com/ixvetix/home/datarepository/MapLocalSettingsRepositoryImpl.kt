/*
 * Keeps each map's boolean toggles in one private SharedPreferences file. Reads and writes both
 * build the entry name with buildKey, so a read finds what a write stored. A setting that was
 * never written reads as its own defaultValue.
 */
package com.ixvetix.home.datarepository

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class MapLocalSettingsRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context,
) : MapLocalSettingsRepository {
    /**
     * Opened once per instance from the application context; all maps share this file and are told
     * apart only by the key prefix.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )

    override fun isMapSettingEnabled(setting: MapLocalSetting): Boolean {
        val settingKey = buildKey(setting)
        // Unwritten entries fall back per type, so PersistentMap3D reads false and CarpetsHistory
        // reads true.
        return sharedPreferences.getBoolean(settingKey, setting.defaultValue)
    }

    override fun setMapSettingEnabled(setting: MapLocalSetting, value: Boolean) {
        val settingKey: String = buildKey(setting)
        // The edit extension applies the change asynchronously by default instead of committing it
        // synchronously.
        sharedPreferences.edit {
            putBoolean(settingKey, value)
        }
    }

    private fun buildKey(
        setting: MapLocalSetting,
    ): String {
        // Joins mapId and key with a colon, so mapId "m1" with CarpetDetection gives
        // "m1:enable_carpet_detection"; the when must get a branch for each new subtype.
        return when (setting) {
            is MapLocalSetting.CarpetsSpace -> "${setting.mapId}:${setting.key}"
            is MapLocalSetting.CarpetsHistory -> "${setting.mapId}:${setting.key}"
            is MapLocalSetting.PersistentMap3D -> "${setting.mapId}:${setting.key}"
            is MapLocalSetting.MissionMap3D -> "${setting.mapId}:${setting.key}"
            is MapLocalSetting.FurnitureSpace -> "${setting.mapId}:${setting.key}"
            is MapLocalSetting.FurnitureHistory -> "${setting.mapId}:${setting.key}"
            is MapLocalSetting.CarpetDetection -> "${setting.mapId}:${setting.key}"
        }
    }

    companion object {
        const val PREFS_NAME = "map_local_settings_prefs"
    }
}
