package com.ixvetix.common.ui.bridge

/** Turns the argument of a status text that it is registered for into display text. */
interface ArgumentResolver {
    fun getResolverArgumentId(): String

    suspend fun resolveArgument(value: String?, assetId: String?, args: Map<String, String>): String?
}
