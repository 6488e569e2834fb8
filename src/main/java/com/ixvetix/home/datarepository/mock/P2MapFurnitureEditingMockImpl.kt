/*
 * Keeps a list of persistent maps, a success flag and a request delay behind the
 * P2MapFurnitureEditing interface. One shared object is handed out through getInstance: the first
 * call builds it, and every later call returns that same object.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFurnitureEditing

class P2MapFurnitureEditingMockImpl(
   private val persistentMapList: List<P2PersistentMap>,
   private var isSuccessful: Boolean,
   private var requestDelay: Long
) : P2MapFurnitureEditing {

   override suspend fun addFurniture(
      mapId: String,
      type: P2MapFurnitureInfo.FurnitureType,
      orientation: Double,
      geometry: Polygon
   ): Result<P2PersistentMap> {
      TODO("Not yet implemented")
   }

   override suspend fun updateFurniture(
      mapId: String,
      id: String,
      type: P2MapFurnitureInfo.FurnitureType,
      orientation: Double,
      geometry: Polygon
   ): Result<P2PersistentMap> {
      TODO("Not yet implemented")
   }

   override suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap> {
      TODO("Not yet implemented")
   }

   companion object {
      /**
       * Volatile makes the instance written inside the lock visible to the lock-free read in
       * getInstance.
       */
      @Volatile
      private var instance: P2MapFurnitureEditingMockImpl? = null
      /**
       * The unsynchronized read returns an existing instance quickly. The second null check inside
       * synchronized stops two threads that both saw null from each building one. Arguments of any
       * call after the first are ignored, so the first caller fixes the list, flag and delay.
       */
      fun getInstance(
         persistentMapList: List<P2PersistentMap>,
         isSuccessful: Boolean,
         requestDelay: Long = 300L
      ): P2MapFurnitureEditingMockImpl = instance ?: synchronized(this) {
         instance ?: P2MapFurnitureEditingMockImpl(
            persistentMapList,
            isSuccessful,
            requestDelay
         ).also { instance = it }
      }
   }

}
