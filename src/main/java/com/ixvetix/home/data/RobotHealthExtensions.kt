/*
 * Converts robot health and serial number records from the core layer into the app's RobotHealth
 * data models. The enum converters map known values by name and send every other value to one
 * fixed fallback. The record converters copy plain fields and call those enum converters for enum
 * fields. transformToRobotParts and transformToSerialNumberData also convert each list element. No
 * state is shared, so the functions can be called in any order.
 */
package com.ixvetix.home.data

import com.ixvetix.core.CoreContentStackRequestDetails
import com.ixvetix.core.CoreRobotHealthCountType
import com.ixvetix.core.CoreRobotHealthCounterCategory
import com.ixvetix.core.CoreRobotHealthPart
import com.ixvetix.core.CoreRobotHealthResetBy
import com.ixvetix.core.CoreSerialHistory
import com.ixvetix.core.CoreSerialNumberData
import com.ixvetix.core.GetRobotParts
import com.ixvetix.core.ContentStackRequestErrorCode as CoreContentStackRequestErrorCode
import com.ixvetix.core.MaintenancePartV2 as CoreMaintenancePartV2
import com.ixvetix.core.PartCategoryItem as CorePartCategoryItem
import com.ixvetix.data.maps.datamodels.RobotHealth.ContentStackRequestDetails
import com.ixvetix.data.maps.datamodels.RobotHealth.ContentStackRequestErrorCode
import com.ixvetix.data.maps.datamodels.RobotHealth.MaintenancePartV2
import com.ixvetix.data.maps.datamodels.RobotHealth.PartCategoryItem
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCountType
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCounterCategory
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthPart
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthResetBy
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotParts
import com.ixvetix.data.maps.datamodels.RobotHealth.SerialHistory
import com.ixvetix.data.maps.datamodels.RobotHealth.SerialNumberData

/**
 * Only User keeps its meaning. Any other core value becomes Cloud, so a core value with no branch
 * here is reported as a cloud reset rather than failing.
 */
fun CoreRobotHealthResetBy.transformToRobotHealthResetBy(): RobotHealthResetBy =
    when (this) {
        CoreRobotHealthResetBy.User -> RobotHealthResetBy.User
        else -> RobotHealthResetBy.Cloud // default case
    }

/**
 * Replacement maps to Replacement. Every other value becomes Maintenance.
 */
fun CoreRobotHealthCounterCategory.transformToRobotHealthCounterCategory(): RobotHealthCounterCategory =
    when (this) {
        CoreRobotHealthCounterCategory.Replacement -> RobotHealthCounterCategory.Replacement
        else -> RobotHealthCounterCategory.Maintenance // default case
    }

/**
 * Six values map by name. Any value not listed, such as a newly added core count type, becomes
 * PadWashesUsed, so it shows up as pad washes rather than an error.
 */
fun CoreRobotHealthCountType.transformToRobotHealthCountType(): RobotHealthCountType =
    when (this) {
        CoreRobotHealthCountType.Minutes -> RobotHealthCountType.Minutes
        CoreRobotHealthCountType.Missions -> RobotHealthCountType.Missions
        CoreRobotHealthCountType.ComboMissions -> RobotHealthCountType.ComboMissions
        CoreRobotHealthCountType.Evacs -> RobotHealthCountType.Evacs
        CoreRobotHealthCountType.Battery -> RobotHealthCountType.Battery
        CoreRobotHealthCountType.Sqft -> RobotHealthCountType.Sqft
        else -> RobotHealthCountType.PadWashesUsed // default case
    }

/**
 * Invalid, RequestV2 and RequestV2Fallback map by name. Every remaining value is reported as
 * RequestV1.
 */
