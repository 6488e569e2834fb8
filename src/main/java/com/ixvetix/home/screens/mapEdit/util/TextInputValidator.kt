package com.ixvetix.home.screens.mapEdit.util

/**
 * Neither method trims, so pass trimmed input. The validators here check null first in validate so
 * it maps to ErrorNoValue.
 */
interface TextInputValidator {

    /**
     * Checks if the input passes this validator's rules without identifying specific failures.
     *
     * Called internally by `validate()` to determine success. Trimming is the caller's responsibility.
     *
     * @param value The input string to check (e.g., from user input).
     * @return `true` if input passes rules, `false` otherwise.
     */
    fun isValid(value: String?): Boolean

    /**
     * Validates the input and returns a detailed result, including specific failure types.
     *
     * Unlike `isValid`, this provides granular feedback (e.g., success or specific errors). Call with pre-trimmed input.
     *
     * @param value The input string to validate.
     * @return A `TextInputValidationResult` with success or specific error details.
     */
    fun validate(value: String?): TextInputValidationResult
}
