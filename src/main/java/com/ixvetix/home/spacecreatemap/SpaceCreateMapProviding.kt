/*
 * Contract the screen drives: state is exposed as a StateFlow, and the delete, edit and save
 * actions suspend and return a Boolean.
 */
package com.ixvetix.home.spacecreatemap

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface SpaceCreateMapProviding : ParamInit<SpaceCreateMapParams?> {
    val uiState: StateFlow<SpaceCreateMapUiState>
    fun onBackSelected()
    suspend fun onDeleteSelected(): Boolean
    suspend fun onEditSelected(name: String): Boolean
    suspend fun onSaveSelected(name: String): Boolean
}
