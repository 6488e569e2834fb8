/*
 * Describes how tall a bottom sheet should be, either as a mode such as wrap, match or fraction,
 * or as a fixed Dp height. An Exact may keep, in source, the mode its height was derived from, so
 * sameAs can match a resolved height against that mode.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class SheetSize {
    companion object {
        val Peek = Exact(50.dp)
        val XXSmall = Exact(70.dp)
        val XSmall = Exact(200.dp)
        val XMSmall = Exact(220.dp)
        val MSmall = Exact(340.dp)
        val Small = Exact(400.dp)
        val Medium = Exact(600.dp)
        val Large = Exact(800.dp)

        // The lower-case names the callers use for the same presets
        @get:JvmName("peekSize") val peek get() = Peek
        @get:JvmName("xSmallSize") val xSmall get() = XSmall
        @get:JvmName("xmSmallSize") val xMSmall get() = XMSmall
        @get:JvmName("mSmallSize") val mSmall get() = MSmall
        @get:JvmName("smallSize") val small get() = Small
        @get:JvmName("mediumSize") val medium get() = Medium
        @get:JvmName("largeSize") val large get() = Large
    }

    object WrapContent : SheetSize()
    object MatchParent : SheetSize()
    object UnderSystembar : SheetSize()
    data class Fraction(val value: Float) : SheetSize()
    open class Exact(val size: Dp, val source: SheetSize? = null) : SheetSize() {
        /**
         * Exact's own check compares only size and ignores source.
         */
        override fun equals(other: Any?) = other is Exact && other.size == size
        override fun hashCode() = size.hashCode()
        override fun toString() = "${javaClass.simpleName}($size)"
    }
    data class ExactWrapContent(val value: Dp) : Exact(value, WrapContent)
    data class ExactMatchParent(val value: Dp) : Exact(value, MatchParent)
    data class ExactFraction(val value: Dp, val fractionValue: Float) : Exact(value, Fraction(fractionValue))

    /**
     * For example, ExactFraction(300.dp, 0.5f).sameAs(Fraction(0.5f)) is true, because its source
     * is Fraction(0.5f) and Fraction, being a data class, compares by value.
     */
    fun sameAs(other: SheetSize): Boolean =
        this == other || (other is Exact && other.source == this) || (this is Exact && this.source == other)
}
