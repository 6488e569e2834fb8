/*
 * Calls ErrorCardViewDataProvider.getErrorViewData against repositories that supply nothing, and
 * checks the header and content strings it builds. Connection errors name a generic robot and a
 * short code, other errors show their id, and a health reminder with no matching part yields null.
 * runBlocking wraps each suspend call so the tests can assert on the result directly.
 */
package com.ixvetix.home.screens.productDetails

import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.aggregateModel.ErrorCardDescriptor
import com.ixvetix.home.aggregateModel.ErrorCardType
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthPart
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotParts
import com.ixvetix.data.maps.datamodels.RobotHealth.SerialNumberData
import com.ixvetix.home.datarepository.RobotHealthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorCardViewDataProviderTest {
    /**
     * Every asset fetch fails and every stream is empty, so no asset view data reaches the
     * provider. The tests expect the generic "Robot" wherever a name appears.
     */
    private val noAsset = object : AssetRepository {
        override fun observeActiveAssets(): Flow<List<String>> = emptyFlow()
        override fun observeAssetName(assetId: String): Flow<String?> = emptyFlow()
        override suspend fun fetchViewDataForActiveAsset(): Result<AssetViewData> = Result.failure(Exception("none"))
        override suspend fun fetchViewDataForAsset(assetId: String): Result<AssetViewData> = Result.failure(Exception("none"))
        override suspend fun fetchViewDataForAvailableAssets(): Result<List<AssetViewData>> = Result.failure(Exception("none"))
        override suspend fun fetchViewDataForAlienAssets(): Result<List<AssetViewData>> = Result.failure(Exception("none"))
    }
    /**
     * Health and robot parts both come back empty or null, so a health reminder has no part to
     * match its id against.
     */
    private val noParts = object : RobotHealthRepository {
        override fun observeCriticalPart(assetId: String): Flow<Boolean> = emptyFlow()
        override suspend fun getRobotHealthParts(assetId: String, force: Boolean, screen: String?) = Result.success(emptyList<RobotHealthPart>())
        override suspend fun getRobotParts(assetId: String, screen: String?) = Result.success<RobotParts?>(null)
        override suspend fun resetRobotHealth(assetId: String, partId: String, screen: String?) = Result.success(true)
        override suspend fun getRobotHealthSerialNumberData(assetId: String, ignoreConnection: Boolean, screen: String?) =
            Result.failure<SerialNumberData>(Exception("none"))
    }
    /**
     * Built with the application context, a null second argument and the two empty repositories.
     */
    private val provider = ErrorCardViewDataProvider(ApplicationProvider.getApplicationContext(), null, noParts, noAsset)

    // The bundled error image is looked up through the native core's dynamic resources.
    @Before
    fun loadNativeCore() = System.loadLibrary("presentation_jni")

    /**
     * Fetches the card for one descriptor on asset a1 with the last four arguments null. The
     * result is nullable, so tests that expect a card use !!.
     */
    private fun card(id: Int, type: ErrorCardType = ErrorCardType.Error) = runBlocking {
        provider.getErrorViewData(ErrorCardDescriptor(id, type), "a1", null, null, null, null)
    }

    @Test
    fun connectionErrorsNameTheRobotAndTheirCode() {
        // Ids 3512 and 3005 both produce connection-error cards. The first also gets the battery
        // wording, and the codes shown are expected as C512 and C5.
        val battery = card(3512)!!
        assertEquals("Status text connection error: Robot", battery.header)
        assertEquals("Lost connection battery error desc: Robot, C512", battery.content)
        assertEquals("Lost connection error desc: Robot, C5", card(3005)!!.content)
    }

    @Test
    fun otherErrorsShowTheirIdInTheHeader() {
        // For id 17 the header carries the id in parentheses, while the content is the plain error
        // text.
        val error = card(17)!!
        assertEquals("Status text error (17)", error.header)
        assertEquals("Status text error", error.content)
    }

    @Test
    fun aHealthReminderForAnUnknownPartGivesNoCard() {
        // For id 5 as a HealthReminder, no part matches, and the provider must return null instead
        // of a card.
        assertNull(card(5, ErrorCardType.HealthReminder))
    }
}
