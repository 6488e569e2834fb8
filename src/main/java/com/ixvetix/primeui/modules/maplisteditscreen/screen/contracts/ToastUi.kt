/*
 * Toast content that pairs a ToastType with a StringResource title.
 */
package com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts

import com.ixvetix.irobotui.util.StringResource

data class ToastUi(
    val type: ToastType,
    val title: StringResource,
)
