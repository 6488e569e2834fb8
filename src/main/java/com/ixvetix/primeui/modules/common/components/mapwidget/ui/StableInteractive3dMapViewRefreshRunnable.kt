/*
 * Carries out, at a later point on the view's thread, the layout and resume decisions made by the
 * container callback. When layout or a resume refresh is due and the container is attached, a
 * resume causes the scene and camera settings to be applied again. It then triggers a refresh and
 * render, schedules resume recovery once per generation, and marks the generation as applied
 * before requesting layout. Separately, when the captured GL surface has come off the window while
 * the fragment and container have not, it bumps fragmentResetKey so observers of that state see a
 * new key.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentContainerView
import com.badlogic.gdx.backends.android.surfaceview.GLTextureView
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.primelogger

class StableInteractive3dMapViewRefreshRunnable(
    private val shouldLayout: Boolean,
    private val shouldRefreshAfterResume: Boolean,
    private val containerView: FragmentContainerView,
    private val remoteTracker: StableGdxRemoteTracker,
    private val fragment: StableInteractive3dFragment,
    private val w: Int,
    private val h: Int,
    private val glSurfaceView: GLTextureView?,
    private val resumeGeneration: MutableIntState,
    private val fragmentResetKey: MutableState<Int>,
    private val lastResumeGenerationApplied: MutableIntState,
    private val sceneState: SceneState?,
    private val cameraControlType: CameraControlType,
    private val cameraDataProvider: OrthographicCamera3dDataProvider,
    private val preferBatchedRendering: Boolean,
    private val refresh: () -> Unit,
    private val resumeGenerationInlined: MutableIntState,
    private val lastResumeRecoveryGenerationInlined: MutableIntState,
) : Runnable {
    override fun run() {
        // With neither flag set, the code goes straight to the detached-surface check below.
        if (shouldLayout || shouldRefreshAfterResume) {
            // If the container is detached, nothing is applied and lastResumeGenerationApplied
            // stays behind, so the next callback still sees a pending resume refresh.
            if (containerView.isAttachedToWindow) {
                if (shouldRefreshAfterResume) {
                    remoteTracker.logSessionEvent(
                        key = "resume_refresh:update:${resumeGeneration.intValue}",
                        message = "resume_refresh source=update " +
                            "generation=${resumeGeneration.intValue} " +
                            "fragmentResetKey=${fragmentResetKey.value} " +
                            "fragmentHash=${System.identityHashCode(fragment)} " +
                            "container=${w}x$h " +
                            "gl=${glSurfaceView?.width}x${glSurfaceView?.height} " +
                            "viewAttached=${containerView.isAttachedToWindow}",
                    )
                    // These are the same configuration steps the callback already ran, applied
                    // again as part of the resume.
                    fragment.setSceneLiveData(sceneState)
                    fragment.setCameraControlType(cameraControlType)
                    fragment.setCameraDataProvider(cameraDataProvider)
                    if (preferBatchedRendering) {
                        MapRenderKitRenderMode.patchBatchedSorterWhenReady(
                            fragment = fragment,
                            renderer = fragment.rendererForPatching(),
                        )
                    }
                    (fragment.view as? GLTextureView)?.let { view ->
                        refreshAndRender3dMap(
                            interactive3dFragment = fragment,
                            gdxGlSurfaceView = view,
                            refresh = refresh,
                        )
                        view.post(
                            RefreshAndRenderRunnable(fragment, view, refresh),
                        )
                        // Uses the counters shared with the callback, so whichever of the two
                        // reaches a new generation first schedules its recovery and the other
                        // skips it.
                        if (resumeGenerationInlined.intValue > 0 &&
                            resumeGenerationInlined.intValue != lastResumeRecoveryGenerationInlined.intValue
                        ) {
                            lastResumeRecoveryGenerationInlined.intValue = resumeGenerationInlined.intValue
                            scheduleResumeRecovery(
                                interactive3dFragment = fragment,
                                gdxGlSurface = view,
                                onDemandRenderKick = refresh,
                            )
                        }
                    }
                    // This is the surface captured when the callback ran, which is not necessarily
                    // the fragment's current view.
                    glSurfaceView?.requestRender()
                    // Once this is set, the callback computes shouldRefreshAfterResume as false
                    // until resumeGeneration changes again.
                    lastResumeGenerationApplied.intValue = resumeGeneration.intValue
                }
                // Runs for both a size-driven layout and a resume refresh, as long as the
                // container is attached.
                containerView.requestLayout()
            }
        }
        // This check runs whatever the flags above were, but only if a GL surface was captured at
        // callback time.
        if (glSurfaceView != null && !glSurfaceView.isAttachedToWindow && !fragment.isDetached && containerView.isAttachedToWindow) {
            remoteTracker.logSessionEvent(
                key = "detached_surface_recreate",
                message = "detached_surface_recreate fragmentResetKey=${fragmentResetKey.value} " +
                    "nextFragmentResetKey=${fragmentResetKey.value + 1} " +
                    "fragmentHash=${System.identityHashCode(fragment)} " +
                    "container=${containerView.width}x${containerView.height} " +
                    "gl=${glSurfaceView.width}x${glSurfaceView.height} " +
                    "viewAttached=${containerView.isAttachedToWindow}",
            )
            primelogger?.e(
                "StableGdxFragment",
                "GdxFragmentView found detached GLSurfaceView! Recreating fragment to recover.",
            )
            // For example, 3 becomes 4, which matches the nextFragmentResetKey value written to
            // the log just above.
            fragmentResetKey.value += 1
        }
    }
}
