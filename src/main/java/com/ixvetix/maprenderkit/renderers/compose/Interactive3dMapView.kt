/*
 * Hosts a GDX3dFragment inside Compose by wrapping a FragmentContainerView in AndroidView and
 * managing the fragment through the FragmentManager found from the current view. The AndroidView
 * update block pushes the latest scene state, camera control type and camera data provider into a
 * fragment that is already attached. A DisposableEffect keyed on gdxKey adds a fragment when the
 * container has none and removes it on disposal, so bumping gdxKey swaps in a fresh fragment. The
 * effect reads containerView, so the factory or update block must have assigned it first.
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
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvetix.maprenderkit.camera.cameradataproviders.OrthographicCamera3dDataProvider
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.renderers.interactive.GDXFragment
import com.ixvetix.maprenderkit.renderers.interactive.gdx3d.GDX3dFragment
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.maprenderkit.util.RenderLog

@Composable
fun Interactive3dMapView(
    sceneState: SceneState,
    cameraControlType: CameraControlType,
    cameraDataProvider: OrthographicCamera3dDataProvider? = null,
    showFps: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Increment this index to cause a full recreation of the underlying fragment.
    var gdxKey by remember { mutableStateOf(0) }

    val context = LocalContext.current
    // The composite key hash serves as both the container's view id and the fragment tag, so a
    // hash of 12345 gives id 12345 and tag "12345", letting findFragmentById match the fragment to
    // this call site.
    val hashKey = currentCompositeKeyHash
    val localView = LocalView.current
    // The !! makes composition throw when no FragmentManager is reachable from the view, and
    // keying remember on localView repeats the lookup only when the view changes.
    val fragmentManager = remember(localView) { FragmentManager.findFragmentManager(localView) }!!
    // Set by the factory when the container is created and by update on later passes, then read by
    // the DisposableEffect.
    lateinit var containerView: FragmentContainerView

    AndroidView(
        modifier = modifier,
        factory = {
            FragmentContainerView(context).apply {
                id = hashKey
                containerView = this
            }
        },
        update = { container ->
            containerView = container
            container.getFragment<GDXFragment?>()?.let {
                // Only GDX3dFragment instances are added by this composable, so the cast expects
                // that type.
                val gdxFragment = it as GDX3dFragment
                gdxFragment.setSceneLiveData(sceneState)
                gdxFragment.setCameraControlType(cameraControlType)
                gdxFragment.setCameraDataProvider(cameraDataProvider)
                // Request a new layout pass after it's committed to queue
                container.post {
                    container.requestLayout()
                    // detect a GLSurfaceView that got detached while the container is still attached,
                    // then trigger fragment recreation via changing key
                    val glSurface = it.view as? GLSurfaceView
                    // Recovery runs only when the surface itself is detached while both the
                    // fragment and its container are still attached.
                    if (glSurface != null && !glSurface.isAttachedToWindow && !it.isDetached &&
                        container.isAttachedToWindow) {
                        RenderLog.e("GdxFragmentView", "GdxFragmentView found detached GLSurfaceView! Recreating fragment to recover." )
                        // Changing gdxKey disposes the current effect, which removes the fragment,
                        // then reruns it, which adds a new one.
                        gdxKey++
                    }
                }
            }
        }
    )

    DisposableEffect(gdxKey) {
        var isRecreatingAfterOnSaveInstanceState = false
        val fragment =
            fragmentManager.findFragmentById(containerView.id) ?: run {
                val newFragment = GDX3dFragment(sceneState, cameraControlType, cameraDataProvider)
                newFragment.setShowFPS(showFps)
                Log.e("GdxFragment", "creating new gdx fragment")
                val transaction = fragmentManager.beginTransaction()
                    .add(containerView, newFragment, hashKey.toString())
                // Once state is saved, commitNow would throw, so the commit allows state loss and
                // the flag marks the fragment as added after saving until its onStart, when the
                // observer clears the flag and unregisters itself.
                if (fragmentManager.isStateSaved) {
                    isRecreatingAfterOnSaveInstanceState = true
                    newFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onStart(owner: LifecycleOwner) {
                            isRecreatingAfterOnSaveInstanceState = false
                            newFragment.lifecycle.removeObserver(this)
                        }
                    })
                    transaction.commitNowAllowingStateLoss()
                } else {
                    transaction.commitNow()
                }
                newFragment
            }
        // Hands the container to the FragmentManager so fragments aimed at its id can be placed in
        // it.
        fragmentManager.onContainerAvailable(containerView)
        (fragment as? GDX3dFragment)?.let {
            // For a reused fragment this applies the current arguments, while for a new one it
            // repeats the values passed to the constructor.
            it.setSceneLiveData(sceneState)
            it.setCameraControlType(cameraControlType)
            it.setCameraDataProvider(cameraDataProvider)
        }
        // Request a new layout pass after it's committed to queue
        containerView.post {
            containerView.requestLayout()
        }

        onDispose {
            if (isRecreatingAfterOnSaveInstanceState) {
                // The fragment was added after the state was saved and hasn't started yet,
                // so remove it even though the state is saved.
                fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss()
                // Returning here skips the isStateSaved check below, which would otherwise leave
                // this fragment in place.
                return@onDispose
            }

            // Only remove the fragment while the state isn't saved
            if (!fragmentManager.isStateSaved) {
                fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitNow()
            }
        }
    }
}
