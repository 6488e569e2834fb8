/*
 * Defines a file-private two-value signal: Arm or Stop.
 */
package com.ixvetix.home.util

private sealed interface Sig {
    data object Arm : Sig
    data object Stop : Sig
}
