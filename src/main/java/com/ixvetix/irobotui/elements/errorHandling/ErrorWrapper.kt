/*
 * Pairs a thrown error with guidance text, a display mode (sheet by default) and a random UUID.
 */
package com.ixvetix.irobotui.elements.errorHandling

import java.util.UUID

data class ErrorWrapper(
    val error: Throwable,
    val guidance: String,
    val displayMode: ErrorDisplayMode = ErrorDisplayMode.SHEET,
    val id: UUID = UUID.randomUUID()
)
