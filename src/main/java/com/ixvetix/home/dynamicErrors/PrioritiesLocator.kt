/*
 * Resolves priority text fields for an error number in two steps. ErrorsLocator supplies the
 * error's bucket, then the first Priorities entry whose bucketId matches that bucket provides the
 * toast title, short title or icon.
 */
package com.ixvetix.home.dynamicErrors

import com.ixvetix.home.dynamicErrors.data.Priorities

class PrioritiesLocator(
    val priorities: Priorities,
    val errorsLocator: ErrorsLocator
) : FieldsLocator {

    override val name: String
        get() = "priority"

    enum class FieldNames(val value: String) {
        ToastTitle("toast_title"),
        ShortTitle("short_title"),
        Icon("icon");

        companion object {
            fun fromString(s: String) =
                entries.find { it.value == s }
        }
    }

    override fun locateField(error: Int, fieldName: String): String? {
        // Returns null if ErrorsLocator knows no such error or no priority has that bucket. An
        // unrecognized field name also yields null.
        val bucket = errorsLocator.getBucket(error)
            ?: return null
        val priority = priorities.priorities.find {
            it.bucketId == bucket
        } ?: return null

        return when (FieldNames.fromString(fieldName)) {
            FieldNames.ToastTitle -> priority.toastTitle
            FieldNames.ShortTitle -> priority.shortTitle
            FieldNames.Icon -> priority.icon
            null -> null
        }
    }

}
