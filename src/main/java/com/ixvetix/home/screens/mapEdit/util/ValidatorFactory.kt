package com.ixvetix.home.screens.mapEdit.util

/**
 * A factory for combining multiple [TextInputValidator]s into a single validator.
 *
 * This allows multiple validation rules (e.g., presence, length, duplicates) to be applied together.
 * Both [isValid] and [validate] check each validator in the order of the [validators] list.
 *
 * Note: [isValid] returns `false` if any validator fails. [validate] stops at the first failure,
 * returning its specific result (e.g., `ErrorNoValue`, `ErrorDuplicate`, `ErrorTooLong`).
 * If all pass, returns `Success`.
 *
 * Ordering matters: Place broad checks first (e.g., `NonEmptyValidator()`) before specific ones
 * (e.g., `DuplicateValidator`) to get more precise error messages.
 *
 * Examples:
 * // Common setup: non-empty + max length 50 + unique rooms
 * val combinedValidator = ValidatorFactory(
 *     listOf(
 *         NonEmptyValidator(),                          // Step 1
 *         MaxLengthValidator(50),                       // Step 2
 *         DuplicateValidator(existingRooms) { existing, input ->
 *             existing.equals(input, ignoreCase = true)
 *         }                                             // Step 3
 *     )
 * )
 *
 * // Usage
 * combinedValidator.isValid("Kitchen")     // false (fails Step 3: duplicate)
 * combinedValidator.validate("Kitchen")    // ErrorDuplicate (specific failure)
 * combinedValidator.isValid("New Room")    // true (passes all)
 *
 * @property validators List of validators to apply sequentially.
 */

class ValidatorFactory(
    val validators: List<TextInputValidator> // Public for sub-checks (e.g., maxLength extraction)
) : TextInputValidator {

    /**
     * Returns `true` only if all [validators] pass on [value]; stops and returns `false` on the first failure.
     *
     * @param value The input string to validate.
     * @return
     * `true` if valid per all rules;
     * `false` otherwise.
     *
     */
    override fun isValid(value: String?): Boolean = validators.all { it.isValid(value) }

    /**
     * Runs validations sequentially on [value], stopping and returning the first failure's result;
     * returns `Success` if all pass.
     *
     * @param value The input string to validate.
     * @return
     * [TextInputValidationResult] from the first failing validator, or `Success` if all pass.
     *
     */
    override fun validate(value: String?): TextInputValidationResult {
        // Order decides which error is reported. An empty validators list yields Success, as
        // isValid's all() does.
        for (validator in validators) {
            val result = validator.validate(value)
            // Success is a singleton object, so comparing against it identifies every non-success
            // result.
            if (result != TextInputValidationResult.Success) {
                // Later validators never run for this input. With the documented setup, a
                // 60-character duplicate name reports ErrorTooLong, not ErrorDuplicate.
                return result // Stop at first failure
            }
        }
        return TextInputValidationResult.Success
    }
}
