/*
 * Contract for checking a text value: validate returns true when the value is accepted.
 */
package com.ixvetix.home.screens.util

interface TextInputValidator {
    fun validate(value: String): Boolean
}
