/*
 * Schedules TimerRunner jobs by id on one scheduler thread, then sends each firing to the main
 * looper or to a cached worker pool. startTimer and stopTimer ignore null and share timersMap
 * under the instance lock. A trigger checks for cancellation before it dispatches, and it removes
 * one-shot timers itself. An exception from a job is logged and rethrown as ThreadTaskError on the
 * thread that ran it.
 */
package com.ixvetix.core.platform.threading

import android.os.Handler
import android.os.Looper
import com.ixvetix.common.logging.Log
import com.ixvetix.core.TimerCreator
import com.ixvetix.core.TimerRunner
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class TimerCreatorImpl : TimerCreator() {
    private val timerExecutor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("TimerExecutor", false))
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    private val timerDispatchExecutor: ExecutorService =
        Executors.newCachedThreadPool(NamedThreadFactory("TimerDispatcher", false))

    private val timersMap = HashMap<String, ScheduledFuture<*>>()

    /**
     * The Nothing return type lets this call serve as the whole catch branch of timerJob.
     */
    private fun logExceptionAndRethrow(e: Exception, runnerTag: String): Nothing {
        val msg = "Timer $runnerTag threw an exception"
        Log.getGlobalLogger().e(TimerCreatorImpl::class.java.simpleName, msg, e)
        throw ThreadTaskError(msg, e)
    }

    @Synchronized
    private fun startTimerInternal(timerRunner: TimerRunner) {
        val isRetryableTimer = timerRunner.shouldRepeat()
        val timerJob = {
            try {
                timerRunner.run()
            } catch (e: Exception) {
                logExceptionAndRethrow(e, timerRunner.tag)
            }

        }
        val timerTrigger = Runnable {
            // A cancelled runner is unscheduled on its next firing, and its job does not run.
            if (timerRunner.isCancelled) {
                stopTimerInternal(timerRunner)
                return@Runnable
            }

            if (timerRunner.shouldRunOnMainThread()) {
                mainThreadHandler.post {
                    timerJob()
                }
            } else {
                timerDispatchExecutor.execute {
                    Thread.currentThread().name = timerRunner.tag
                    timerJob()
                }
            }

            // This runs right after dispatch, so a one-shot entry can leave the map before its job
            // has finished.
            if (!isRetryableTimer) {
                stopTimerInternal(timerRunner)
            }
        }
        val interval = timerRunner.delay
        val future = if (isRetryableTimer) {
            // The delay is used as both the start and the period, so a delay of 500 fires at 500,
            // 1000 and 1500 ms and so on.
            timerExecutor.scheduleAtFixedRate(
                timerTrigger,
                interval,
                interval,
                TimeUnit.MILLISECONDS
            )
        } else {
            timerExecutor.schedule(timerTrigger, interval, TimeUnit.MILLISECONDS)
        }
        // Starting an id that is already in the map replaces it, and the old future is cancelled
        // without interrupting a trigger that is running.
        timersMap.put(timerRunner.id, future)?.cancel(false)
    }

    @Synchronized
    private fun stopTimerInternal(timerRunner: TimerRunner) {
        timersMap[timerRunner.id]?.let { future ->
            if (!future.isDone) {
                future.cancel(false)
            }
        }
        timersMap.remove(timerRunner.id)
    }

    override fun startTimer(timerRunner: TimerRunner?) {
        timerRunner?.let {
            startTimerInternal(it)
        }
    }

    override fun stopTimer(timerRunner: TimerRunner?) {
        timerRunner?.let {
            stopTimerInternal(it)
        }
    }
}
