/*
 * Declares a single-instance marker object visible only within this module.
 */
package com.ixvetix.home.util

internal object UninitializedSentinel
