/*
 * Bundles one robot status snapshot as immutable values, pairing optional localized display texts,
 * help and troubleshooting identifiers and media with one ActionStatus per robot command.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

/**
 * Every text field, both identifiers and visualMedia may be null, while each action field is
 * non-null, so readers must handle missing text but always get an ActionStatus.
 */
data class RobotStatus(
    val statusText: LocalizedString?,
    val statusAccessibilityText: LocalizedString?,
    val detailedText: LocalizedString?,
    val metaText: LocalizedString?,
    val overviewText: LocalizedString?,
    val helpContentId: String?,
    val linkButtonText: LocalizedString?,
    val troubleshootingFlowId: String?,
    val missionTimeText: LocalizedString?,
    val visualMedia: List<VisualMedia>?,
    val pause: ActionStatus,
    val resume: ActionStatus,
    val sendHome: ActionStatus,
    val emptyBin: ActionStatus,
    val refillTank: ActionStatus,
    val padWash: ActionStatus,
    val stopPadDry: ActionStatus,
    val locate: ActionStatus,
    val endNow: ActionStatus,
    val reboot: ActionStatus,
    val endStream: ActionStatus,
    val showStream: ActionStatus,
    val skip: ActionStatus,
    val drive: ActionStatus,
    val troubleshooting: ActionStatus,
    val dockSelfClean: ActionStatus
)
