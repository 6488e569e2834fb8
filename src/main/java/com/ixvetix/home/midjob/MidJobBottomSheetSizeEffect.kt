/*
 * Sends a mid-mission timeline event when the sheet size crosses XMSmall: true when it leaves
 * XMSmall and false when it enters it.
 */
package com.ixvetix.home.midjob

import androidx.compose.runtime.MutableState
import com.ixvetix.irobotui.components.bottomsheet.SheetSize

class MidJobBottomSheetSizeEffect(private val size: SheetSize,
                                  private val currentSheetSize: MutableState<SheetSize>,
                                  private val assetId: String,
                                  private val missionNumber: Int) {
    fun run() {
        if (size != SheetSize.XMSmall && currentSheetSize.value == SheetSize.XMSmall) {
            sendMidMissionTimelineEvent(assetId, missionNumber, true)
        } else if (currentSheetSize.value != SheetSize.XMSmall && size == SheetSize.XMSmall) {
            sendMidMissionTimelineEvent(assetId, missionNumber, false)
        }

        // The new size is stored after the checks, so the next call compares against it. Repeating
        // the same size sends no event.
        currentSheetSize.value = size
    }
}
