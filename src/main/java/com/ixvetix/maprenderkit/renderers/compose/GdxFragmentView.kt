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
import com.ixvetix.maprenderkit.renderers.interactive.GDXFragment
import com.ixvetix.maprenderkit.util.RenderLog

/**
 * A Composable function that displays a [GDXFragment] inside the compose UI.
 * The fragment (and its resources) should be created by the implementer.
 * You can send commands to it through updateFragment -lambda.
 * It is recommended to implement your own composable that encapsulates this.
 */
@Composable
inline fun <reified T : GDXFragment> GdxFragmentView(
    modifier: Modifier = Modifier,
    noinline updateFragment: (T) -> Unit,
    noinline createFragment: () -> T
) {
    val context = LocalContext.current
    // The composite key hash stays the same for this call site across recompositions and restores,
    // so it works as both the container id and the fragment tag, and findFragmentById can find an
    // existing fragment again.
    val fragmentId = currentCompositeKeyHash
    // Use LocalView to get the current view within the Compose hierarchy
    val view = LocalView.current
    val fragmentManager = remember(view) {
        // Use the cross-version safe way to get the FragmentManager for the current Composition.
        FragmentManager.findFragmentManager(view)
    }!!

    // If rebuildKey changes, it means we detected a broken render state and we want to force a full rebuild
    var rebuildKey by remember { mutableStateOf(0) }

    lateinit var container: FragmentContainerView

    AndroidView(
        modifier = modifier,
        factory = {
            FragmentContainerView(context).also {
                container = it
                container.id = fragmentId
            }
        },
        update = {
            container = it
            val fragment = it.getFragment<T?>()
            if (fragment != null) {
                updateFragment(fragment)
                // Posting moves the detached-surface check to after the current layout pass.
                it.post {
                    it.requestLayout()
                    (fragment.view as? GLSurfaceView)?.let { glSurface ->
                        if (
                            glSurface.isAttachedToWindow == false
                            && fragment.isDetached == false
                            && it.isAttachedToWindow
                        ) {
                            RenderLog.e(
                                "GdxFragmentView",
                                "GdxFragmentView found detached GLSurfaceView! " +
                                        "Recreating fragment to recover."
                            )
                            // Changing rebuildKey disposes the effect below, which removes the
                            // fragment, and then runs it again, which creates a new one.
                            rebuildKey++
                        }
                    }
                }
            }
        },
    )

    DisposableEffect(rebuildKey) {
        var shouldRemoveEvenIfStateIsSaved = false

        // An existing fragment with this container id is reused before a new one is created.
        val fragment: Fragment = fragmentManager.findFragmentById(container.id)
            ?: createFragment().apply {
                Log.e("GdxFragment", "creating new gdx fragment")
                val transaction = fragmentManager.beginTransaction().add(
                    container,
                    this,
                    "$fragmentId",
                )

                // Calling commitNow after state is saved throws, so this path must allow state
                // loss.
                if (fragmentManager.isStateSaved) {
                    // GdxFragment is created while activity state is saved, so the commit may lose state;
                    // remove it on dispose unless the fragment gets started before that
                    shouldRemoveEvenIfStateIsSaved = true
                    lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onStart(owner: LifecycleOwner) {
                            shouldRemoveEvenIfStateIsSaved = false
                            lifecycle.removeObserver(this)
                        }
                    })
                    transaction.commitNowAllowingStateLoss()
                } else {
                    transaction.commitNow()
                }
            }

        // This lets the manager place fragment views that were waiting for this container, such as
        // restored fragments.
        fragmentManager.onContainerAvailable(container)
        (fragment as? T)?.let(updateFragment)
        container.post {
            container.requestLayout()
        }

        onDispose {
            // This fragment was added after state was saved and never started, so it is removed
            // even if state is saved now.
            if (shouldRemoveEvenIfStateIsSaved) {
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(fragment)
                    .commitNowAllowingStateLoss()
            } else if (!fragmentManager.isStateSaved) {
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(fragment)
                    .commitNow()
            }
        }
    }
}
