package com.ixvetix.home.furniture

import kotlin.math.roundToInt

/**
 * Rounds to two decimals: 1.236f becomes 124, then 1.24f.
 */
fun Float.round(): Float = (this * 100).roundToInt() / 100.0f
