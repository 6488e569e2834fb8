/*
 * Keeps reusable composable lambdas for the resources list: button labels and a title for the PDF
 * download dialog, plus a preview entry point. Each one renders a string resource through
 * StyledText with centered text.
 */
package com.ixvetix.primeui.modules.robotdetails.components.resourceslist.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.style.TextAlign
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.R

object ResourcesListViewComposables {
	/**
	 * The RowScope receiver lets this lambda fill a button's row content slot.
	 */
	val downloadPdfButtonLabel: @Composable RowScope.() -> Unit = {
		StyledText(
			text(StringResource.Id(R.string.download_pdf)),
			typography = StyledTypography.bodyL,
			textAlign = TextAlign.Center
		)
	}

	val cancelButtonLabel: @Composable RowScope.() -> Unit = {
		StyledText(
			text(StringResource.Id(R.string.cancel)),
			typography = StyledTypography.bodyL,
			textAlign = TextAlign.Center
		)
	}

	/**
	 * Has no receiver, so it fits a plain content slot such as a dialog title; it uses titleS
	 * where the labels use bodyL.
	 */
	val downloadPdfDialogTitle: @Composable () -> Unit = {
		StyledText(
			text(StringResource.Id(R.string.owners_guide_alert_title)),
			typography = StyledTypography.titleS,
			textAlign = TextAlign.Center
		)
	}

	/**
	 * Passes ResourcesListView a boolean state that starts as false and is kept across
	 * recompositions by remember.
	 */
	val resourcesListViewPreview: @Composable () -> Unit = {
		val state = remember { mutableStateOf(false) }
		ResourcesListView(state)
	}
}
