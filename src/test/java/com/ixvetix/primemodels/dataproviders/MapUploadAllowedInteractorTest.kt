/*
 * Checks that MapUploadAllowedInteractor's first value follows the asset's stored setting, and
 * that it allows the upload when the setting cannot be read.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.MapSettingsRepository
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.fakeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapUploadAllowedInteractorTest {

    /**
     * Builds a new interactor per call, whose settings repository returns setting for any asset,
     * and takes the first value the flow emits.
     */
    private fun uploadAllowed(setting: Result<Boolean>): Boolean = runBlocking {
        val settings = object : MapSettingsRepository {
            override suspend fun fetchMapUploadAllowed(assetId: String) = setting
        }
        val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
        MapUploadAllowedInteractor(assets, settings).getMapUploadAllowedFlow("a1", Dispatchers.Unconfined).first()
    }

    @Test
    fun theAssetsSettingDecidesAndAnUnreadableSettingAllowsTheUpload() {
        assertEquals(false, uploadAllowed(Result.success(false)))
        // A failed settings fetch yields true, not an error.
        assertEquals(true, uploadAllowed(Result.failure(IllegalStateException("no settings"))))
    }
}
