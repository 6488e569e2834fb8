/*
 * Holds three fixed composable lambdas, each showing a StandardLink titled "Title" whose action
 * prints "pressed". As object fields, each lambda is created once and reused.
 */
package com.ixvetix.irobotui.elements.links

import androidx.compose.runtime.Composable

import com.ixvetix.irobotui.elements.icons.Icons

public object ComposableSingletonsStandardLinkKt {
  internal val `lambda-161366338`: @Composable () -> Unit = {
      StandardLink(
        title = "Title",
        action = {
          println("pressed")
        },
      )
  }


  /**
   * Same as the plain link, but with the add icon trailing.
   */
  internal val `lambda-628608459`: @Composable () -> Unit = {
      StandardLink(
        title = "Title",
        trailingIcon = Icons.Add.addButton,
        action = {
          println("pressed")
        },
      )
  }


  /**
   * Same as the plain link, but with the add icon leading.
   */
  internal val lambda_1951619532: @Composable () -> Unit = {
      StandardLink(
        leadingIcon = Icons.Add.addButton,
        title = "Title",
        action = {
          println("pressed")
        },
      )
  }
}
