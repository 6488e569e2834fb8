package com.ixvetix.home.screens.mapEdit.util

/**
 * Extracts the maximum allowed length from this [TextInputValidator] if available.
 *
 * This extension function checks whether the validator implements [MaxLengthAwareValidator].
 * If it does, it returns its `maxLength` directly.
 *
 * If the validator is a [ValidatorFactory], it searches the list of wrapped validators for
 * any instance of [MaxLengthAwareValidator] and returns the `maxLength` of the first one found.
 * The first matching validator is used if multiple exist.
 *
 * For other types of validators, or if no [MaxLengthAwareValidator] is found, it returns `null`.
 *
 * Example:
 * val validator = ValidatorFactory(
 *     listOf(
 *         NonEmptyValidator(),
 *         MaxLengthValidator(50)
 *     )
 * )
 * val max = validator.extractMaxLength() // returns 50
 *
 * Useful in UI components (e.g., input fields) to display a character counter.
 *
 * @return The max length if available, otherwise null.
 */

fun TextInputValidator.extractMaxLength(): Int? {
    // A validator that is itself MaxLengthAware takes the first branch. A ValidatorFactory is
    // searched one level deep only.
    return when (this) {
        is MaxLengthAwareValidator -> this.maxLength
        is ValidatorFactory -> {
            // List order decides the result. For example, [MaxLength(50), MaxLength(20)] yields
            // 50.
            validators.filterIsInstance<MaxLengthAwareValidator>().firstOrNull()?.maxLength
        }
        else -> null
    }
}
