/*
 * Lists the three case transformations: upper, lower and capitalized.
 */
package com.ixvetix.irobotui.elements.text

enum class TextCase {
    UPPERCASE,
    LOWERCASE,
    CAPITALIZE
}
