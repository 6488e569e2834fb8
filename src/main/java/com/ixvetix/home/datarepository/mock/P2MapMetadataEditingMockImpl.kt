/*
 * Renames or reorients map metadata held in a caller-supplied list after a suspending delay, with
 * one flag per operation that forces it to fail. Both setters follow the same path: delay, check
 * the flag, find the first entry with the id, change it in place and return that same object.
 * Because the entry is changed rather than replaced, anyone holding the list or the returned
 * object sees the new value. The single instance from getInstance keeps the arguments of the first
 * call.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapMetadataEditing
import kotlinx.coroutines.delay

class P2MapMetadataEditingMockImpl private constructor(
   private val persistentMetadataList: List<P2MapMetadata>,
   private var fineNameChane: Boolean,
   private var fineOrientationChane: Boolean,
   private var requestDelay: Long
) : P2MapMetadataEditing {

   override suspend fun setMapName(mapId: String, name: String): Result<P2MapMetadata> {

      delay(requestDelay)

      // When fineNameChane is false, the lookup is skipped and the failure carries a different
      // message from the missing-id case.
      return if (fineNameChane) {

         // find returns only the first entry with a matching id, so later duplicates keep their
         // old name.
         val persistentMetadata = persistentMetadataList.find { it.id == mapId }

         if (persistentMetadata != null) {
            persistentMetadata.name = name
            Result.success(persistentMetadata)
         } else {
            Result.failure(Exception("MapRename: Map with ID '$mapId' mot found"))
         }

      } else {
         Result.failure(Exception("MapRename: Map with ID '$mapId' error"))
      }

   }

   override suspend fun setMapOrientation(mapId: String, orientation: Double): Result<P2MapMetadata> {

      delay(requestDelay)

      // This follows the same order as setMapName but is gated by its own flag, so renames can
      // succeed while orientation changes fail.
      return if (fineOrientationChane) {

         val persistentMetadata = persistentMetadataList.find { it.id == mapId }

         if (persistentMetadata != null) {
            persistentMetadata.orientation = orientation
            Result.success(persistentMetadata)
         } else {
            Result.failure(Exception("MapOrientationChange: Map with ID '$mapId' not found"))
         }

      } else {
         Result.failure(Exception("MapOrientationChange: Map with ID '$mapId' error"))
      }

   }

   companion object {
      @Volatile
      private var instance: P2MapMetadataEditingMockImpl? = null
      fun getInstance(
         persistentMetadataList: List<P2MapMetadata>,
         fineNameChane: Boolean = true,
         fineOrientationChane: Boolean = true,
         requestDelay: Long = 300L
      ): P2MapMetadataEditingMockImpl = instance ?: synchronized(this) {
         instance ?: P2MapMetadataEditingMockImpl(
            persistentMetadataList,
            fineNameChane,
            fineOrientationChane,
            requestDelay
         ).also { instance = it }
      }

   }

}
