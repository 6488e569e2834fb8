/*
 * Enumerates two single-line list types: checkbox and radio button.
 */
package com.ixvetix.irobotui.components.list

enum class SingleLineListType {
    CHECKBOX, RADIOBUTTON
}
