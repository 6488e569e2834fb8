/*
 * Lists the eight visual styles a button can be given.
 */
package com.ixvetix.irobotui.elements.buttons

enum class ButtonStyle {
    Primary,
    Secondary,
    Tertiary,
    ErrorPrimary,
    ErrorSecondary,
    Delete,
    Link,
    Transparent
}
