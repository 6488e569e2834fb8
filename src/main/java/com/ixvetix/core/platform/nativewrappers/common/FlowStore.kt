package com.ixvetix.core.platform.nativewrappers.common

import com.google.gson.JsonSyntaxException
import com.ixvetix.common.logging.Log
import com.ixvetix.core.Error
import com.ixvetix.core.ObservableUseCaseJsonCallback
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalCoroutinesApi::class)
class FlowStore(
    tag: String,
    private val creator: () -> SubscriptionInterface
) {
    private val LOG_TAG = "FlowStore-$tag"

    private val stateFlowMap = Collections.synchronizedMap(HashMap<String, GenericValueListener<*>>())

    /**
     * Returns the flow for [key], sharing one listener per key. The listener subscribes to the
     * native store while the flow has collectors and unsubscribes 500 ms after the last one is gone.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <FlowType: Any> getFlow(key: String, resultHandler: (String)->FlowType?): Flow<Result<FlowType>> {
        // getOrPut on a synchronized map is not atomic by itself. Holding the map lock makes the
        // check and insert one step, so only one listener is created and tracked per key.
        val listener = synchronized(stateFlowMap) {
            @Suppress("UNCHECKED_CAST")
            stateFlowMap.getOrPut(key) {
                GenericValueListener<FlowType>(key, resultHandler).apply {
                    subscribeAndTrack()
                }
            } as GenericValueListener<FlowType>
        }

        // The identity hash shows whether callers for the same key got the shared listener.
        Log.getGlobalLogger().d(LOG_TAG, "getFlow: $key -> ${System.identityHashCode(listener)}")

        // Skip the initial null value until a result or error arrives.
        return listener.flow
            .asStateFlow()
            .mapNotNull { it }
            .mapNotNull { it }
    }

    inner class GenericValueListener<T: Any>(
        val key: String,
        private val resultHandler: (String) -> T?
    ): ObservableUseCaseJsonCallback() {
        private var subscriptionWrapper: SubscriptionInterface? = null
        /**
         * Null means nothing has arrived yet; getFlow filters it out so collectors see only real
         * results.
         */
        val flow = MutableStateFlow<Result<T>?>(null)

        private var job: Job? = null
        private val scope = CoroutineScope(Dispatchers.Default.limitedParallelism(50))
        private val lock = Any()

        val lastCount = AtomicInteger(0)
        private val deactivateDebounce = 500.toDuration(DurationUnit.MILLISECONDS)
        private val activateDebounce   = 0.toDuration(DurationUnit.MILLISECONDS)

        // Tracks the number of collectors of the flow. When it goes above zero the native
        // subscription is created, when it drops to zero it is stopped; the debounce and
        // distinctUntilChanged collapse quick 0 -> 1 -> 0 transitions.
        @OptIn(FlowPreview::class)
        fun subscribeAndTrack() = synchronized(lock) {
            // The filter drops counts equal to the last one seen. Example: collectors go 1 -> 0 ->
            // 1 within 200 ms; the false is replaced before its 500 ms debounce ends, and the
            // second distinctUntilChanged drops the repeated true, so nothing is resubscribed.
            job = flow.subscriptionCount
                .filter { lastCount.getAndSet(it) != it }
                .map { it > 0 }
                .distinctUntilChanged()
                .debounce { if (it) activateDebounce else deactivateDebounce }
                .distinctUntilChanged()
                .onEach { activated ->
                    if (activated) {
                        createSubscription()
                    } else {
                        stopSubscription()
                    }
                }
                .launchIn(scope)
        }

        // Creates the subscription under the lock only if tracking is still active and none
        // exists yet; subscribeTo is called outside the lock.
        fun createSubscription() {
            val wrapper = synchronized(lock) {
                // Creation is refused while no tracking job is set.
                if (job == null) {
                    Log.getGlobalLogger().e(LOG_TAG, "*** createSubscription: job is null (already deactivated), $this $key $resultHandler")
                    return
                }
                if (subscriptionWrapper != null) {
                    Log.getGlobalLogger().d(LOG_TAG, "*** createSubscription: already have a subscription, $this $key $resultHandler")
                    return
                }
                // The creator is called under the lock, so two racing activations cannot both
                // create a wrapper.
                creator().also { subscriptionWrapper = it }
            }
            wrapper.subscribeTo(key, this)
        }

        fun stopSubscription() {
            // Make sure to read and clear the ref under lock, but to call unsubscribeFrom not under lock.
            synchronized(lock) {
                val ref = subscriptionWrapper
                subscriptionWrapper = null
                ref
            }?.also {
                it.unsubscribeFrom(key)
            }
        }

        override fun onError(error: Error?) {
            Log.e(LOG_TAG, error?.message() ?: error.toString())
            // A null error still emits a failure, with the message "Unknown error".
            flow.value = Result.failure(Exception(error?.message() ?: "Unknown error"))
        }

        override fun onResult(json: String?) {
            try {
                if (json != null) {
                    // A null from the handler leaves the previous value on the flow.
                    resultHandler(json)?.let { flow.value = Result.success(it) }
                }
                else {
                    Log.getGlobalLogger().d(LOG_TAG, "*** onResult: json is null, skipping, $this $key $resultHandler")
                }
            } catch(jsonException: JsonSyntaxException) {
                // Report malformed JSON as a failed result on the flow.
                Log.e(LOG_TAG, "$jsonException")
                // Only JsonSyntaxException becomes a failure here; other exceptions from the
                // handler are not caught.
                flow.value = Result.failure(jsonException)
            }
        }

        override fun onComplete() {
        }
    }
}
