/*
 * Lists the no-mop zone editing styles; Basic is the only one.
 */
package com.ixvetix.home.mapEdit.mapRendering

enum class NoMopZoneEditingModelStyle {
    Basic
}
