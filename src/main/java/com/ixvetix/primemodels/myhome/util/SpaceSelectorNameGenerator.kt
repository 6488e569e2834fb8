/*
 * Tries numbered new-map names for 1, 2, 3 and upward and returns the first one that is not
 * already in the given set. It adds that name to the caller's set, so the next call moves on to
 * the next number.
 */
package com.ixvetix.primemodels.myhome.util

import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.appText
import com.ixvetix.primemodels.R

object SpaceSelectorNameGenerator {
    fun generateNext(usedNames: MutableSet<String>): String =
        generateSequence(1) { it + 1 }
            .map { StringResource.IdArgs(R.string.space_selector_new_map_n, listOf(it)).appText() ?: "" }
            .first {
                val contains = usedNames.contains(it)
                !contains || it.count() <= 0
            }.also { newName ->
                usedNames.add(newName)
            }
}
