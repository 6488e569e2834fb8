/*
 * Declares a single-method analytics hook that can be supplied as a lambda and called like a
 * function.
 */
package com.ixvetix.primeui.modules.common.components.addarobotcard.ui

fun interface AddARobotCardAnalytics {
    
    operator fun invoke()
}
