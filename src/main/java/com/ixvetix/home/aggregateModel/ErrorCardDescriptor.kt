/*
 * Pairs a card's string resource id with its error or reminder type.
 */
package com.ixvetix.home.aggregateModel

import androidx.annotation.StringRes

data class ErrorCardDescriptor(
    @StringRes
    val id: Int,

    val type: ErrorCardType
)
