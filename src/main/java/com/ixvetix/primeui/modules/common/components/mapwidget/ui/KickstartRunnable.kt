/*
 * Checks whether a hosted GL map view still matches its laid-out container and whether a new
 * resume generation is waiting to be applied. If either holds, it logs a session event and asks
 * the container to lay out again. A new generation also rebinds the scene, camera control and
 * camera data to the fragment, renders now and on a later frame, and may schedule resume recovery.
 * The int states passed in are shared with other code: this class reads the generation counters
 * and writes the applied and recovery markers, so each generation is handled once per marker.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.badlogic.gdx.backends.android.surfaceview.GLTextureView
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.scene.SceneState
import kotlin.jvm.internal.Ref

class KickstartRunnable(
    private val fragment: Fragment,
    private val containerView: Ref.ObjectRef<FragmentContainerView>,
    private val shouldHostFragment: Boolean,
    private val remoteTracker: StableGdxRemoteTracker,
    private val resumeGenerationDelegate: MutableIntState,
    private val lastResumeGenerationAppliedDelegate: MutableIntState,
    private val fragmentResetKeyDelegate: MutableState<Int>,
    private val sceneState: SceneState,
    private val cameraControlType: CameraControlType,
    private val cameraDataProvider: OrthographicCamera3dDataProvider,
    private val preferBatchedRendering: Boolean,
    private val refresh: () -> Unit,
    private val resumeGenerationDelegateInlined: MutableIntState,
    private val lastResumeRecoveryGenerationDelegateInlined: MutableIntState
) : Runnable {
    override fun run() {
        // With no view, or a view that is not a GLTextureView, glView is null, which counts as
        // needing recovery below.
        val glView = fragment.view as? GLTextureView
        // The reason text is used only in log keys and messages; it has no effect on which branch
        // runs.
        val recoveryReason =
            glRecoveryReason(glView, containerView.element.width, containerView.element.height)
        // The counters differ in either direction, for example generation 3 against applied 2.
        val generationChanged =
            ((if (resumeGenerationDelegate.intValue != lastResumeGenerationAppliedDelegate.intValue) 1 else 0)
                    != 0)
        // Recovery is needed when the laid-out container's GL view is missing, detached or out of size.
        val recoveryNeeded = when {
            // These guards come first, so a container that is not hosting, not attached or has
            // zero size never asks for recovery, and the GL checks run only on a real layout.
            !shouldHostFragment -> false
            !containerView.element.isAttachedToWindow -> false
            containerView.element.width <= 0 -> false
            containerView.element.height <= 0 -> false
            glView == null -> true
            !glView.isAttachedToWindow -> true
            // For example, a 1080x1920 container with a 1080x1800 GL view needs recovery because
            // the heights differ.
            glView.width != containerView.element.width -> true
            glView.height != containerView.element.height -> true
            else -> false
        }
        val kickstartConsumed =
            (resumeGenerationDelegate.intValue > 0 && resumeGenerationDelegate.intValue == lastResumeGenerationAppliedDelegate.intValue
                    && recoveryNeeded)
        if (recoveryNeeded || generationChanged) {
            if (recoveryNeeded) {
                remoteTracker.logSessionEvent(
                    key = "recovery_layout:kickstart:$recoveryReason",
                    message = "recovery_layout source=kickstart reason=$recoveryReason fragmentResetKey=${fragmentResetKeyDelegate.value} fragmentHash=${
                        System.identityHashCode(fragment)
                    } container=${containerView.element.width}x${containerView.element.height} gl=${glView?.width}x${glView?.height} containerAttached=${containerView.element.isAttachedToWindow} glAttached=${glView?.isAttachedToWindow}"
                )
            }
            if (generationChanged) {
                remoteTracker.logSessionEvent(
                    key = "resume_refresh:kickstart:${resumeGenerationDelegate.intValue}",
                    message = "resume_refresh source=kickstart generation=${resumeGenerationDelegate.intValue} fragmentResetKey=${fragmentResetKeyDelegate.value} fragmentHash=${
                        System.identityHashCode(
                            fragment
                        )
                    } container=${containerView.element.width}x${containerView.element.height} gl=${glView?.width}x${glView?.height} containerAttached=${containerView.element.isAttachedToWindow}"
                )

                (fragment as? StableInteractive3dFragment)?.let { stableFragment ->
                    stableFragment.setSceneLiveData(sceneState)
                    // These setters run before the render calls below, so the first render already
                    // has the current scene and camera inputs.
                    stableFragment.setCameraControlType(cameraControlType)
                    stableFragment.setCameraDataProvider(cameraDataProvider)
                    if (preferBatchedRendering) {
                        MapRenderKitRenderMode.patchBatchedSorterWhenReady(
                            stableFragment,
                            stableFragment.rendererForPatching()
                        )
                    }
                    (stableFragment.view as? GLTextureView)?.let { stableGlView ->
                        refreshAndRender3dMap(stableFragment, stableGlView, refresh)
                        // A second refresh is posted to the view's queue, so it runs after work
                        // already queued there as well as the render made just above.
                        stableGlView.post(
                            RefreshAndRenderRunnable(
                                stableFragment,
                                stableGlView,
                                refresh
                            )
                        )
                        // Generation 0 never triggers recovery. The marker is written before
                        // scheduling, so each generation schedules recovery at most once.
                        if (resumeGenerationDelegateInlined.intValue > 0 && resumeGenerationDelegateInlined.intValue != lastResumeRecoveryGenerationDelegateInlined.intValue) {
                            lastResumeRecoveryGenerationDelegateInlined.intValue =
                                resumeGenerationDelegateInlined.intValue
                            scheduleResumeRecovery(stableFragment, stableGlView, refresh)
                        }
                    }
                }
                // A frame is requested even when the fragment is not a
                // StableInteractive3dFragment; a null glView skips this.
                glView?.requestRender()
                // After this, later runs see no change until the generation moves again.
                lastResumeGenerationAppliedDelegate.intValue = resumeGenerationDelegate.intValue
            }
            containerView.element.requestLayout()
        }
        // Runs independently of the branch above and only logs the case.
        if (kickstartConsumed) {
            remoteTracker.logSessionEvent(
                key = "resume_refresh_consumed:kickstart:${resumeGenerationDelegate.intValue}:$recoveryReason",
                message = "resume_refresh_consumed source=kickstart generation=${resumeGenerationDelegate.intValue} reason=$recoveryReason fragmentResetKey=${fragmentResetKeyDelegate.value} fragmentHash=${
                    System.identityHashCode(fragment)
                } container=${containerView.element.width}x${containerView.element.height} gl=${glView?.width}x${glView?.height} containerAttached=${containerView.element.isAttachedToWindow} glAttached=${glView?.isAttachedToWindow}"
            )
        }
    }
}
