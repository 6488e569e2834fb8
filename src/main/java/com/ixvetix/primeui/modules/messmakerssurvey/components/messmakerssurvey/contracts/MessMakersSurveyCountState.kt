/*
 * Five household-composition cases plus a DEFAULT, ranging from adults only up to adults, kids and
 * a pet.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts

enum class MessMakersSurveyCountState {
    DEFAULT,

    ADULTS_ONLY,

    ADULTS_AND_PET,

    ADULTS_AND_KIDS,

    ADULTS_KIDS_AND_PET
}
