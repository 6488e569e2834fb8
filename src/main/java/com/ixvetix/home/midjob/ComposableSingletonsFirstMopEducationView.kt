package com.ixvetix.home.midjob

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import kotlinx.coroutines.delay

/**
 * Static singletons for composable lambdas.
 * They are used to avoid duplicating synthetic classes for each composable lambda.
 */
internal object ComposableSingletonsFirstMopEducationView {

	/**
	 * Ignores both arguments, so the content is identical for every sheet size and open state.
	 */
	val lambda643685226: @Composable BoxScope.(SheetSize, MutableState<Boolean>) -> Unit =
			{ sheetSize, sheetOpened ->
				FirstMopEducationView()
			}

	val lambda940791757: @Composable () -> Unit =
			{
				val sheetOpened: MutableState<Boolean> = remember {
					// Starts open, so the sheet shows on first composition.
					mutableStateOf(true)
				}

				// Reopens the sheet one second after it has been dismissed
				LaunchedEffect(sheetOpened.value) {
					if (!sheetOpened.value) {
						delay(1000L)
						sheetOpened.value = true
					}
				}

				FirstMopEducationViewBottomSheet(sheetOpened.value) {
					// Setting false changes the effect key, restarting the one-second reopen
					// timer.
					sheetOpened.value = false
				}
			}
}
