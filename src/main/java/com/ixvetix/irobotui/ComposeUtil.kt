package com.ixvetix.irobotui

import android.content.Context
import com.ixvetix.common.ui.compose.ComposeDelegates
import com.ixvetix.irobotui.components.sliders.ValuesSlider
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.LegacyFont
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

object ComposeUtil {

  /**
   * Initialises compose settings before Compose starts: the legacy font, the test tag package
   * and the ValuesSlider / StyledText providers.
   * @param context Context
   */
  fun initComposeSettings(context: Context) {
    LegacyFont.init(context)
    // Test tags take the resource-id form; for example, package a.b and testId x give "a.b:id/x".
    TEST_PKG = context.packageName + ":id/"
    // Each provider wraps its content in OasisAppTheme, so the slider and text are themed wherever
    // the delegate is called.
    ComposeDelegates.provideValuesSlider = { max, modifier, index, enabled, onValueChangeFinished ->
      OasisAppTheme {
        ValuesSlider(max, modifier, index, enabled, onValueChangeFinished)
      }
    }
    ComposeDelegates.provideText = { text, textStyle, modifier ->
      OasisAppTheme {
        StyledText(text, textStyle, modifier)
      }
    }
  }

  //==============================================================================================================================================
  // testTag
  //==============================================================================================================================================
  // Package prefix for test tags; replaced with the app's package in initComposeSettings
  internal var TEST_PKG = "com.ixvetix.home.prime.blue:id/"

}

/**
 * TEST_PKG is read per call; tags made before initComposeSettings keep the default prefix.
 */
fun Modifier.testId(testId: String): Modifier {
  return then(Modifier.testTag(ComposeUtil.TEST_PKG + testId))
}
