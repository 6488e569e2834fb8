/*
 * Optional presenter hook that rememberPresenter calls when its lifecycle effect stops or is
 * disposed.
 */
package com.ixvetix.primeui.common

interface LifecycleStop {
    fun onStop()
}
