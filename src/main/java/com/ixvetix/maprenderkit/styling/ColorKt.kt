@file:JvmName("ColorKt")

package com.ixvetix.maprenderkit.styling

import android.graphics.Color as AndroidColor
import com.badlogic.gdx.graphics.Color as LibGdxColor

/**
 * Android's argb takes alpha first, with float components in 0–1 like Color's channels.
 */
fun Color.toAndroidGraphicsColor(): Int = AndroidColor.argb(alpha.toFloat(), red.toFloat(), green.toFloat(), blue.toFloat())

fun Color.toLibGdxColor(): LibGdxColor = LibGdxColor(red.toFloat(), green.toFloat(), blue.toFloat(), alpha.toFloat())
