@file:JvmName("ComposeUtilKt")

package com.ixvetix.irobotui

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * TEST_PKG is read per call; tags made before initComposeSettings keep the default prefix.
 */
fun Modifier.testId(testId: String): Modifier {
  return then(Modifier.testTag(ComposeUtil.TEST_PKG + testId))
}
