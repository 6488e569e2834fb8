/*
 * Serializable wrapper holding a replaceable ArrayList of Error, empty by default.
 */
package com.ixvetix.home.dynamicErrors.data

import kotlinx.serialization.Serializable

@Serializable
data class Errors(var errors: ArrayList<Error> = arrayListOf())
