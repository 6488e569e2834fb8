/*
 * Keeps the version string in a private shared preferences file and runs each read and write on
 * the IO dispatcher.
 */
package com.ixvetix.home.datarepository

import android.content.Context
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppVersionRepositoryImpl @Inject constructor(@ApplicationContext context: Context) :
    AppVersionRepository {

    private val prefs = context.getSharedPreferences("APP", Context.MODE_PRIVATE)

    override suspend fun getAppVersion(key: String?) = withContext(Dispatchers.IO) {
        // Returns null when nothing has been saved under the key.
        prefs.getString(key, null)
    }

    override suspend fun saveAppVersion(version: String?, key: String?) = withContext(Dispatchers.IO) {
        // The edit extension applies the change asynchronously by default instead of committing
        // it.
        prefs.edit {
            putString(key, version)
        }
    }
}
