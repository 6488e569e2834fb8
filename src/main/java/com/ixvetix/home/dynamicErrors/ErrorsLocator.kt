/*
 * Resolves named text fields for an error number from the Errors data. It maps the string key to a
 * FieldNames entry and reads the matching property of the first item whose errorNumber equals the
 * number. It also exposes that item's bucket, which PrioritiesLocator uses to reach priority
 * fields.
 */
package com.ixvetix.home.dynamicErrors

import com.ixvetix.home.dynamicErrors.data.Errors

class ErrorsLocator(
    val errors: Errors
) : FieldsLocator {
    override val name: String
        get() = "error"

    enum class FieldNames(val value: String) {
        ErrorId("error_id"),
        CardHeadline("card_headline"),
        CardBody("card_body"),
        NotificationId("notification_id"),
        Image("image"),
        HelpButton("help_button"),
        StatusCardHeadline("status_card_headline");

        companion object {
            fun fromString(s: String) =
                entries.find { it.value == s }
        }
    }

    override fun locateField(error: Int, fieldName: String): String? {
        val errorItem = errors.errors.find {
            it.errorNumber == error
        } ?: return null

        // Returns null both when no item has this number and when fieldName matches no FieldNames
        // value. For example, "title" yields null even for a known error.
        return when (FieldNames.fromString(fieldName)) {
            FieldNames.ErrorId -> errorItem.errorId
            FieldNames.CardHeadline -> errorItem.cardHeadline
            FieldNames.CardBody -> errorItem.cardBody
            FieldNames.NotificationId -> errorItem.notificationId
            FieldNames.Image -> errorItem.image
            FieldNames.HelpButton -> errorItem.helpButton
            FieldNames.StatusCardHeadline -> errorItem.statusCardHeadline
            null -> null
        }
    }

    fun getBucket(error: Int) = errors.errors.find {
        it.errorNumber == error
    }?.bucket
}
