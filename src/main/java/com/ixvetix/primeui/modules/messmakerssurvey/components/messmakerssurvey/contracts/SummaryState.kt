/*
 * Holds summary content as an Int image value, a title and two descriptions; init() builds an
 * instance with zero and blank values.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts

data class SummaryState(
    val image: Int,
    val title: String,
    val description: String,
    val description2: String
) {
    companion object {
        fun init() = SummaryState(0, "", "", "")
    }
}
