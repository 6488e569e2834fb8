/*
 * Resolves a region id, passed as the value, into a region name, using map identifiers and an
 * optional region type taken from the argument map. The lookup goes through a P2MapInfoProvider
 * built from the constructor's context.
 */
package com.ixvetix.home.robotstatus

import android.content.Context
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.ArgumentResolver
import com.ixvetix.home.mapinfo.P2MapInfoProvider

class RegionArgumentResolver(context: Context) : ArgumentResolver {
    override fun getResolverArgumentId(): String {
        return ARG_RESOLVER_ID
    }

    private fun log(msg: String) {
        Log.getGlobalLogger().d("RegionArgumentResolver", msg)
    }

    override suspend fun resolveArgument(
        value: String?,
        assetId: String?,
        args: Map<String, String>
    ): String? {
        val mapId = args[ARG_P2_MAP_ID]
        val mapViewId = args[ARG_P2_MAP_V_ID]
        // Both map ids are required, and a missing one yields an empty string rather than null; a
        // missing region type is passed on as null.
        if (mapId == null || mapViewId == null) {
            log("Missed args")
            return ""
        }
        val regionType = args[ARG_R_TYPE]
        // A null name from the provider also becomes an empty string, so this method never returns
        // null.
        return mapInfoProvider.fetchRegionName(assetId.orEmpty(), mapId, mapViewId, value.orEmpty(), regionType)
            ?: ""
    }

    /**
     * It is only read inside resolveArgument, so declaring it after the methods does not affect
     * its use.
     */
    private val mapInfoProvider = P2MapInfoProvider(context)

    private companion object {
        private const val ARG_RESOLVER_ID = "rId"
        private const val ARG_P2_MAP_ID = "p2mapId"
        private const val ARG_P2_MAP_V_ID = "p2mapvId"
        private const val ARG_R_TYPE = "rType"
    }
}
