/*
 * Lists the five styles a Toast can carry in its type field.
 */
package com.ixvetix.irobotui.elements.errorHandling

enum class ToastStyle {
    ERROR,
    WARNING,
    SUCCESS,
    INFO,
    SCHEDULE
}
