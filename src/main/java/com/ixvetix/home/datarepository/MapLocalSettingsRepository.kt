/*
 * Reads and writes per-map boolean toggles described by MapLocalSetting values.
 */
package com.ixvetix.home.datarepository

interface MapLocalSettingsRepository {
    fun isMapSettingEnabled(setting: MapLocalSetting): Boolean
    fun setMapSettingEnabled(setting: MapLocalSetting, value: Boolean)
}
