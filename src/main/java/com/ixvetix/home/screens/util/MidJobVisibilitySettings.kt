/*
 * Flags for which elements show mid-job; every flag defaults to true.
 */
package com.ixvetix.home.screens.util

data class MidJobVisibilitySettings(
  val coverage: Boolean = true,
  val dock: Boolean = true,
  val errorRings: Boolean = true,
  val labels: Boolean = true,
  val loader: Boolean = true,
  val path: Boolean = true,
  val robot: Boolean = true
) {
  companion object {
    val allVisible = MidJobVisibilitySettings()
    /**
     * Hides labels, loader and path; the other four stay visible.
     */
    val myHome = MidJobVisibilitySettings(labels = false, loader = false, path = false)
  }
}
