/*
 * Calls arguments.hideBottomSheet directly, without the sticky check that the tap handler applies.
 */
package com.ixvetix.irobotui.components.bottomsheet

internal fun hideBottomSheetFromSecondTap(arguments: BottomSheetArguments) {
    arguments.hideBottomSheet()
}
