/*
 * Registers JSON callbacks under string keys, and removes them by the same key.
 */
package com.ixvetix.core.platform.nativewrappers.common

import com.ixvetix.core.ObservableUseCaseJsonCallback

interface SubscriptionInterface {
    fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback)
    fun unsubscribeFrom(key: String)
}
