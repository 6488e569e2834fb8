/*
 * Holds a single flag telling whether a critical part is present.
 */
package com.ixvetix.core.platform.nativewrappers.platform.robotHealth

data class CriticalPartResult(val criticalPart:Boolean)
