@file:JvmName("SpaceCreateMapViewModelKt")

package com.ixvetix.home.spacecreatemap

/**
 * This is the log tag shared by the package. It is internal, so it is not visible outside the
 * module.
 */
internal const val TAG = "SpaceCreateMapViewModel"
