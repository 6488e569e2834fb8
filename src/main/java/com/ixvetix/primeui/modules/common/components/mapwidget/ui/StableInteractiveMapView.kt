/*
 * Hosts a map fragment inside a FragmentContainerView created through AndroidView, adding it to
 * the parent FragmentManager while the host lifecycle is at least STARTED and removing it
 * otherwise. A lifecycle observer counts ON_RESUME events in resumeGeneration. Both the
 * AndroidView update block and a check posted from the fragment effect compare that count with
 * lastHandledGeneration, so the fragment's inputs are reapplied and a render is requested once per
 * resume. Both paths also request a layout when the GLTextureView is missing, detached or sized
 * differently from the container. A GL view found detached while the container is attached bumps
 * recoveryVersion, which makes the effect remove the fragment and create a new one.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.badlogic.gdx.backends.android.surfaceview.GLTextureView
import com.ixvetix.irobotui.disableComposeInteropFocus
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.modules.myhome.components.midjobcard.ui.blockBringIntoView

/**
 * Hosts the libGDX renderer inside a [FragmentContainerView] so its GL surface lifespan is
 * decoupled from Compose recomposition.
 *
 *  - While the host lifecycle is at least STARTED the map fragment is created or reused;
 *    otherwise it is removed.
 *  - After a resume the fragment's inputs are reapplied and `requestRender()` is invoked.
 *  - A detached GL surface forces the fragment to be recreated.
 */
