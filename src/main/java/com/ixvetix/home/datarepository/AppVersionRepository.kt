/*
 * Declares how an app version string is read and saved under a key that defaults to one constant.
 */
package com.ixvetix.home.datarepository

private const val deviceLastVersionKey = "last_app_version_release_two"

interface AppVersionRepository {

    suspend fun getAppVersion(key: String? = deviceLastVersionKey): String?

    suspend fun saveAppVersion(version: String?, key: String? = deviceLastVersionKey)
}
