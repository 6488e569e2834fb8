/*
 * Wraps a located robot-health use case so callers get suspend calls that return Result, plus a
 * per-asset Flow of critical-part updates. The suspend methods pass their use-case calls through
 * the companion's callAndConvertToNativeResult. Critical-part observation goes through a FlowStore
 * keyed by asset id. That store is given a factory for SubscriptionWrapper, which forwards
 * subscribe and unsubscribe calls to the same use case. Incoming JSON is parsed with this
 * instance's Gson.
 */
package com.ixvetix.core.platform.nativewrappers.platform.robotHealth

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixvetix.core.CoreRobotHealthPart
import com.ixvetix.core.CoreSerialNumberData
import com.ixvetix.core.GetRobotParts
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.RobotHealthUseCase
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

//-----------------------------------------------------------------------------
class RobotHealthWrappedUseCase
{
    // The companion holds the located use case and the flow store, so every
    // RobotHealthWrappedUseCase instance shares them.
    private companion object UseCaseWrapper : TransitionalUseCaseWrapper<RobotHealthUseCase>
    {
        val LOG_TAG: String = RobotHealthWrappedUseCase::class.java.simpleName
        /**
         * Kotlin initializes these properties in declaration order, so locatorName is already set
         * when useCase's initializer runs.
         */
        override val locatorName = "RobotHealthUseCase"
        override val useCase: RobotHealthUseCase = locateUseCase()
        /**
         * A single store exists for the whole class, so all instances observing the same asset id
         * go through the same key.
         */
        private val stateFlowStore = FlowStore(LOG_TAG) { SubscriptionWrapper() }
    }
    
    //-----------------------------------------------------------------------------
    private val gson: Gson
    
    init
    {
        val builder = GsonBuilder();
        // Without this adapter, fromJson in observeCriticalPart would use Gson's default
        // reflection for CriticalPartResult.
        builder.registerTypeAdapter(CriticalPartResult::class.java, CriticalPartResultDeserializer())
        gson = builder.create()
    }
    
    //-----------------------------------------------------------------------------
    suspend fun getRobotHealthParts(assetId: String, force: Boolean): Result<ArrayList<CoreRobotHealthPart>> =
        UseCaseWrapper.callAndConvertToNativeResult { useCase.getRobotHealthPartsF(assetId, force) }
    
    //-----------------------------------------------------------------------------
    suspend fun getRobotHealthSerialNumberData(assetId: String, ignoreConnection: Boolean): Result<CoreSerialNumberData> =
        UseCaseWrapper.callAndConvertToNativeResult { useCase.getRobotHealthSerialNumberDataF(assetId, ignoreConnection) }
    
    //-----------------------------------------------------------------------------
    suspend fun getRobotParts(assetId: String): Result<GetRobotParts> =
        UseCaseWrapper.callAndConvertToNativeResult { useCase.getRobotPartsF(assetId) }
    
    //-----------------------------------------------------------------------------
    // Failed results are dropped from the flow.
    fun observeCriticalPart(assetId: String): Flow<CriticalPartResult> =
        stateFlowStore.getFlow(assetId) { json ->
                gson.fromJson<CriticalPartResult>(json, CriticalPartResult::class.java)
            }.mapNotNull {
                it.getOrNull()
            }
    
    //-----------------------------------------------------------------------------
    suspend fun resetRobotHealth(assetId: String, partId: String): Result<Boolean> =
        UseCaseWrapper.callAndConvertToNativeResult { useCase.resetRobotHealthF(assetId, partId) }
    
    //-----------------------------------------------------------------------------
    private class SubscriptionWrapper : SubscriptionInterface
    {
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback)
        {
            // The key is the asset id passed to getFlow, and the callback receives the JSON that
            // the parser lambda turns into a CriticalPartResult.
            useCase.observeCriticalPart(key, callback)
        }
        
        override fun unsubscribeFrom(key: String)
        {
            // This stops the use case's critical-part observers for that asset id.
            useCase.unsubscribeCriticalPartObservers(key)
        }
    }
}
