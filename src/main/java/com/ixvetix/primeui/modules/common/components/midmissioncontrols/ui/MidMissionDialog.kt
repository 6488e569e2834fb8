/*
 * Models the two confirmation dialogs a mission in progress can raise as a sealed set, so a `when`
 * over them must handle both.
 */
package com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui

import com.ixvetix.irobotui.util.StringResource

sealed interface MidMissionDialog {

    /**
     * Data-class equality includes the callback lambdas, compared by reference, so instances
     * rebuilt with fresh lambdas never compare equal.
     */
    data class CancelConfirmation(
        val robotName: StringResource,
        val isMapping: Boolean,
        val onConfirm: () -> Unit,
        val onDismiss: () -> Unit
    ) : MidMissionDialog

    data class SkipConfirmation(
        val robotName: StringResource,
        val nextRoomName: NextRegionResult,
        val onConfirm: () -> Unit,
        val onDismiss: () -> Unit
    ): MidMissionDialog

}
