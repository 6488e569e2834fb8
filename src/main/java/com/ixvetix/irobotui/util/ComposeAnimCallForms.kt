package com.ixvetix.irobotui.util

/** The plain-function call forms of [Float.finiteOrZero] and [Float.finiteIn] that the screens use. */
fun finiteOrZero(value: Float): Float = value.finiteOrZero()

fun finiteIn(value: Float, min: Float, max: Float, fallback: Float = min): Float =
    value.finiteIn(minimumValue = min, maximumValue = max, defaultValue = fallback)
