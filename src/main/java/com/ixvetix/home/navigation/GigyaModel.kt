/*
 * Exposes login state and current account details without tying callers to the account backend.
 */
package com.ixvetix.home.navigation

interface GigyaModel {
    fun isLoggedIn(): Boolean

    fun currentUid(): String?

    fun accountCreatedTimestamp(): Long?
}
