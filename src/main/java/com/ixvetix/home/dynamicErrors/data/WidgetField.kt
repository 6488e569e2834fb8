/*
 * Maps each of Widget's serialized keys except id to an enum constant.
 */
package com.ixvetix.home.dynamicErrors.data

enum class WidgetField(val value:String) {
    Title("title"),
    Image("image"),
    Description("description"),
    HelpButton("help_button"),
    ErrorId("error_id");

    override fun toString(): String {
        return value
    }

    companion object {
        /**
         * Matches the key string rather than the constant name, so "help_button" gives HelpButton;
         * null or unknown input gives null.
         */
        fun fromString(s:String?): WidgetField? {
            return entries.firstOrNull{it.value == s}
        }
    }
}
