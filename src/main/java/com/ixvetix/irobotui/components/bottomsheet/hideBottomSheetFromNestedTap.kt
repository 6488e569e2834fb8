/*
 * Calls arguments.hideBottomSheet directly, without any sticky check.
 */
package com.ixvetix.irobotui.components.bottomsheet

internal fun hideBottomSheetFromNestedTap(arguments: BottomSheetArguments) {
    arguments.hideBottomSheet()
}
