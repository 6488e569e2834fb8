/*
 * Contract for looking up an ErrorSpec by error number, null when unknown.
 */
package com.ixvetix.home.dynamicErrors

interface ErrorsSpecProvider {
    fun getErrorSpec(errorId: Int): ErrorSpec?
}
