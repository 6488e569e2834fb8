/*
 * Deletes map identifiers from a caller-supplied list after a suspending delay and reports the
 * outcome as a Result. The list passed on the first getInstance call is stored, not copied, so
 * whoever holds it sees the removals.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapManaging
import kotlinx.coroutines.delay

class P2MapManagingMockImpl private constructor(
   private val mapIdentifierList: MutableList<P2MapIdentifier> = ArrayList(),
   private var fineDelete: Boolean,
   private var requestDelay: Long
) : P2MapManaging {

   companion object {
      @Volatile
      private var instance: P2MapManagingMockImpl? = null

      /**
       * Only the first call's arguments take effect; later calls return the existing instance.
       */
      fun getInstance(
         mapIdentifierList: MutableList<P2MapIdentifier>,
         fineDelete: Boolean = true,
         requestDelay: Long = 300L
      ): P2MapManagingMockImpl = instance ?: synchronized(this) {

         instance ?: P2MapManagingMockImpl(mapIdentifierList, fineDelete, requestDelay).also {
            instance = it
         }
      }
   }

   override suspend fun delete(mapId: String): Result<Unit> {

      delay(requestDelay)

      // Because fineDelete is inside the predicate, false matches nothing and the call fails.
      // Otherwise every entry whose id equals mapId is removed, so duplicates all go, and an
      // unknown id also gives a failure.
      return if (mapIdentifierList.removeIf { item -> item.id == mapId && fineDelete }) {
         Result.success(Unit)
      } else {
         Result.failure(Exception("Delete: Map with ID '$mapId' error"))
      }

   }

}
