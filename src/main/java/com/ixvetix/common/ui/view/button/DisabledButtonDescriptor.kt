package com.ixvetix.common.ui.view.button

/** What a disabled button shows when pressed: an alert or a toast with these texts. */
data class DisabledButtonDescriptor(
    val styleType: DisabledButtonActionStyleType,
    val title: String?,
    val message: String?,
    val buttonText: String?
)
