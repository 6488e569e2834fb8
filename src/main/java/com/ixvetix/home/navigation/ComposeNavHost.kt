/*
 * Builds the top-level Compose screen: a Scaffold with a bottom bar hosts a NavHost whose routes
 * come from navigationGraph, and the status bar protection, caller content and a fullscreen
 * overlay are stacked over it in one Box. The deprecated overload only creates a remembered
 * controller and passes it to the main overload. Because later Box children draw above earlier
 * ones, the overlay is always topmost.
 */
package com.ixvetix.home.navigation

import androidx.compose.animation.core.snap
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController

import com.ixvetix.common.logging.Log
import com.ixvetix.home.StatusBarProtection
import com.ixvetix.home.navigation.destination.Navigatable
import com.ixvetix.irobotui.FullscreenOverlay
import com.ixvetix.irobotui.SingleStoreOwner
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.testId

/**
 * The controller is made here by rememberNavController, so callers of this overload have no handle
 * to navigate with it.
 */
@Deprecated("Use ComposeNavHost within [ComposeHostAcitivty]")
@Composable
fun ComposeNavHost(
    modifier: Modifier = Modifier,
    startDestination: Navigatable,
    content: @Composable () -> Unit = {},
) {
    ComposeNavHost(
        modifier = modifier,
        navController = rememberNavController(),
        startDestination = startDestination,
        content = content,
    )
}

@Composable
fun ComposeNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    startDestination: Navigatable,
    content: @Composable () -> Unit = {},
) {
    // Runs on every recomposition of this function, so the message can repeat for the same host.
    Log.getGlobalLogger().d("ComposeNavHost", "Navhost with default route: `$startDestination`")
    Box {
        // Only the bottom inset of innerPadding goes to the NavHost because topBar is empty,
        // imePadding keeps screens above the keyboard, and the snap() specs swap destinations in
        // one frame with no visible fade.
        Scaffold(
            modifier = modifier
                .testId("scaffold")
                .background(LocalColorScheme.current.surfaceL1)
                .navigationBarsPadding(),
            topBar = {},
            bottomBar = { BottomBar() },
            containerColor = LocalColorScheme.current.surfaceBg,
            contentColor = LocalColorScheme.current.contentPrimary,
        ) { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = startDestination,
                modifier =
                Modifier
                    .testId("navhost")
                    .imePadding()
                    .padding(bottom = innerPadding.calculateBottomPadding()),
                enterTransition = { fadeIn(animationSpec = snap(), initialAlpha = 0f) },
                exitTransition = { fadeOut(animationSpec = snap(), targetAlpha = 0f) },
            ) {
                navigationGraph(this)
            }
        }
        // Drawn after the Scaffold so it sits over the top edge of the screens.
        StatusBarProtection()
        Box {
            // Caller content lies above the navigation screens but under the overlay.
            content()
        }
        // Last child, so the overlay covers everything else in the Box.
        SingleStoreOwner { FullscreenOverlay() }
    }
}
