/*
 * Lists the value kinds JSONProperty.type can report, each with a lowercase label.
 */
package com.ixvetix.maprenderkit.mapdebug.models

enum class JSONPropertyType(val stringValue: String) {
    BooleanType("boolean"),
    StringType("string"),
    NumberType("number"),
    ObjectType("object"),
    ArrayType("array"),
    UnexpectedType("unexpected"),
}
