/*
 * Contract for resolving a named string field for an error number.
 */
package com.ixvetix.home.dynamicErrors

interface FieldsLocator {
    val name: String

    fun locateField(error: Int, fieldName: String): String?
}
