package com.ixvetix.home.util

import android.content.Context
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.home.datarepository.AppVersionRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Tracks the app version the app runs with: track() publishes it in state and stores it as the
 * last version the device ran.
 */
@Singleton
class AppVersionTrackInteractor @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: AppVersionRepository,
) {
    /** The running app version. */
    data class AppVersionState(val curr: String)

    private val _state = MutableStateFlow<AppVersionState?>(null)

    /** Null until track() has run. */
    val state: StateFlow<AppVersionState?> = _state

    fun CoroutineScope.track() {
        launch {
            val current = AppUtils.getAppVersion(context)
            _state.value = AppVersionState(current)
            repository.saveAppVersion(current)
        }
    }
}
