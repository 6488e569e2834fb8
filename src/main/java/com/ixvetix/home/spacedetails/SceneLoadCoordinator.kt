/*
 * Holds two nullable, mutable request keys, last started and last completed, both starting null.
 */
package com.ixvetix.home.spacedetails

internal class SceneLoadCoordinator {
    var lastStartedRequestKey: String? = null
    var lastCompletedRequestKey: String? = null
}
