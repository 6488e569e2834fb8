package com.ixvetix.data.maps.datamodels.smartHome

import org.junit.Assert.assertEquals
import org.junit.Test

/** The household JSON the core hands over, read back into the item it was written from. */
class HouseholdItemTest {

    @Test
    fun anItemWrittenToJsonIsReadBack() {
        val item = HouseholdItem(
            "h1", "Home",
            listOf(HouseholdAsset("a1", listOf(HouseholdAssetMatterData("65521", "1", "42")))),
            hasPreciseLocation = true, environmentalDataMonitoring = false, locationUpdateTimestamp = null
        )

        assertEquals(item, HouseholdItem.fromJson(HouseholdItem.toJson(item)))
    }
}
