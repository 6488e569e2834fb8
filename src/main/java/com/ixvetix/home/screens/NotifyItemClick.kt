/*
 * Hands the clicked position to the callback from a suspend context.
 */
package com.ixvetix.home.screens

private suspend fun notifyItemClick(onItemClick: (Int) -> Unit, position: Int) = onItemClick(position)
