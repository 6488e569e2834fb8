/*
 * Hosts a GDX interactive map fragment inside Compose by placing a FragmentContainerView through
 * AndroidView, with the composition's key hash as its view id. A DisposableEffect keyed on a reset
 * counter finds or adds a GDXInteractiveFragment in that container, passes it the scene, camera,
 * input handlers and data provider, and removes it on dispose when the fragment manager allows. On
 * each update the AndroidView block passes the same values again and, in a posted check, bumps the
 * counter if the fragment's GLSurfaceView has left the window, which makes the effect swap in a
 * fresh fragment. The effect depends on containerView having been set by the factory first.
 */
package com.ixvetix.maprenderkit.renderers.compose

import android.opengl.GLSurfaceView
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.renderers.interactive.GDXFragment
import com.ixvetix.maprenderkit.renderers.interactive.gdx2d.GDXInteractiveFragment
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.util.RenderLog

@Composable
fun InteractiveMapView(
    sceneState: SceneState,
    cameraState: CameraState,
    inputHandlers: List<(InputAction) -> Boolean>,
    cameraDataProvider: Camera2DDataProvider? = null,
    showFps: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Incremented to make the effect below recreate the fragment
    var fragmentResetKey by remember { mutableStateOf(0) }

    val context = LocalContext.current
    // The key hash is stable for this call position across recompositions, so it serves both as
    // the container id and, as a string, as the fragment tag; findFragmentById below depends on
    // this id.
    val containerId = currentCompositeKeyHash
    // Remembered per host view, so the fragment manager lookup reruns only when LocalView changes.
    val fragmentManager = LocalView.current.let { remember(it) { FragmentManager.findFragmentManager(it) } }

    // Assigned in factory and update; the effect body reads it, so reading it before the factory
    // has run would throw UninitializedPropertyAccessException.
    lateinit var containerView: FragmentContainerView
    AndroidView(
        factory = {
            FragmentContainerView(context).apply {
                id = containerId
                containerView = this
            }
        },
        modifier = modifier,
        update = { fragmentContainer ->
            containerView = fragmentContainer
            (fragmentContainer.getFragment<Fragment>() as GDXFragment?)?.let { fragment ->
                (fragment as GDXInteractiveFragment).apply {
                    setInputHandlers(inputHandlers)
                    setCameraLiveData(cameraState)
                    setCameraDataProvider(cameraDataProvider)
                    setSceneLiveData(sceneState)
                }

                // Posted so the attachment check runs after pending layout; a detached
                // GLSurfaceView while both fragment and container are still attached bumps
                // fragmentResetKey to restart the fragment.
                fragmentContainer.post {
                    fragmentContainer.requestLayout()

                    // If we lost the GLSurfaceView, restart it.
                    // Check if the view is still attached to the container
                    (fragment.view as? GLSurfaceView)?.let { view ->
                        if (view.isAttachedToWindow) {
                            // Fragment is attached to container
                        } else {
                            // If the GLSurfaceView detached from its parent, then we need to recreate the fragment

                            if (!fragment.isDetached && fragmentContainer.isAttachedToWindow) {
                                // Fragment lost its GLSurfaceView internally, so let's 'replace' it again
                                RenderLog.e("GdxFragmentView", "GdxFragmentView found detached GLSurfaceView! Recreating fragment to recover.")

                                // Now set the key so that it will get marked as stale
                                fragmentResetKey += 1
                            }
                        }
                    }
                }
            }
        }
    )

    // Keyed only on the reset counter: when it goes from 0 to 1, onDispose removes the old
    // fragment, then this body finds no fragment by id and adds a new one.
    DisposableEffect(fragmentResetKey) {
        var shouldRemoveFragmentEvenIfStateIsSaved = false
        // Create the fragment if the container doesn't hold one yet
        var fragment = fragmentManager.findFragmentById(containerView.id)
        // Constructor arguments only reach a new fragment; an existing one is updated by the
        // setters below.
        if (fragment == null) {
            val newFragment = GDXInteractiveFragment(sceneState, cameraState, inputHandlers, cameraDataProvider).apply {
                setShowFPS(showFps)
            }

            Log.e("GdxFragment", "creating new gdx fragment")
            fragmentManager
                .beginTransaction()
                .add(containerView, newFragment, containerId.toString())
                .apply {
                    // After state is saved a plain commit throws IllegalStateException, so the add
                    // uses the loss-allowing commit and marks the fragment for forced removal.
                    if (fragmentManager.isStateSaved) {
                        // State is already saved, so the fragment has to be removed even then
                        shouldRemoveFragmentEvenIfStateIsSaved = true

                        // Once the fragment starts, the regular removal path is used again
                        newFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onStart(owner: LifecycleOwner) {
                                // Once started, the fragment falls back to the regular removal
                                // path, and the observer detaches itself so it fires only once.
                                shouldRemoveFragmentEvenIfStateIsSaved = false
                                newFragment.lifecycle.removeObserver(this)
                            }
                        })

                        commitNowAllowingStateLoss()
                    } else {
                        commitNow()
                    }
                }
            fragment = newFragment
        }

        fragmentManager.onContainerAvailable(containerView)

        (fragment as? GDXInteractiveFragment)?.apply {
            setInputHandlers(inputHandlers)
            setCameraLiveData(cameraState)
            setCameraDataProvider(cameraDataProvider)
            setSceneLiveData(sceneState)
        }

        // Force a layout pass on the container
        containerView.post {
            containerView.requestLayout()
        }

        // Captures this instance so dispose removes this exact fragment, even if the container
        // later holds another.
        val attached: Fragment = fragment
        onDispose {
            if (shouldRemoveFragmentEvenIfStateIsSaved) {
                fragmentManager
                    .beginTransaction()
                    .remove(attached)
                    .commitNowAllowingStateLoss()
            } else {
                // With state saved and no forced flag, removal is skipped and the fragment stays
                // with the manager.
                if (!fragmentManager.isStateSaved) {
                    fragmentManager
                        .beginTransaction()
                        .remove(attached)
                        .commitNow()
                }
            }
        }
    }
}
