/*
 * Failure type for mission command results, carrying a text description.
 */
package com.ixvetix.home.datarepository

sealed class MidJobRepositoryError : Throwable() {

    data class CouldNotSendCommand(val description: String) : MidJobRepositoryError()

}
