/*
 * Carries the text, image and optional buttons, icons and callbacks for an error card, and can be
 * used as a ProductCarouselItem.
 */
package com.ixvetix.irobotui.components.cards

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

import com.ixvetix.irobotui.components.collections.ProductCarouselItem

/**
 * Label, action, icon and close fields default to null, so callers pass only the ones they need.
 */
data class ErrorCardData(
    val header: String,
    val image: Bitmap?,
    val imageDescription: String,
    val content: String,
    val helpContent: String,
    val primaryButtonLabel: String? = null,
    val secondaryButtonLabel: String? = null,
    val primaryButtonAction: (() -> Unit)? = null,
    val secondaryButtonAction: (() -> Unit)? = null,
    @DrawableRes val primaryIcon: Int? = null,
    @DrawableRes val secondaryIcon: Int? = null,
    val closeAction: (() -> Unit)? = null,
    val useErrorShadow: Boolean = true,
) : ProductCarouselItem
