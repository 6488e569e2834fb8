package com.ixvetix.common.ui.bridge

import android.graphics.Bitmap

/** Texts, images and rules of robot errors, read from the downloaded error content. */
interface DynamicErrorsContentProvider {
    suspend fun getString(error: Int, assetId: String?, componentName: String?, field: String?): String?
    suspend fun getRawString(error: Int, assetId: String?, componentName: String?, field: String?): String?
    suspend fun getImage(error: Int, componentName: String?, field: String?): Bitmap?
    suspend fun getErrorBucket(error: Int): String?
    suspend fun getAllowedModes(error: Int): Int?
    suspend fun getInt(error: Int, componentName: String?, field: String?): Int?
}
