/*
 * Lets a provider's onEditSelected be passed as a suspend function value, forwarding id and result
 * unchanged.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.spacecreatemap.SpaceCreateMapProviding

internal class OnEditSelectedRef(
    private val provider: SpaceCreateMapProviding,
) : suspend (String) -> Boolean {
    override suspend fun invoke(savedMapId: String): Boolean {
        return provider.onEditSelected(savedMapId)
    }
}
