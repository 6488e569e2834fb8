package com.ixvetix.irobotui.util

import androidx.compose.runtime.Immutable

/**
 * A read-only list that Compose treats as stable, so composables taking it can skip when it is
 * unchanged. It copies the list it is given.
 */
@Immutable
class ImmutableList<out T>(items: List<T>) : List<T> by items.toList() {
    override fun equals(other: Any?): Boolean = other is List<*> && toList() == other.toList()
    override fun hashCode(): Int = toList().hashCode()
    override fun toString(): String = toList().toString()

    companion object {
        fun <T> of(vararg items: T): ImmutableList<T> = ImmutableList(items.asList())
        fun <T> immutable(items: List<T>): ImmutableList<T> = ImmutableList(items)
    }
}

/** A read-only set that Compose treats as stable; it copies the set it is given. */
@Immutable
class ImmutableSet<out T>(items: Set<T>) : Set<T> by items.toSet() {
    override fun equals(other: Any?): Boolean = other is Set<*> && toSet() == other.toSet()
    override fun hashCode(): Int = toSet().hashCode()
    override fun toString(): String = toSet().toString()

    companion object {
        fun <T> of(vararg items: T): ImmutableSet<T> = ImmutableSet(items.toSet())
        fun <T> empty(): ImmutableSet<T> = ImmutableSet(emptySet())
    }
}
