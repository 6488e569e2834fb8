/*
 * Declares suspend operations that rename, reorient or delete the whole map rather than one
 * element on it.
 */
package com.ixvetix.home.mapEdit.models

interface MapMetadataEditing {

    suspend fun setMapName(name: String)

    suspend fun setMapOrientation(orientation: Double)

    suspend fun delete()


}
