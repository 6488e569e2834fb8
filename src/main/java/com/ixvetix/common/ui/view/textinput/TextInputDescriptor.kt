package com.ixvetix.common.ui.view.textinput

/** A text field of a content block list: its first value, hint, limits and checks. */
class TextInputDescriptor(
    textInputValidators: ArrayList<TextInputValidator> = arrayListOf(),
    initialText: String = "",
    textInputListener: TextInputListener? = null,
    maxCharacters: Int? = null,
    val hint: String? = null
) {
    val validators: ArrayList<TextInputValidator> = textInputValidators
    val value: String = initialText
    val listener: TextInputListener? = textInputListener
    val maxLength: Int? = maxCharacters
}
