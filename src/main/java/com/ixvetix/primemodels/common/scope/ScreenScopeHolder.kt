package com.ixvetix.primemodels.common.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.ixvetix.primemodels.common.primelogger

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holder for screen scope coroutine job and scope.
 * The job acts as a parent for the screen scope, allowing cancellation
 * when the screen lifecycle ends.
 *
 * Call attachLifecycle(lifecycle) to enable lifecycle-aware cancellation.
 */
class ScreenScopeHolder @Inject constructor() {

    // Lifecycle currently observed, if any.
    @Volatile
    private var _lifecycle: Lifecycle? = null

    // Nullable: represents the current component job which may be cancelled and recreated.
    // We protect its creation with a lock and always create children from `getJob()` so
    // cancelling the component propagates to live children.
    @Volatile
    private var componentJob: Job? = null
    private val id = System.identityHashCode(this)

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                log("FlowLifecycle: Lifecycle.Event.ON_STOP - cancelling lifecycle-aware scope ${System.identityHashCode(componentJob)}")
                // Cancels every coroutine launched from screenScope(), and clearing the job lets
                // the next access create a fresh one.
                componentJob?.cancel()
                componentJob = null
            }
            Lifecycle.Event.ON_START -> {
                log("FlowLifecycle: Lifecycle.Event.ON_START - creating new lifecycle-aware scope")
                // Keeps a job that is still active, such as one the getter created after stop, so
                // its children are not orphaned.
                if (componentJob?.isActive == true) return@LifecycleEventObserver
                log("FlowLifecycle: componentJob was cancelled, recreating $id")
                componentJob = SupervisorJob()
            }
            else -> {}
        }
    }

    /**
     * Get the current component job, recreating it if it is null or cancelled.
     * Synchronized so that concurrent callers don't race on recreating it.
     */
    @get:Synchronized
    private val job: Job
        get() {
            // A cancelled job cannot take new children, so it is replaced; scopes made earlier
            // stay bound to the old, cancelled job.
            var current = componentJob
            if (current == null || !current.isActive) {
                log("FlowLifecycle: componentJob was null or cancelled, recreating $id")
                current = SupervisorJob()
                componentJob = current
            }
            return current
        }

    /**
     * Top-level screen coroutine scope, cancelled with the component job.
     */
    fun screenScope(): CoroutineScope = CoroutineScope(job + Dispatchers.Main.immediate)

    private val _ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * IO-bound operations (database, file system, etc.)
     */
    fun io(): CoroutineDispatcher = _ioDispatcher

    /**
     * A view of the shared IO pool allowing up to 1000 parallel tasks, not bound by the IO default
     * limit.
     */
    private val _unlimitedDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1000)

    /**
     * IO dispatcher with a parallelism limit of 1000.
     */
    fun unlimited(): CoroutineDispatcher = _unlimitedDispatcher

    /**
     * Attach a Compose Lifecycle to this holder so that its coroutine scope
     * is automatically cancelled when the screen is considered inactive.
     */
    fun attachLifecycle(lifecycle: Lifecycle) {
        // Attaching the same lifecycle again does nothing, so the observer is never added twice.
        if (_lifecycle == lifecycle) return
        // Detaches from the previous lifecycle so its events stop cancelling this holder's job.
        _lifecycle?.removeObserver(lifecycleObserver)
        _lifecycle = lifecycle
        log("FlowLifecycle: Lifecycle attached, current state: ${lifecycle.currentState}")

        // Logs the state of the lifecycle job when the tracking coroutine completes.
        val lifecycleJob: Job = job
        // This coroutine never finishes by itself, so its completion handler runs only when the
        // job is cancelled.
        screenScope().launch {
            log("lifecycleJob is $lifecycleJob, isActive? ${lifecycleJob.isActive} $id")
            delay(Long.MAX_VALUE)
        }.invokeOnCompletion {
            log("trackJobCancellation completed, lifecycleJob is $lifecycleJob, isActive? ${lifecycleJob.isActive} $id")
        }
        // Added last; the lifecycle replays events up to its current state, so an already started
        // lifecycle sends ON_START at once.
        lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Cancel all scopes created by this holder.
     */
    fun cancel() {
        log("FlowLifecycle: ScreenScopeHolder cancelled - all scopes will be cancelled")
        _lifecycle?.removeObserver(lifecycleObserver)
        _lifecycle = null
        // Later calls to screenScope() still recreate a job through the getter.
        componentJob?.cancel()
        componentJob = null
    }

    /**
     * Check if the screen scope is still active.
     */
    val isActive: Boolean get() = componentJob?.isActive == true

    private fun log(msg: String) = primelogger?.d("ScreenScopeHolder-$id", msg)

    companion object {
        /**
         * Create a ScreenScopeHolder using an existing CoroutineScope.
         * The job will be extracted from the scope and used as the parent for this holder.
         *
         * @param scope The CoroutineScope to extract the job from
         * @return ScreenScopeHolder instance
         */
        fun from(scope: CoroutineScope): ScreenScopeHolder {
            val holder = ScreenScopeHolder()
            // Uses a child of the given scope's job, so cancelling that scope cancels this holder's scopes;
            // a scope with no Job gets a standalone one.
            holder.componentJob = SupervisorJob(scope.coroutineContext[Job])
            return holder
        }
    }

    init {
        log("Created ScreenScopeHolder instance $id")
    }
}
