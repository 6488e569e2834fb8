package com.ixvetix.home.screens.mapEdit.util

/**
 * Validates that the given value does not match any item in the provided list using a predicate.
 *
 * This validator invokes a [predicate] function for each item in [existing] with the input. If the predicate
 * returns `true` for any item (i.e., a match is found), the value is considered invalid. If no matches are found,
 * or [existing] is `null`, the value is valid.
 *
 * The `isValid` method handles `null` input first:
 * - `null`: invalid.
 *
 * Examples:
 * // For duplicate room name check
 * val uniqueNameValidator = DuplicateValidator(
 *     existing = listOf("Kitchen", "Living Room"),
 *     predicate = { existingName, input -> existingName.equals(input, ignoreCase = true) }
 * )
 * uniqueNameValidator.isValid("New Room")          // true (no match)
 * uniqueNameValidator.isValid("Kitchen")           // false (found match)
 * uniqueNameValidator.isValid(null)                // false
 *
 * uniqueNameValidator.validate("Kitchen")          // ErrorDuplicate
 * uniqueNameValidator.validate("New Room")         // Success
 * uniqueNameValidator.validate(null)               // ErrorNoValue
 *
 * @param T The type of items in the existing list (e.g., String, Int, or a custom object).
 * @param existing The list of existing items to check against for duplicates, or `null` if there are none.
 * @param predicate A function that returns `true` if the input matches (duplicates) the item.
 */
class DuplicateValidator<T>(
    private val existing: List<T>?,
    private val predicate: (T, String) -> Boolean
) : TextInputValidator {

    /**
     * Returns `true` if [value] does not match any item in [existing] via the predicate,
     * indicating uniqueness; `false` if a duplicate is found or [value] is `null`.
     *
     * @param value The string input to validate.
     * @return
     * `true` if no duplicate exists;
     * `false` otherwise (including null input).
     *
     */
    override fun isValid(value: String?): Boolean {
        // Null is rejected before the list is consulted, so a null input is invalid even when
        // existing is null or empty.
        if (value == null) return false
        // all() on an empty list is true and a null list falls back to true, so with nothing to
        // compare against every non-null input counts as unique. The predicate gets the existing
        // item first, then the input.
        return existing?.all { !predicate(it, value) } ?: true
    }

    /**
     * Validates [value] for presence and uniqueness, returning the corresponding result:
     * - `Success` if valid (present and unique).
     * - `ErrorNoValue` if `null`.
     * - `ErrorDuplicate` if a match is found in [existing].
     *
     * @param value The input string to validate.
     * @return
     * [TextInputValidationResult] indicating the outcome.
     *
     */
    override fun validate(value: String?): TextInputValidationResult = when {
        // Null must be caught here; otherwise isValid's false would fall through and be reported
        // as ErrorDuplicate.
        value == null -> TextInputValidationResult.ErrorNoValue
        isValid(value) -> TextInputValidationResult.Success
        else -> TextInputValidationResult.ErrorDuplicate
    }
}
