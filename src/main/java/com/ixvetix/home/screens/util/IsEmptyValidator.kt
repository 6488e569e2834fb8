/*
 * Reports true when the text is empty or only whitespace.
 */
package com.ixvetix.home.screens.util

class IsEmptyValidator : TextInputValidator {
    override fun validate(value: String): Boolean = value?.trim().isNullOrEmpty()
}
