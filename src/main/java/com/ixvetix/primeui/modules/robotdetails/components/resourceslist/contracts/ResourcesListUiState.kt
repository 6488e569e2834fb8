/*
 * Holds everything the resources list screen draws, including the loading flag, the resource
 * entries, and whether the PDF download dialog is open and for which link.
 */
package com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts

data class ResourcesListUiState(
    val isLoading: Boolean = false,
    val assetName: String = "",
    val resourcesList: List<RobotDetailsResource> = emptyList(),
    val showDownloadPdfDialog: Boolean = false,
    val pendingPdfUrl: String? = null,
) {
	companion object {
		/**
		 * Fixed sample that lists all seven resources in declaration order, with loading off, the
		 * dialog hidden and no pending link.
		 */
		fun mock() = ResourcesListUiState(
			isLoading = false,
			resourcesList = listOf(
				RobotDetailsResource.Settings,
				RobotDetailsResource.Health,
				RobotDetailsResource.Guide,
				RobotDetailsResource.GettingStarted,
				RobotDetailsResource.Select,
				RobotDetailsResource.Contact,
				RobotDetailsResource.GetReady
			)
		)
	}
}
