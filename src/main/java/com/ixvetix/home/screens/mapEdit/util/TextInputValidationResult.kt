package com.ixvetix.home.screens.mapEdit.util

/**
 * Represents the result of validating a text input.
 *
 * This sealed class has a restricted hierarchy, meaning only the defined subclasses can extend it,
 * ensuring a finite set of validation outcomes. It is used to indicate the success or specific failure
 * reason of text input validation. Each object provides a lightweight, stateless representation of
 * validation results, suitable for evaluating input validity.
 */
sealed class TextInputValidationResult {
    /** Indicates valid input with no error. */
    object Success : TextInputValidationResult()
    /** Indicates duplicate entry error. */
    object ErrorDuplicate : TextInputValidationResult()
    /** Indicates no value provided error. */
    object ErrorNoValue : TextInputValidationResult()
    /** Indicates input too long error. */
    object ErrorTooLong : TextInputValidationResult()
    /** Indicates empty input error. */
    object ErrorIsEmpty : TextInputValidationResult()
}
