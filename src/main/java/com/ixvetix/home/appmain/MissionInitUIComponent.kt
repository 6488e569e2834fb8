package com.ixvetix.home.appmain

import android.content.Context
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.datarepository.P2MapRepositoryCreator
import com.ixvetix.home.screens.util.MapStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * "mission-init": a new mission of the asset starts from the beginning, in the routine builder of
 * the space details of its one active map. Without such a map nothing opens.
 */
class MissionInitUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)
        val assetId = mAssetId
        MainScope().launch {
            val map = withContext(Dispatchers.IO) {
                val maps = P2MapRepositoryCreator.create(context)
                val active = maps.fetchActiveVersions(assetId).getOrNull()?.singleOrNull() ?: return@withContext null
                val metadata = maps.fetchMapMetadata(active.id).getOrNull() ?: return@withContext null
                MapStatus.detailsReadyMapOf(metadata.id, metadata.version, metadata.name).getOrNull()
            } ?: return@launch
            context.startActivity(ComposeHostActivity.createSpaceDetailsIntent(context, assetId, map, true))
        }
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) = Unit
}
