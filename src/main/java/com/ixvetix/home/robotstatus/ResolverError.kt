package com.ixvetix.home.robotstatus

/**
 * Arguments resolver errors
 */
internal sealed class ResolverError : Throwable() {
    /**
     * Cannot read argument key or argument value from translation template
     */
    data class NoKey(val jsonArg: String) : ResolverError()

    /**
     * Translation template miss argument
     */
    data class NoResolver(val jsonArg: String) : ResolverError()

    /**
     * Cannot resolve argument
     */
    data class FailedToResolve(val jsonArg: String) : ResolverError()
}
