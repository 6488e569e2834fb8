/*
 * Lists the operating modes used to pick coverage colors; Combo stands for mopping and vacuuming
 * together.
 */
package com.ixvetix.home.mapEdit.models

enum class OperatingMode {
    Mopping,
    Vacuuming,
    Combo,
    Travelling,
}
