package com.ixvetix.home.screens.mapEdit.util

/**
 * Interface for text input validators that support a maximum length.
 *
 * This enables conditional behavior in UI components, such as displaying a character counter
 * in text input fields. Implementing classes should provide their
 * maximum allowed length via the [maxLength] property.
 *
 * For example:
 * - Implement this on [MaxLengthValidator] to enable counter logic.
 * - When used in a [ValidatorFactory], the extraction logic in [extractMaxLength]
 *   can find and use this information to show the counter.
 *
 * UI can check for this interface instead of hard casting to
 * a specific validator type.
 */
interface MaxLengthAwareValidator {
    /**
     * The maximum allowed length for the text input.
     */
    val maxLength: Int
}
