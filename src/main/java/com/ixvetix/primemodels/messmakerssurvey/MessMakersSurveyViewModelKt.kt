package com.ixvetix.primemodels.messmakerssurvey

import com.ixvetix.data.restservices.households.datamodels.HouseholdSettingForUpdate
import com.ixvetix.data.restservices.households.datamodels.HouseholdSettingOptions
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState

/**
 * This reverses the "3+" bucket from toAPISettings: "3+" becomes 3, and null or unparsable text
 * becomes 0.
 */
internal fun String?.convertToInt(): Int {
    if (this == "3+") return 3
    return this?.toIntOrNull() ?: 0
}

/**
 * Any count of 3 or more is sent as "3+", e.g. 5 adults becomes "3+". lastUpdateDate is epoch
 * seconds narrowed to Int.
 */
internal fun MessMakersSurveyUiState.toAPISettings(): HouseholdSettingForUpdate {
    return HouseholdSettingForUpdate(
        "hh_settings",
        options = HouseholdSettingOptions(
            lastUserModified = (System.currentTimeMillis() / 1000L).toInt(),
            hhAdults = if (adultsCount < 3) adultsCount.toString() else "3+",
            hhKids = if (childrenCount < 3) childrenCount.toString() else "3+",
            hhPets = if (petsCount < 3) petsCount.toString() else "3+",
            hhAdultsKidsPreferNotToAnswer = preferNotAnswerPeople,
            hhPetsPreferNotToAnswer = preferNotAnswerPets,
        ),
    )
}

internal fun log(msg: String) = primelogger?.d("MessMakersSurveyViewModel", msg)
