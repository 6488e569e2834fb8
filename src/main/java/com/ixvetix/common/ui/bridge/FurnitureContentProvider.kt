/*
 * Declares the synchronous lookups the map editor makes into the furniture catalogue: a single
 * piece by type together with a variant or a size, all the sizes of a type, the whole catalogue
 * for a capabilities mask, and texts and images by resource id.
 */
package com.ixvetix.common.ui.bridge

import android.graphics.Bitmap

/** The furniture catalogue of the map editor, with its texts and images. */
interface FurnitureContentProvider {
    fun getFurniture(
        furnitureType: MFFurnitureType,
        furnitureVariant: String? = null,
        currentModelWidth: Double? = null,
        currentModelHeight: Double? = null
    ): MFFurniture?

    fun getFurnitureFitting(type: MFFurnitureType, variantId: String?, width: Float, height: Float): MFFurniture?

    fun getFurnitureSizes(type: MFFurnitureType, variantId: String?): List<MFFurniture>

    fun getCatalogue(capabilitiesMask: Int, p2maps: Int?): MFCatalogue

    fun getString(assetId: String, resourceId: String): String?

    fun getImage(resourceId: String): Bitmap?
}
