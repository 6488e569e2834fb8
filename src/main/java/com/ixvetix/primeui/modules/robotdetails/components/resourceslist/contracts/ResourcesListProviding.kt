/*
 * Contract for a resources list source: it publishes screen state as a StateFlow and receives item
 * clicks and answers from the PDF download dialog.
 */
package com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface ResourcesListProviding: ParamInit<ResourcesListParams?> {
    val state: StateFlow<ResourcesListUiState>
    fun onClick(item: RobotDetailsResource)
    fun onDownloadPdfConfirmed()
    fun onDownloadPdfDismissed()
}
