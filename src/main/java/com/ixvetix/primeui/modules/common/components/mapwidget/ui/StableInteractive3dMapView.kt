package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import com.badlogic.gdx.backends.android.surfaceview.GLTextureView
import com.ixvetix.maprenderkit.renderers.interactive.CameraControlType
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.modules.myhome.components.midjobcard.ui.blockBringIntoView
import kotlin.jvm.internal.Ref

/**
 * Hosts the 3D libGDX renderer in a [FragmentContainerView], like [StableInteractiveMapView] does
 * for 2D: the container's update is [StableInteractive3dMapViewContainerCallback], the hosting
 * effect is [StableInteractive3dFragmentEffect]. [onCameraChange] is the render kick that runs
 * with every refresh. With [immediateForegroundRender] the fragment is hosted from STARTED on,
 * otherwise only while RESUMED.
 */
@Composable
fun StableInteractive3dMapView(
    scene: SceneState,
    cameraControlType: CameraControlType,
    cameraDataProvider: OrthographicCamera3dDataProvider,
    onCameraChange: () -> Unit = {},
    immediateForegroundRender: Boolean = true,
    preferBatchedRendering: Boolean = false,
    screenName: String,
    isLive: Boolean,
) {
    LaunchedEffect(Unit) {
        primelogger?.remote("StableGlContainer", "Showing 3d map on $screenName isLive=$isLive", null)
    }
    MapRenderKitRenderMode.subscribeToBatchedRenderingChanges(screenName, isLive, preferBatchedRendering)

    val fragmentResetKey = remember { mutableStateOf(0) }
    val currentContext = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val hostFromState = if (immediateForegroundRender) Lifecycle.State.STARTED else Lifecycle.State.RESUMED
    val shouldHostFragment = lifecycleOwner.lifecycle.currentStateAsState().value.isAtLeast(hostFromState)
    val remoteTracker = remember(screenName, isLive) { StableGdxRemoteTracker(screenName, true, isLive) }
    // Only ON_RESUME raises it; the applied and recovered generations tell which resume is handled.
    val resumeGeneration = remember { mutableIntStateOf(0) }
    val lastResumeRecoveryGeneration = remember { mutableIntStateOf(0) }
    val lastResumeGenerationApplied = remember(fragmentResetKey.value, shouldHostFragment) { mutableIntStateOf(-1) }
    val lastLayoutWidth = remember(fragmentResetKey.value, shouldHostFragment) { mutableStateOf(-1) }
    val lastLayoutHeight = remember(fragmentResetKey.value, shouldHostFragment) { mutableStateOf(-1) }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                resumeGeneration.intValue += 1
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        StableInteractive3dObserverDisposableEffect(lifecycleOwner, observer)
    }

    val parentView = LocalView.current
    val fragmentManager = remember(parentView) { FragmentManager.findFragmentManager(parentView) }
    val containerView = remember { Ref.ObjectRef<FragmentContainerView?>() }
    // Saved so a restored container keeps its id and finds the fragment the manager restored.
    val glContainerViewId = rememberSaveable { View.generateViewId() }

    AndroidView(
        modifier = Modifier.fillMaxSize().blockBringIntoView(true),
        factory = {
            FragmentContainerView(currentContext)
                .apply { id = glContainerViewId }
                .also { containerView.element = it }
        },
        update = StableInteractive3dMapViewContainerCallback(
            containerView, shouldHostFragment, remoteTracker, resumeGeneration,
            lastResumeGenerationApplied, lastLayoutWidth, lastLayoutHeight, fragmentResetKey,
            scene, cameraControlType, cameraDataProvider, preferBatchedRendering, onCameraChange,
            resumeGeneration, lastResumeRecoveryGeneration,
        ),
    )

    DisposableEffect(
        fragmentResetKey.value,
        shouldHostFragment,
        effect = StableInteractive3dFragmentEffect(
            fragmentManager, containerView, remoteTracker, shouldHostFragment, fragmentResetKey,
            resumeGeneration, lastResumeGenerationApplied, preferBatchedRendering,
            scene, cameraControlType, cameraDataProvider, false,
            scene, cameraControlType, cameraDataProvider, preferBatchedRendering, onCameraChange,
            resumeGeneration, lastResumeRecoveryGeneration,
        ),
    )
}

/**
 * Kicks the renderer and asks the GL view for a frame, while the fragment still shows that view.
 */
internal fun refreshAndRender3dMap(
    interactive3dFragment: StableInteractive3dFragment,
    gdxGlSurfaceView: GLTextureView,
    refresh: () -> Unit,
) {
    if (!interactive3dFragment.isAdded || interactive3dFragment.view !== gdxGlSurfaceView) return
    refresh()
    gdxGlSurfaceView.requestRender()
}

/**
 * After a resume the GL surface can come back before its size is applied, so a few later passes
 * lay it out and render again.
 */
internal fun scheduleResumeRecovery(
    interactive3dFragment: StableInteractive3dFragment,
    gdxGlSurface: GLTextureView,
    onDemandRenderKick: () -> Unit,
) {
    for (delayMs in RESUME_RECOVERY_DELAYS_MS) {
        gdxGlSurface.postDelayed({
            gdxGlSurface.requestLayout()
            refreshAndRender3dMap(interactive3dFragment, gdxGlSurface, onDemandRenderKick)
        }, delayMs)
    }
}

private val RESUME_RECOVERY_DELAYS_MS = longArrayOf(100L, 300L, 600L)
