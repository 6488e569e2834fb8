package com.ixvetix.home.dynamicErrors.data

/**
 * Any locator follows the format "$model.*": for example "$common.error_iconName".
 * This function returns "common".
 */
fun getLocator(value: String?) = value?.substringAfter("$")?.substringBefore(".")

/**
 * Any locator follows the format "$model.path": for example "$common.error_iconName".
 * This function returns the path "error_iconName"
 */
fun getPath(value: String?) = value?.substringAfter(".")

/**
 * Splits the field on "?" into trimmed alternatives; a null or blank field gives an empty list.
 * For example, "$a.x ? $b.y" gives ["$a.x", "$b.y"].
 */
fun Widget.getFieldValues(field: WidgetField): List<String> {
    val string = when (field) {
        WidgetField.Title -> title
        WidgetField.Image -> image
        WidgetField.Description -> description
        WidgetField.HelpButton -> helpButton
        WidgetField.ErrorId -> errorId
    }

    return string?.takeUnless { it.isBlank() }?.split("?")?.map { it.trim() } ?: emptyList()
}


/**
 * Takes the text after the first "." of the raw field, so "$common.error_iconName" gives
 * "error_iconName", and a null field gives null.
 */
fun Widget.getPath(field: WidgetField): String? {
    val mapField = when (field) {
        WidgetField.Title -> title
        WidgetField.Image -> image
        WidgetField.Description -> description
        WidgetField.HelpButton -> helpButton
        WidgetField.ErrorId -> errorId
    }

    return getPath(mapField)
}
