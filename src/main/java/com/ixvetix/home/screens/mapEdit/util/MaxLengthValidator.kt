package com.ixvetix.home.screens.mapEdit.util

/**
 * Validates that the given value does not exceed [maxLength] characters.
 *
 * Blank input is valid. Null input indicates no value (`ErrorNoValue`).
 * Useful for names or labels requiring reasonable length limits.
 * Implements [MaxLengthAwareValidator] so UI components can detect it and
 * enable features like a character counter in the input field.
 *
 * Examples:
 * val validator = MaxLengthValidator(15)
 * validator.isValid("Short")            // true (5 <= 15)
 * validator.isValid("Living Room")      // true (exactly 11)
 * validator.isValid("This is too long") // false (16 > 15)
 * validator.isValid("")                 // true
 * validator.isValid("   ")              // true
 * validator.isValid(null)               // false
 *
 * // Accessing maxLength (e.g., in UI to show counter)
 * validator.maxLength // 15
 *
 * @param maxLength The maximum allowed length (inclusive).
 */

class MaxLengthValidator(override val maxLength: Int) : TextInputValidator, MaxLengthAwareValidator {

    /**
     * Returns `true` if [value] length <= [maxLength]; `false` otherwise.
     *
     * @return
     * `true` if length is valid, `false` if exceeds [maxLength] or null.
     *
     */
    override fun isValid(value: String?): Boolean {
        if (value == null) return false
        // The limit is inclusive. With maxLength 15, a 15-character value passes and a
        // 16-character one fails. Length counts UTF-16 units, so a character outside the Basic
        // Multilingual Plane counts as 2. Blank strings pass, and a negative maxLength rejects
        // every non-null value.
        return value.length <= maxLength
    }

    /**
     * Validates [value] against [maxLength], returning the corresponding result:
     * - `Success` if length <= [maxLength].
     * - `ErrorTooLong` if exceeds [maxLength].
     * - `ErrorNoValue` if input is null.
     *
     * @param value The input string to validate.
     * @return
     * [TextInputValidationResult] indicating the outcome.
     *
     */
    override fun validate(value: String?): TextInputValidationResult = when {
        // Null must be caught first; otherwise isValid's false would be reported as ErrorTooLong.
        value == null -> TextInputValidationResult.ErrorNoValue
        isValid(value) -> TextInputValidationResult.Success
        else -> TextInputValidationResult.ErrorTooLong
    }
}