@Composable
fun StableInteractiveMapView(
    sceneState: SceneState,
    cameraState: CameraState,
    inputHandlers: List<(InputAction) -> Boolean>,
    cameraDataProvider: Camera2DDataProvider? = null,
    showFps: Boolean = false,
    screenName: String,
    isLive: Boolean,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so this logs once each time the composable enters composition; nothing is
    // logged while primelogger is null.
    LaunchedEffect(Unit) {
        primelogger?.remote("StableGlContainer", "Showing 2d map on $screenName isLive=$isLive", null)
    }
    // Plain remember, not saveable, so this restarts at 0 when the composable is recreated. It is
    // bumped only by the detached-surface path below. Because it keys the fragment effect and the
    // per-session trackers, one bump both replaces the fragment and resets those trackers.
    val recoveryVersion = remember { mutableStateOf(0) }
    val currentContext = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // True in both STARTED and RESUMED. The state is read as Compose state, so crossing the
    // STARTED boundary recomposes and restarts the fragment effect, which is keyed on this value.
    val isResumed = lifecycleOwner.lifecycle
        .currentStateAsState()
        .value
        .isAtLeast(Lifecycle.State.STARTED)
    // A new tracker is created whenever screenName or isLive changes, and the old one is dropped.
    val sessionTracker = remember(screenName, isLive) {
        StableGdxRemoteTracker(screenName, false, isLive)
    }
    // Not keyed, so the count survives pauses and recoveries. It only grows and is compared with
    // lastHandledGeneration, never reset.
    val resumeGeneration = remember { mutableIntStateOf(0) }
    // Re-created as -1 on every pause, resume or recovery. A fresh tracker therefore always
    // differs from resumeGeneration, which forces one refresh after each such reset. Example:
    // resumeGeneration 3 and handled -1 trigger a refresh, after which handled becomes 3.
    val lastHandledGeneration = remember(recoveryVersion.value, isResumed) { mutableIntStateOf(-1) }
    // Starts at -1 with the same keys, so the first positive container size seen after a reset
    // always counts as a change.
    val lastMeasuredWidth = remember(recoveryVersion.value, isResumed) { mutableStateOf(-1) }
    val lastMeasuredHeight = remember(recoveryVersion.value, isResumed) { mutableStateOf(-1) }

    // Keyed on the owner, so a different owner gets its own observer. Removing the observer on
    // dispose keeps the old lifecycle from holding this closure. When it is added to an already
    // resumed owner, LifecycleRegistry replays events up to the current state, so one resume is
    // counted at once.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Counts every ON_RESUME; the paths below treat any gap between this and
                // lastHandledGeneration as a pending refresh.
                resumeGeneration.intValue += 1
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    val parentView = LocalView.current
    // Resolved once per host view. The view must sit inside a fragment or a FragmentActivity, or
    // the lookup throws.
    val parentFragmentManager = remember(parentView) {
        FragmentManager.findFragmentManager(parentView)
    }!!
    // Assigned by the AndroidView factory and update blocks and read by the effects below.
    lateinit var containerView: FragmentContainerView
    // rememberSaveable keeps the same id across configuration changes and saved-state restoration,
    // so findFragmentById below can find a fragment the manager restored into this container.
    val glContainerViewId = rememberSaveable {
        View.generateViewId()
    }
    // The factory runs once per container. The update block runs after it and again on
    // recomposition or when Compose state it reads changes, such as the generation counters and
    // the last measured size.
    AndroidView(
        modifier = modifier.blockBringIntoView(true),
        factory = {
            FragmentContainerView(currentContext)
                .apply { id = glContainerViewId }
                .also { containerView = it }
        },
        update = { view ->
            view.disableComposeInteropFocus()
            containerView = view
            val fragmentToUpdate = view.getFragment<Fragment?>()
            if (isResumed && fragmentToUpdate != null) {
                // Focus handling is disabled on the fragment's own view as well as on the
                // container.
                fragmentToUpdate.view?.disableComposeInteropFocus()
                (fragmentToUpdate as StableInteractiveMapFragment).apply {
                    // Pushing the current parameters on every update lets new scene, camera or
                    // input values reach a fragment that already exists.
                    setInputHandlers(inputHandlers)
                    setCameraLiveData(cameraState)
                    setCameraDataProvider(cameraDataProvider)
                    setSceneLiveData(sceneState)
                }
                // Both are 0 before the container's first layout, which keeps shouldKickstart
                // false.
                val measuredWidth = view.width
                val measuredHeight = view.height
                // Null when the fragment has no view yet or its view is not a GLTextureView;
                // needsLayoutRecovery then becomes true.
                val gdxView = fragmentToUpdate.view as? GLTextureView
                val updateReason = glRecoveryReason(gdxView, measuredWidth, measuredHeight)
                // True when the GL view is missing or detached, or when its size differs from the
                // container. Example: container 1080x600 with the GL view at 1080x0 gives true.
                val needsLayoutRecovery = !(gdxView != null &&
                    gdxView.isAttachedToWindow &&
                    gdxView.width == measuredWidth &&
                    gdxView.height == measuredHeight)
                // Example: resumeGeneration 2 with lastHandledGeneration 1 means one resume has
                // not been handled yet.
                val shouldInvalidate =
                    resumeGeneration.intValue != lastHandledGeneration.intValue
                // The resume is already handled but the GL view still does not match an attached
                // container; this only affects logging.
                val shouldConsumeResumeRefresh = resumeGeneration.intValue > 0 &&
                    resumeGeneration.intValue == lastHandledGeneration.intValue &&
                    needsLayoutRecovery &&
                    view.isAttachedToWindow
                // Fires only for a positive size that differs from the last recorded one. Example:
                // container 1080x600, last size -1x-1 and no GL view give true. A later update at
                // the same 1080x600 gives false even if the mismatch remains.
                val shouldKickstart = measuredWidth > 0 && measuredHeight > 0 &&
                    (measuredWidth != lastMeasuredWidth.value || measuredHeight != lastMeasuredHeight.value) &&
                    isResumed &&
                    needsLayoutRecovery
                if (shouldKickstart) {
                    sessionTracker.logSessionEvent(
                        "recovery_layout:update:$updateReason",
                        "recovery_layout source=update " +
                            "reason=$updateReason " +
                            "fragmentResetKey=${recoveryVersion.value} " +
                            "fragmentHash=${System.identityHashCode(fragmentToUpdate)} " +
                            "container=${measuredWidth}x${measuredHeight} " +
                            "gl=${gdxView?.width}x${gdxView?.height} " +
                            "viewAttached=${view.isAttachedToWindow} " +
                            "glAttached=${gdxView?.isAttachedToWindow} " +
                            "inLayout=${view.isInLayout} " +
                            "lastContainer=${lastMeasuredWidth.value}x${lastMeasuredHeight.value}"
                    )
                }
                // Logging only; the posted block below does not depend on this flag.
                if (shouldConsumeResumeRefresh) {
                    sessionTracker.logSessionEvent(
                        "resume_refresh_consumed:update:${resumeGeneration.intValue}:$updateReason",
                        "resume_refresh_consumed source=update " +
                            "generation=${resumeGeneration.intValue} " +
                            "reason=$updateReason " +
                            "fragmentResetKey=${recoveryVersion.value} " +
                            "fragmentHash=${System.identityHashCode(fragmentToUpdate)} " +
                            "container=${measuredWidth}x${measuredHeight} " +
                            "gl=${gdxView?.width}x${gdxView?.height} " +
                            "viewAttached=${view.isAttachedToWindow} " +
                            "glAttached=${gdxView?.isAttachedToWindow}"
                    )
                }
                // Remember the last container size so a layout recovery is only requested when it changes.
                lastMeasuredWidth.value = measuredWidth
                lastMeasuredHeight.value = measuredHeight
                // View.post runs this after the update block returns; on a detached view it is
                // queued until the view is attached. The flags are captured now, but the counters
                // are read again when the block runs.
                view.post {
                    if (shouldKickstart || shouldInvalidate) {
                        // Attachment is checked again because it can change between posting and
                        // running.
                        if (view.isAttachedToWindow) {
                            if (shouldInvalidate) {
                                val invalidateReason = "resume_refresh:update:${resumeGeneration.intValue}"
                                sessionTracker.logSessionEvent(
                                    invalidateReason,
                                    "resume_refresh source=update " +
                                        "generation=${resumeGeneration.intValue} " +
                                        "fragmentResetKey=${recoveryVersion.value} " +
                                        "fragmentHash=${System.identityHashCode(fragmentToUpdate)} " +
                                        "container=${measuredWidth}x${measuredHeight} " +
                                        "gl=${gdxView?.width}x${gdxView?.height} " +
                                        "viewAttached=${view.isAttachedToWindow}"
                                )
                                (fragmentToUpdate as StableInteractiveMapFragment).apply {
                                    // Inputs are reapplied before the render request so the
                                    // refreshed frame uses the latest state.
                                    setInputHandlers(inputHandlers)
                                    setCameraLiveData(cameraState)
                                    setCameraDataProvider(cameraDataProvider)
                                    setSceneLiveData(sceneState)
                                }
                                gdxView?.requestRender()
                                // Marks the generation current at run time as handled, so later
                                // updates and the effect's posted check do not refresh again for
                                // it.
                                lastHandledGeneration.intValue = resumeGeneration.intValue
                            }
                            // A layout is requested for both a size recovery and a resume refresh.
                            view.requestLayout()
                        }
                    }
                    // The GL view has lost its window while its fragment is still attached, which
                    // this code treats as a lost surface.
                    if (gdxView != null &&
                        !gdxView.isAttachedToWindow &&
                        !fragmentToUpdate.isDetached
                    ) {
                        // Recreation is skipped while the container itself is off-window, because
                        // then a detached GL view is expected.
                        if (view.isAttachedToWindow) {
                            val surfaceRecreateReason = "detached_surface_recreate"
                            sessionTracker.logSessionEvent(
                                surfaceRecreateReason,
                                "detached_surface_recreate " +
                                    "fragmentResetKey=${recoveryVersion.value} " +
                                    "nextFragmentResetKey=${recoveryVersion.value + 1} " +
                                    "fragmentHash=${System.identityHashCode(fragmentToUpdate)} " +
                                    "container=${view.width}x${view.height} " +
                                    "gl=${gdxView.width}x${gdxView.height} " +
                                    "viewAttached=${view.isAttachedToWindow}"
                            )
                            primelogger?.e(
                                "StableGdxFragment",
                                "GdxFragmentView found detached GLSurfaceView! Recreating fragment to recover."
                            )
                            // Changing this key disposes the fragment effect, whose onDispose
                            // removes the fragment. The rerun then finds no fragment and creates a
                            // new one, and the keyed trackers restart at -1.
                            recoveryVersion.value++
                        }
                    }
                }
            }
        }
    )

    // Keyed only on the reset key and host state: creates or reuses the fragment while hosted
    // and removes it otherwise.
    DisposableEffect(recoveryVersion.value, isResumed) {
        // Lookup is by the saveable container id, so a fragment restored after recreation is
        // reused rather than duplicated.
        val fragment = parentFragmentManager.findFragmentById(containerView.id)

        sessionTracker.onHostStateChanged(
            isResumed,
            fragment,
            parentFragmentManager.isStateSaved,
            containerView.id
        )

        // When the host is below STARTED, the fragment is removed immediately. State loss is
        // allowed because a stopped host may already have saved its state, and commitNow would
        // throw then.
        if (!isResumed) {
            if (fragment != null) {
                sessionTracker.logSessionEvent(
                    "pause_remove_fragment",
                    "pause_remove_fragment fragmentHash=${System.identityHashCode(fragment)} " +
                        "fragmentViewPresent=${fragment.view != null} " +
                        "stateSaved=${parentFragmentManager.isStateSaved} " +
                        "containerId=${containerView.id}"
                )
                parentFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss()
            }
            // Nothing was added on this path, so dispose has no work to do.
            return@DisposableEffect onDispose {
                // Nothing to undo on dispose.
            }
        }

        // Captured by onDispose. It is set only when the fragment was added after state was saved,
        // and cleared once that fragment reaches onStart. Until then, dispose removes it even if
        // state is still saved.
        var removeEvenIfStateIsSaved = false
        val hostedFragment: Fragment
        if (fragment == null) {
            // showFps is applied only when the fragment is created; later changes reach only
            // fragments created afterwards.
            val newFragment = StableInteractiveMapFragment(sceneState, cameraState, inputHandlers, cameraDataProvider)
                .apply { setShowFPS(showFps) }
            hostedFragment = newFragment
            primelogger?.e("StableGdxFragment", "creating new gdx fragment")
            val transaction = parentFragmentManager.beginTransaction()
                .add(containerView, newFragment, newFragment.id.toString())
            // commitNow throws after state is saved, so that case commits allowing state loss and
            // arms the removal flag.
            if (parentFragmentManager.isStateSaved) {
                removeEvenIfStateIsSaved = true
                newFragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        removeEvenIfStateIsSaved = false
                        newFragment.lifecycle.removeObserver(this)
                    }
                })
                // Commits run synchronously so the fragment is in the manager before
                // onContainerAvailable and the input setters below.
                transaction.commitNowAllowingStateLoss()
            } else {
                transaction.commitNow()
            }
            sessionTracker.logSessionEvent(
                "fragment_created",
                "fragment_created fragmentResetKey=${recoveryVersion.value} " +
                    "stateSaved=${parentFragmentManager.isStateSaved} " +
                    "fragmentHash=${System.identityHashCode(hostedFragment)} " +
                    "containerId=${containerView.id}"
            )
        } else {
            hostedFragment = fragment
            sessionTracker.logSessionEvent(
                "fragment_reused",
                "fragment_reused fragmentResetKey=${recoveryVersion.value} " +
                    "fragmentHash=${System.identityHashCode(hostedFragment)} " +
                    "fragmentViewPresent=${hostedFragment.view != null} " +
                    "containerId=${containerView.id}"
            )
        }
        // Tells the manager the container is available, so fragments assigned to its id can place
        // their views in it.
        parentFragmentManager.onContainerAvailable(containerView)

        (hostedFragment as? StableInteractiveMapFragment)?.apply {
            setInputHandlers(inputHandlers)
            setCameraLiveData(cameraState)
            setCameraDataProvider(cameraDataProvider)
            setSceneLiveData(sceneState)
        }

        // Posted so the container's width and height are read after it has been laid out.
        containerView.post {
            val gdxView = hostedFragment.view as? GLTextureView
            val currentContainerWidth = containerView.width
            val currentContainerHeight = containerView.height
            val reason = glRecoveryReason(gdxView, currentContainerWidth, currentContainerHeight)
            // Same pending-resume rule as the update block; both paths share
            // lastHandledGeneration, so whichever runs first handles the resume.
            val shouldInvalidate = resumeGeneration.intValue != lastHandledGeneration.intValue
            // Unlike the update block, this ignores the last measured size and also requires the
            // container to be attached.
            val shouldRequestLayout = isResumed &&
                containerView.isAttachedToWindow &&
                containerView.width > 0 &&
                containerView.height > 0 &&
                !(gdxView != null &&
                    gdxView.isAttachedToWindow &&
                    gdxView.width == containerView.width &&
                    gdxView.height == containerView.height)
            val shouldConsumeResumeRefresh = resumeGeneration.intValue > 0 &&
                resumeGeneration.intValue == lastHandledGeneration.intValue &&
                shouldRequestLayout

            // Returns early only when neither a layout nor a refresh is needed. When a handled
            // resume still shows a mismatch, it logs first; shouldRequestLayout is then true, so
            // execution continues to the layout request.
            if ((!shouldRequestLayout && !shouldInvalidate) || shouldConsumeResumeRefresh) {
                if (shouldConsumeResumeRefresh) {
                    sessionTracker.logSessionEvent(
                        "resume_refresh_consumed:kickstart:${resumeGeneration.intValue}:$reason",
                        "resume_refresh_consumed source=kickstart " +
                            "generation=${resumeGeneration.intValue} " +
                            "reason=$reason " +
                            "fragmentResetKey=${recoveryVersion.value} " +
                            "fragmentHash=${System.identityHashCode(hostedFragment)} " +
                            "container=${containerView.width}x${containerView.height} " +
                            "gl=${gdxView?.width}x${gdxView?.height} " +
                            "containerAttached=${containerView.isAttachedToWindow} " +
                            "glAttached=${gdxView?.isAttachedToWindow}"
                    )
                }
                if (!shouldRequestLayout && !shouldInvalidate) return@post
            }

            if (shouldRequestLayout) {
                sessionTracker.logSessionEvent(
                    "recovery_layout:kickstart:$reason",
                    "recovery_layout source=kickstart reason=$reason " +
                        "fragmentResetKey=${recoveryVersion.value} " +
                        "fragmentHash=${System.identityHashCode(hostedFragment)} " +
                        "container=${containerView.width}x${containerView.height} " +
                        "gl=${gdxView?.width}x${gdxView?.height} " +
                        "containerAttached=${containerView.isAttachedToWindow} " +
                        "glAttached=${gdxView?.isAttachedToWindow}"
                )
            }

            // Same refresh as the update path: reapply inputs, request a render, then mark the
            // generation handled.
            if (shouldInvalidate) {
                sessionTracker.logSessionEvent(
                    "resume_refresh:kickstart:${resumeGeneration.intValue}",
                    "resume_refresh source=kickstart generation=${resumeGeneration.intValue} " +
                        "fragmentResetKey=${recoveryVersion.value} " +
                        "fragmentHash=${System.identityHashCode(hostedFragment)} " +
                        "container=${containerView.width}x${containerView.height} " +
                        "gl=${gdxView?.width}x${gdxView?.height} " +
                        "containerAttached=${containerView.isAttachedToWindow}"
                )
                (hostedFragment as? StableInteractiveMapFragment)?.apply {
                    setInputHandlers(inputHandlers)
                    setCameraLiveData(cameraState)
                    setCameraDataProvider(cameraDataProvider)
                    setSceneLiveData(sceneState)
                }
                gdxView?.requestRender()
                lastHandledGeneration.intValue = resumeGeneration.intValue
            }
            // Reached only when a layout or a refresh is needed, because of the early return
            // above.
            containerView.requestLayout()
        }

        // Runs when recoveryVersion or isResumed changes, or when the composable leaves
        // composition.
        onDispose {
            // A fragment added after state was saved that never reached onStart is removed even
            // though state is still saved.
            if (removeEvenIfStateIsSaved) {
                parentFragmentManager.beginTransaction()
                    .remove(hostedFragment)
                    .commitNowAllowingStateLoss()
            } else if (!parentFragmentManager.isStateSaved) {
                parentFragmentManager.beginTransaction()
                    .remove(hostedFragment)
                    .commitNow()
            }
        }
    }
}
