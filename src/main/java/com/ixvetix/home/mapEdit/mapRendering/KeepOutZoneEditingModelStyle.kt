/*
 * Lists the styles for keep-out zone editing models; only Basic exists.
 */
package com.ixvetix.home.mapEdit.mapRendering

enum class KeepOutZoneEditingModelStyle {
    Basic
}
