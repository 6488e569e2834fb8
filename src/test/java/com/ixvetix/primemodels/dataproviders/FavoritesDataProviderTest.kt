/*
 * Checks that a failure from the cached favorites repository reaches
 * FavoritesDataProvider.favorites as a failed Result with its message. The API repository succeeds
 * with an empty list in the same setup. The provider is wired to a real MapDataProvider and
 * AssetDataProvider sharing one ScreenScopeHolder.
 */
package com.ixvetix.primemodels.dataproviders

import android.os.Looper
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.FavoritesApiRepository
import com.ixvetix.home.datarepository.FavoritesRepositoryCached
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.fakeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoritesDataProviderTest {

    @Test
    fun aFailedFavoritesFetchReachesTheFavorites() {
        val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
        val scope = ScreenScopeHolder()
        val maps = fakeOf<P2MapRepositoryCached>()
        val mapData = MapDataProvider(maps, scope, MapsStateModel(assets, maps, Dispatchers.Unconfined))
        // Sets the persistent map directly, so the provider has one without asking the map
        // repository, whose fake answers nothing.
        mapData.persistentMapFlow.value = Result.success(P2PersistentMap(P2MapIdentifier("m1", "v1"), null))
        val provider = FavoritesDataProvider(
            fakeOf<FavoritesRepositoryCached>(mapOf("fetchFavoritesForAsset" to { _ -> flowOf(Result.failure<ArrayList<Any>>(IllegalStateException("offline"))) })),
            fakeOf<FavoritesApiRepository>(mapOf("favorites" to { _ -> flowOf(Result.success(emptyList<Any>())) })),
            mapData,
            AssetDataProvider(assets, scope).apply { fetch("a1") },
            scope,
        )

        provider.fetch()
        // Polls for up to 20 seconds, idling the main looper and sleeping 10 ms each round; on
        // timeout favorites stays null and the assertion below fails.
        val end = System.currentTimeMillis() + 20_000
        while (provider.favorites.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("offline", provider.favorites.value?.exceptionOrNull()?.message)
    }
}
