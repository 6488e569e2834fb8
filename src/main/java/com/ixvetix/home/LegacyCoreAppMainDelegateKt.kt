@file:JvmName("LegacyCoreAppMainDelegateKt")

package com.ixvetix.home

/**
 * Private to this file, so no other file can refer to it.
 */
private const val scopeId = "AppViewModelScope"
