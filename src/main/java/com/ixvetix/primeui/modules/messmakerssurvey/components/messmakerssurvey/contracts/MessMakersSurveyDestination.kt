/*
 * Names the five screens of the survey flow, from intro to summary.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts

enum class MessMakersSurveyDestination {
    INTRO,
    INTRO_EDUCATION,
    PETS,
    PEOPLE,
    SUMMARY;
}
