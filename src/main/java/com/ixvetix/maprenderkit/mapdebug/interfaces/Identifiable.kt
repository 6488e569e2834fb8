/*
 * Gives an implementing type an identifier whose type the implementer chooses.
 */
package com.ixvetix.maprenderkit.mapdebug.interfaces

interface Identifiable<T> {
    val identifier: T
}
