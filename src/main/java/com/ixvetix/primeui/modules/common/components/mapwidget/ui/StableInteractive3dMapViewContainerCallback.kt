/*
 * Wires a map container view to the 3D map fragment it hosts, and decides what recovery work that
 * fragment needs. On each call it stores the container in the shared Ref. When hosting is enabled,
 * it pushes the scene and camera settings into the fragment and starts an immediate refresh plus a
 * posted one. It then compares the container size with the GL surface and with the last recorded
 * size, and compares the resume generation counters with their last-applied values. Finally it
 * logs what it found and posts a StableInteractive3dMapViewRefreshRunnable that acts on these
 * decisions later.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.badlogic.gdx.backends.android.surfaceview.GLTextureView
import com.ixvetix.irobotui.disableComposeInteropFocus
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.scene.SceneState
import kotlin.jvm.internal.Ref

/**
 * Implements the function type (FragmentContainerView) -> Unit, so it can be passed wherever such
 * a lambda is expected. The MutableIntState and MutableState holders are shared with the posted
 * refresh runnable, so both sides read and write the same counters and sizes.
 */
class StableInteractive3dMapViewContainerCallback(
    private val containerView: Ref.ObjectRef<FragmentContainerView?>,
    private val shouldHostFragment: Boolean,
    private val remoteTracker: StableGdxRemoteTracker,
    private val resumeGeneration: MutableIntState,
    private val lastResumeGenerationApplied: MutableIntState,
    private val lastLayoutWidth: MutableState<Int>,
    private val lastLayoutHeight: MutableState<Int>,
    private val fragmentResetKey: MutableState<Int>,
    private val sceneState: SceneState?,
    private val cameraControlType: CameraControlType,
    private val cameraDataProvider: OrthographicCamera3dDataProvider,
    private val preferBatchedRendering: Boolean,
    private val refresh: () -> Unit,
    private val resumeGenerationInlined: MutableIntState,
    private val lastResumeRecoveryGenerationInlined: MutableIntState,
) : (FragmentContainerView) -> Unit {
    override fun invoke(view: FragmentContainerView) {
        view.disableComposeInteropFocus()
        // Later readers of the same Ref see the most recent container passed in.
        containerView.element = view
        val fragment = view.getFragment<Fragment?>()
        if (shouldHostFragment && fragment != null) {
            fragment.view?.disableComposeInteropFocus()
            // The hosted fragment must be a StableInteractive3dFragment; any other fragment type
            // makes this cast throw.
            val interactiveFragment = fragment as StableInteractive3dFragment
            interactiveFragment.setSceneLiveData(sceneState)
            interactiveFragment.setCameraControlType(cameraControlType)
            interactiveFragment.setCameraDataProvider(cameraDataProvider)
            if (preferBatchedRendering) {
                MapRenderKitRenderMode.patchBatchedSorterWhenReady(
                    fragment = interactiveFragment,
                    renderer = interactiveFragment.rendererForPatching(),
                )
            }
            (interactiveFragment.view as? GLTextureView)?.let { view ->
                refreshAndRender3dMap(
                    interactive3dFragment = interactiveFragment,
                    gdxGlSurfaceView = view,
                    refresh = refresh,
                )
                // The refresh runs a second time from the view's message queue, after the current
                // frame's work, in addition to the direct call just above.
                view.post(
                    RefreshAndRenderRunnable(interactiveFragment, view, refresh),
                )
                // A value of zero means no resume has happened yet. For example, generation 2 with
                // last recovery 1 records 2 and schedules recovery, and a later call that still
                // sees 2 skips it, so each generation is recovered once.
                if (resumeGenerationInlined.intValue > 0 &&
                    resumeGenerationInlined.intValue != lastResumeRecoveryGenerationInlined.intValue
                ) {
                    lastResumeRecoveryGenerationInlined.intValue = resumeGenerationInlined.intValue
                    scheduleResumeRecovery(
                        interactive3dFragment = interactiveFragment,
                        gdxGlSurface = view,
                        onDemandRenderKick = refresh,
                    )
                }
            }
            val w = view.width
            val h = view.height
            val gl = fragment.view as? GLTextureView
            // The GL surface is missing, detached or not sized to the container.
            val glNeedsRecovery = gl == null || !gl.isAttachedToWindow || gl.width != w || gl.height != h
            // Layout is only requested when the container has a real size that changed since the
            // last call and the GL surface is also out of step. Example: container 800x600, last
            // 800x480, GL 800x480 gives true. If the size is unchanged, a broken surface alone
            // does not trigger layout here.
            val needsLayout = w > 0 && h > 0 &&
                (w != lastLayoutWidth.value || h != lastLayoutHeight.value) &&
                shouldHostFragment &&
                glNeedsRecovery

            // The reason string is computed even when gl is null and becomes part of the log keys
            // below.
            val layoutReason = gl.glRecoveryReason(w, h)
            // Stays true until the runnable, after applying the resume refresh, copies the
            // generation into lastResumeGenerationApplied.
            val shouldRefreshAfterResume =
                resumeGeneration.intValue != lastResumeGenerationApplied.intValue
            // Covers a resume that was already applied while the surface still needs recovery;
            // this case is only logged, and no extra work is scheduled for it.
            val shouldConsumeResumeRefresh =
                resumeGeneration.intValue > 0 &&
                    resumeGeneration.intValue == lastResumeGenerationApplied.intValue &&
                    glNeedsRecovery &&
                    view.isAttachedToWindow
            if (needsLayout) {
                remoteTracker.logSessionEvent(
                    key = "recovery_layout:update:$layoutReason",
                    message = "recovery_layout source=update reason=$layoutReason " +
                        "fragmentResetKey=${fragmentResetKey.value} " +
                        "fragmentHash=${System.identityHashCode(fragment)} " +
                        "container=${w}x$h gl=${gl?.width}x${gl?.height} " +
                        "viewAttached=${view.isAttachedToWindow} " +
                        "glAttached=${gl?.isAttachedToWindow} " +
                        "inLayout=${view.isInLayout} " +
                        "lastContainer=${lastLayoutWidth.value}x${lastLayoutHeight.value}",
                )
            }
            if (shouldConsumeResumeRefresh) {
                remoteTracker.logSessionEvent(
                    key = "resume_refresh_consumed:update:${resumeGeneration.intValue}:$layoutReason",
                    message = "resume_refresh_consumed source=update " +
                        "generation=${resumeGeneration.intValue} reason=$layoutReason " +
                        "fragmentResetKey=${fragmentResetKey.value} " +
                        "fragmentHash=${System.identityHashCode(fragment)} " +
                        "container=${w}x$h gl=${gl?.width}x${gl?.height} " +
                        "viewAttached=${view.isAttachedToWindow} " +
                        "glAttached=${gl?.isAttachedToWindow}",
                )
            }

            // The size is recorded before the runnable runs, so the next call compares against
            // this size even if the posted work has not executed yet.
            lastLayoutWidth.value = w
            lastLayoutHeight.value = h
            // The flags and the GL view captured now are carried over unchanged; the runnable acts
            // on them later on the view's thread.
            view.post(
                StableInteractive3dMapViewRefreshRunnable(
                    shouldLayout = needsLayout,
                    shouldRefreshAfterResume = shouldRefreshAfterResume,
                    containerView = view,
                    remoteTracker = remoteTracker,
                    fragment = interactiveFragment,
                    w = w,
                    h = h,
                    glSurfaceView = gl,
                    resumeGeneration = resumeGeneration,
                    fragmentResetKey = fragmentResetKey,
                    lastResumeGenerationApplied = lastResumeGenerationApplied,
                    sceneState = sceneState,
                    cameraControlType = cameraControlType,
                    cameraDataProvider = cameraDataProvider,
                    preferBatchedRendering = preferBatchedRendering,
                    refresh = refresh,
                    resumeGenerationInlined = resumeGenerationInlined,
                    lastResumeRecoveryGenerationInlined = lastResumeRecoveryGenerationInlined,
                ),
            )
        }
    }
}
