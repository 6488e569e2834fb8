/*
 * Produces random uppercase Latin strings, ten letters by default, and random Ints.
 */
package com.ixvetix.home.mapEdit.utils

import java.util.Random
import kotlin.streams.asSequence

fun getRandomString(outputStrLength: Long = 10): String {
    val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    // Each letter is drawn independently, so letters can repeat.
    return Random()
        .ints(outputStrLength, 0, alphabet.length)
        .asSequence()
        .map(alphabet::get)
        .joinToString("")
}

fun getRandomInt(): Int = kotlin.random.Random.nextInt()
