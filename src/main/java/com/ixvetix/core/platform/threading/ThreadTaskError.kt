/*
 * An Error that TimerCreatorImpl throws to wrap an exception from a timer job, keeping that
 * exception as its cause.
 */
package com.ixvetix.core.platform.threading

class ThreadTaskError(msg: String, cause: Throwable) : Error(msg, cause) {
}
