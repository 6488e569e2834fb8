/*
 * Holds one Boolean outcome, false when constructed without an argument.
 */
package com.ixvetix.core.platform.nativewrappers.platform

data class BooleanResult(val boolResult: Boolean = false)
