/*
 * Lists the two furniture outline shapes, each paired with a lowercase string value.
 */
package com.ixvetix.home.screens.mapEdit.furniture

enum class FurnitureShape(val value: String) {
    Rectangle("rectangle"),
    Round("round")
}
