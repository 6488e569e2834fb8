/*
 * Closed set of bottom sheet header variants, each holding only its own callbacks, text or
 * buttons, so a when over them can be exhaustive.
 */
package com.ixvetix.irobotui.components.navigation

import com.ixvetix.irobotui.util.StringResource

sealed interface BottomSheetTopperVariant {
    data class Back(
        val onBackClick: () -> Unit,
    ): BottomSheetTopperVariant

    data class Default(
        val closeClick: (() -> Unit)?,
    ): BottomSheetTopperVariant

    data class QuickStart(
        val seeAllText: StringResource,
        val seeAllClick: () -> Unit,
    ): BottomSheetTopperVariant

    data class RoutineBuilder(
        val buttons: List<RoutineBuilderQuickIcon>,
    ): BottomSheetTopperVariant
}
