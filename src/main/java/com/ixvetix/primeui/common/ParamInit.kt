/*
 * Presenter contract: rememberPresenter passes params to initOnce on every lifecycle start, so it
 * may run repeatedly.
 */
package com.ixvetix.primeui.common

interface ParamInit<P> {
    fun initOnce(params: P)
}