fun CoreContentStackRequestErrorCode.transformToContentStackRequestErrorCode(): ContentStackRequestErrorCode =
    when (this) {
        CoreContentStackRequestErrorCode.Invalid -> ContentStackRequestErrorCode.Invalid
        CoreContentStackRequestErrorCode.RequestV2 -> ContentStackRequestErrorCode.RequestV2
        CoreContentStackRequestErrorCode.RequestV2Fallback -> ContentStackRequestErrorCode.RequestV2Fallback
        else -> ContentStackRequestErrorCode.RequestV1 // default case
    }

/**
 * Robot maps to Robot. Any other category is treated as Dock.
 */
fun CorePartCategoryItem.transformToPartCategoryItem(): PartCategoryItem =
    when (this) {
        CorePartCategoryItem.Robot -> PartCategoryItem.Robot
        else -> PartCategoryItem.Dock // default case
    }

/**
 * Only errorCode is converted. The locales and country are copied unchanged, so they can show what
 * locale was asked for and what was served.
 */
fun CoreContentStackRequestDetails.transformToContentStackRequestDetails(): ContentStackRequestDetails {
    return ContentStackRequestDetails(
        errorCode = errorCode.transformToContentStackRequestErrorCode(),
        originalLocale = originalLocale,
        actualLocale = actualLocale,
        country = country
    )
}

/**
 * Every field is copied one to one except partCategory. It goes through
 * transformToPartCategoryItem, so a category other than Robot arrives as Dock.
 */
fun CoreMaintenancePartV2.transformToMaintenancePartV2(): MaintenancePartV2 {
    return MaintenancePartV2(
        partId = partId,
        partName = partName,
        partNameId = partNameId,
        cleanInterval = cleanInterval,
        cleanIntervalTextId = cleanIntervalTextId,
        replaceInterval = replaceInterval,
        replaceIntervalTextId = replaceIntervalTextId,
        image = image,
        guideUrl = guideUrl,
        robotHealthImage = robotHealthImage,
        robotHealthDescriptionId = robotHealthDescriptionId,
        sfccId = sfccId,
        scriptedId = scriptedId,
        partCategory = partCategory.transformToPartCategoryItem(),
        buyUrl = buyUrl
    )
}

/**
 * The three enum fields go through the converters above, each with its own fallback. The counter
 * values id, counter, countRemaining and countUsed are copied unchanged.
 */
fun CoreRobotHealthPart.transformToRobotHealthPart(): RobotHealthPart {
    return RobotHealthPart(
        id = id,
        counter = counter,
        countType = countType.transformToRobotHealthCountType(),
        countRemaining = countRemaining,
        countUsed = countUsed,
        counterCategory = counterCategory.transformToRobotHealthCounterCategory(),
        resetBy = resetBy.transformToRobotHealthResetBy()
    )
}

/**
 * The source property is spelled maintancePartV2. Each part is converted in list order, so an
 * empty list gives an empty maintenancePartV2.
 */
fun GetRobotParts.transformToRobotParts(): RobotParts {
    return RobotParts(
        maintenancePartV2 = maintancePartV2.map { it.transformToMaintenancePartV2() },
        contentReqDetails = contentReqDetails.transformToContentStackRequestDetails()
    )
}

/**
 * Both fields are copied unchanged.
 */
fun CoreSerialHistory.transformToSerialHistory(): SerialHistory {
    return SerialHistory(
        serialNumber = this.serialNumber,
        effectiveFrom = this.effectiveFrom
    )
}

/**
 * serialHistory is converted element by element in its original order. The flags and identifiers
 * are copied as is.
 */
fun CoreSerialNumberData.transformToSerialNumberData(): SerialNumberData {
    return SerialNumberData(
        robotId = this.robotId,
        serialNumber = this.serialNumber,
        sku = this.sku,
        minUtcRegDate = this.minUtcRegDate,
        isRefurbished = this.isRefurbished,
        isRaas = this.isRaas,
        isSmartcare = this.isSmartcare,
        serialHistory = this.serialHistory.map { it.transformToSerialHistory() }
    )
}
