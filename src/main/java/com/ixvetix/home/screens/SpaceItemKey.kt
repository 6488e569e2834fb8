/*
 * Builds a list key from an index by passing the index and its item to the key function.
 */
package com.ixvetix.home.screens

private class SpaceItemKey(private val key: (Int, Pair<String, String>) -> Any, private val items: List<Pair<String, String>>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
