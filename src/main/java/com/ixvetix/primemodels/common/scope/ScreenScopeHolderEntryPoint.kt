/*
 * Single accessor through which callers obtain a ScreenScopeHolder instance.
 */
package com.ixvetix.primemodels.common.scope

interface ScreenScopeHolderEntryPoint {
    fun screenScopeHolder(): ScreenScopeHolder
}
