/*
 * Hosts a Fragment inside Compose. An AndroidView creates a FragmentContainerView under a
 * remembered id, and a LaunchedEffect keyed on the state's current value uses the activity's
 * fragment manager to put that fragment into the container or take the current one out.
 */
package com.ixvetix.irobotui

import android.util.Log
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView

@Composable
fun ComposeFragmentContainer(
  fragmentState: State<Fragment?>,
  modifier: Modifier = Modifier,
) {
  // rememberSaveable keeps the same id across recreation, so fragment transactions keep targeting
  // this container.
  val containerId = rememberSaveable { View.generateViewId() }
  AndroidView(
    factory = { context ->
      FragmentContainerView(context).apply {
        id = containerId
      }
    },
    modifier = modifier.fillMaxSize()
  )

  // The cast throws ClassCastException when the composition's context is not a FragmentActivity.
  val activity = LocalContext.current as FragmentActivity
  // Replaces the container's fragment whenever the state changes, or removes it when the state is null
  LaunchedEffect(key1 = fragmentState.value, block = remember(fragmentState, activity, containerId) {
    {
      fragmentState.value?.also { fragment ->
        log("FragmentInComposeContainer $fragment")
        activity.supportFragmentManager
          .beginTransaction()
          .replace(containerId, fragment)
          .commitAllowingStateLoss()
      } ?: run {
        log("FragmentInComposeContainer remove")

        // Focus inside the departing fragment's view is cleared before the removal is committed.
        activity.supportFragmentManager
          .findFragmentById((containerId))?.also { fragment ->
            fragment.view?.findFocus()?.clearFocus()
            activity.supportFragmentManager.beginTransaction()
              .remove(fragment)
              .commitAllowingStateLoss()
          }
      }
    }
  })
}

private fun log(msg: String) = Log.d("ComposeFragmentContainer", msg)
