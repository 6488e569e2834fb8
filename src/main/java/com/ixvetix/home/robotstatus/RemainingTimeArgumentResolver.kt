/*
 * Resolver identified by the remainingTime id; it ignores value and assetId and formats the
 * minutes stored under that same key in args.
 */
package com.ixvetix.home.robotstatus

import com.ixvetix.common.ui.bridge.ArgumentResolver

class RemainingTimeArgumentResolver : ArgumentResolver {
    override fun getResolverArgumentId(): String {
        return ARG_RESOLVER_ID
    }

    override suspend fun resolveArgument(
        value: String?,
        assetId: String?,
        args: Map<String, String>,
    ): String? {
        return ArgumentResolverUtils.resolveTimeArgument(ARG_RESOLVER_ID, args)
    }

    private companion object {
        private const val ARG_RESOLVER_ID = "remainingTime"
    }
}
