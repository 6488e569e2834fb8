package com.ixvetix.home.views

import androidx.annotation.DrawableRes

/**
 * Data class representing a product card to be displayed
 */
data class ProductCardData(
    val id: String,
    @DrawableRes val imageResId: Int,
    val name: String,
    val status: String? = null,
    val location: String? = null,
    val isAlien: Boolean = false
)
