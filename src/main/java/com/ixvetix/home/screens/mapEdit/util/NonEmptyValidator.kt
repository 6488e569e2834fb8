package com.ixvetix.home.screens.mapEdit.util

/**
 * Validates that the given value is not null, empty, or blank.
 *
 * It fails for `null`, `""`, or whitespace-only strings (e.g., `"   "`).
 * Useful for required fields like room names or zone labels.
 *
 * Examples:
 * val validator = NonEmptyValidator()
 * validator.isValid("Living Room")  // true
 * validator.isValid("   Kitchen   ") // true (not blank)
 * validator.isValid("")             // false
 * validator.isValid("   ")          // false
 * validator.isValid(null)          // false
 *
 */
class NonEmptyValidator : TextInputValidator {

    /**
     * Returns `true` if [value] is not `null`, not empty, and not blank; `false` otherwise.
     *
     * @param value The input string to validate.
     * @return
     * `true` if valid (non-null and non-blank); `false` if null/empty/blank.
     *
     */
    override fun isValid(value: String?): Boolean = !value.isNullOrBlank()

    /**
     * Validates [value] against empty/blank/null criteria, returning the corresponding result:
     * - `Success` if valid (not null, empty, or blank).
     * - `ErrorIsEmpty` if the value is blank (e.g., empty or whitespace).
     * - `ErrorNoValue` if the value is null.
     *
     * @param value The input string to validate.
     * @return
     * [TextInputValidationResult] indicating the outcome.
     *
     */
    override fun validate(value: String?): TextInputValidationResult = when {
        // Null is caught first so it maps to ErrorNoValue, although isValid treats null, empty and
        // blank alike.
        value == null -> TextInputValidationResult.ErrorNoValue
        // Any non-null value failing here is empty or whitespace-only (tabs and newlines count),
        // so the fallback is ErrorIsEmpty.
        isValid(value) -> TextInputValidationResult.Success
        else -> TextInputValidationResult.ErrorIsEmpty
    }
}
