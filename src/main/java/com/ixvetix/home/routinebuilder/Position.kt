package com.ixvetix.home.routinebuilder

@JvmInline
value class Position(val i: Int) {
    val value: Int get() = i
}

fun List<Position>.containsIndex(index: Int): Boolean = this.any { it.i == index }
/**
 * Appends without a duplicate check, so the same index can appear more than once.
 */
fun List<Position>.add(index: Int): List<Position> = this + Position(index)
fun List<Position>.remove(index: Int): List<Position> = this.filterNot { it.i == index }

/**
 * Toggles the presence of the given `index` in the list: removes it if present, adds it if absent.
 * Negative indexes are never added.
 */
fun List<Position>.toggle(index: Int): List<Position> = when {
    // filterNot drops every entry with this index, duplicates included.
    this.containsIndex(index) -> this.remove(index)
    // Negative indexes fall through unchanged.
    index >= 0 -> this.add(index)
    else -> this
}
