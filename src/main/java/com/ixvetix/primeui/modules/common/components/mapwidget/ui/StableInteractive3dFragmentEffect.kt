/*
 * Builds the Compose disposable-effect body that removes, creates or reuses the 3D map fragment in
 * a container view. Each invoke first reports host state to the tracker. When hosting is off, it
 * removes any existing fragment and returns early. Otherwise it adds a new fragment or reuses the
 * found one, pushes the live scene, camera type and provider into it, renders at once and again
 * after a post, and posts a kickstart runnable. The returned disposable shares a flag that records
 * whether the fragment was added after the fragment manager saved its state.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.badlogic.gdx.backends.android.surfaceview.GLTextureView
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.primelogger
import kotlin.jvm.internal.Ref

/**
 * The initial scene, camera type, provider and showFps are used only when a new fragment is
 * created, while the live values are pushed into the fragment on every hosting invoke.
 */
class StableInteractive3dFragmentEffect(
    private val fragmentManager: FragmentManager,
    private val containerView: Ref.ObjectRef<FragmentContainerView?>,
    private val remoteTracker: StableGdxRemoteTracker,
    private val shouldHostFragment: Boolean,
    private val fragmentResetKey: MutableState<Int>,
    private val resumeGenerationDelegate: MutableIntState,
    private val lastResumeGenerationApplied: MutableIntState,
    private val preferBatchedRendering: Boolean,
    private val sceneState: SceneState,
    private val cameraControlType: CameraControlType,
    private val cameraDataProvider: OrthographicCamera3dDataProvider,
    private val showFps: Boolean,
    private val liveSceneState: SceneState,
    private val liveCameraControlType: CameraControlType,
    private val liveCameraDataProvider: OrthographicCamera3dDataProvider,
    private val patchBatchedRendering: Boolean,
    private val refresh: () -> Unit,
    private val resumeGenerationState: MutableIntState,
    private val lastResumeRecoveryGeneration: MutableIntState,
) : (DisposableEffectScope) -> DisposableEffectResult {

    // The container view is set late; reading it before that fails like a lateinit property.
    private val container: FragmentContainerView
        get() = containerView.element
            ?: throw UninitializedPropertyAccessException("lateinit property containerView has not been initialized")

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // The fragment found here, or null if there is none, decides between the create path and
        // the reuse path below.
        val activity = fragmentManager.findFragmentById(container.id)
        remoteTracker.onHostStateChanged(
            shouldHostFragment = shouldHostFragment,
            fragment = activity,
            fragmentManagerStateSaved = fragmentManager.isStateSaved,
            containerId = container.id,
        )
        // The removal uses commitNowAllowingStateLoss, so it still runs after state is saved; this
        // path returns without logging a creation, rendering or posting the kickstart.
        if (!shouldHostFragment) {
            if (activity != null) {
                remoteTracker.logSessionEvent(
                    "pause_remove_fragment",
                    "pause_remove_fragment fragmentHash=${System.identityHashCode(activity)} fragmentViewPresent=${activity.view != null} stateSaved=${fragmentManager.isStateSaved} containerId=${container.id}",
                )
                fragmentManager.beginTransaction().apply {
                    remove(activity)
                    commitNowAllowingStateLoss()
                }
            }
            return StableInteractive3dMapViewDisposable()
        }

        // This is a shared reference so the save-state observer and the disposable share and
        // update the same flag.
        val addedDuringSaveState = Ref.BooleanRef()
        val fragment =
            if (activity == null) {
                // Runs only on the create path, before the fragment is constructed.
                MapRenderKitRenderMode.prepareRendererCreation(preferBatchedRendering)
                val newFragment =
                    StableInteractive3dFragment(
                        sceneState = sceneState,
                        cameraControlType = cameraControlType,
                        cameraDataProvider = cameraDataProvider,
                    ).apply {
                        setShowFPS(showFps)
                    }
                primelogger?.e("StableGdxFragment", "creating new gdx fragment")
                // The transaction tags the new fragment with its id converted to a string.
                val transaction = fragmentManager.beginTransaction()
                    .add(container, newFragment, newFragment.id.toString())
                // commitNow throws once the fragment manager has saved state, so the loss-allowing
                // commit is used instead; the flag is set and a lifecycle observer is attached to
                // the new fragment for this case.
                if (fragmentManager.isStateSaved) {
                    addedDuringSaveState.element = true
                    newFragment.lifecycle.addObserver(
                        StableInteractive3dMapViewStartObserver(addedDuringSaveState, newFragment),
                    )
                    transaction.commitNowAllowingStateLoss()
                } else {
                    transaction.commitNow()
                }
                newFragment
            } else {
                activity
            }
        // Both branches log the same fragment hash, so created and reused sessions can be told
        // apart in the tracker.
        if (activity == null) {
            remoteTracker.logSessionEvent(
                "fragment_created",
                "fragment_created fragmentResetKey=${fragmentResetKey.value} stateSaved=${fragmentManager.isStateSaved} fragmentHash=${System.identityHashCode(fragment)} containerId=${container.id}",
            )
        } else {
            remoteTracker.logSessionEvent(
                "fragment_reused",
                "fragment_reused fragmentResetKey=${fragmentResetKey.value} fragmentHash=${System.identityHashCode(fragment)} fragmentViewPresent=${fragment.view != null} containerId=${container.id}",
            )
        }
        // Tell the fragment manager the container is available again; runs on every invoke.
        fragmentManager.onContainerAvailable(container)

        // A found fragment of another type is still kicked and disposed, but it gets no live data
        // and is not rendered here.
        val gdx3dFragment = fragment as? StableInteractive3dFragment

        gdx3dFragment?.let {
            it.setSceneLiveData(liveSceneState)
            it.setCameraControlType(liveCameraControlType)
            it.setCameraDataProvider(liveCameraDataProvider)
            if (patchBatchedRendering) {
                MapRenderKitRenderMode.patchBatchedSorterWhenReady(it, it.rendererForPatching())
            }
            // Rendering only happens once the fragment's view exists and is a GLTextureView;
            // otherwise this invoke skips rendering and resume recovery.
            val gl = it.view as? GLTextureView
            if (gl != null) {
                // Renders synchronously now, then once more when the posted runnable runs on a
                // later turn of the view's message queue.
                refreshAndRender3dMap(it, gl, refresh)
                gl.post(
                    RefreshAndRenderRunnable(it, gl, refresh),
                )
                val gen = resumeGenerationState.intValue
                // Recovery runs at most once per generation. For example, generation 3 with last 2
                // schedules recovery and stores 3, so a later invoke still at 3 skips it.
                // Generation 0 never triggers recovery.
                if (gen > 0 && gen != lastResumeRecoveryGeneration.intValue) {
                    lastResumeRecoveryGeneration.intValue = gen
                    scheduleResumeRecovery(it, gl, refresh)
                }
            }
        }

        // The unchecked cast relies on containerView already being set, which the container getter
        // has just required. Posting makes the kickstart run after this invoke returns.
        container.post(
            KickstartRunnable(
                fragment,
                @Suppress("UNCHECKED_CAST") (containerView as Ref.ObjectRef<FragmentContainerView>),
                shouldHostFragment,
                remoteTracker,
                resumeGenerationDelegate,
                lastResumeGenerationApplied,
                fragmentResetKey,
                liveSceneState,
                liveCameraControlType,
                liveCameraDataProvider,
                patchBatchedRendering,
                refresh,
                resumeGenerationState,
                lastResumeRecoveryGeneration,
            ),
        )
        // The disposable receives the same addedDuringSaveState reference, so it sees any later
        // change to the flag.
        return DisposeFragmentEffect(addedDuringSaveState, fragmentManager, fragment)
    }
}
