/*
 * Maps each mission state to an integer code and back, and groups some states through extension
 * helpers.
 */
package com.ixvetix.data.maps.datamodels.mission

/**
 * Codes run from 0 to 48 in declaration order with no gaps or repeats, so each value equals its
 * entry's ordinal.
 */
enum class ResolvedMissionStatus(val value: Int) {
    INVALID(0),
    CONNECTING(1),
    CONNECTION_REMOTE_MISSING(2),
    CONNECTION_ERROR(3),
    CONNECTION_DISCONNECTED(4),
    READY(5),
    READY_WITH_ERROR(6),
    READY_WITH_CONDITIONAL_START_REFUSE(7),
    NOT_READY_START_REFUSE(8),
    CLEANING(9),
    PAUSED(10),
    PAUSED_WITH_ERROR(11),
    PAUSED_WITH_START_REFUSE(12),
    WET_MOPPING_PAUSED_WITH_START_REFUSE(13),
    END_JOB_NO_DOCK(14),
    END_JOB_WITH_DOCK(15),
    RETURN_TO_DOCK(16),
    RETURN_TO_DOCK_SEARCHING(17),
    DOCK_EVACUATING(18),
    DOCK_REFILLING(19),
    TRAINING(20),
    SPOT_CLEANING(21),
    TIDYING_UP(22),
    VIDEO_STREAMING(23),
    PAD_WASHING(24),
    PAD_DRYING(25),
    FLUSHING_SLUICE(26),


    STOP_DOCK_EVACUATING(27),

    SENDING_COMMAND_CLEAN(28),
    SENDING_COMMAND_DOCK(29),
    SENDING_COMMAND_EVAC(30),
    SENDING_COMMAND_REFILL(31),
    SENDING_COMMAND_STOP_REFILL(32),
    SENDING_COMMAND_PAUSE(33),
    SENDING_COMMAND_RESUME(34),
    SENDING_COMMAND_START(35),
    SENDING_COMMAND_STOP(36),
    SENDING_COMMAND_TRAIN(37),
    SENDING_COMMAND_TIDYING_UP(38),
    SENDING_COMMAND_SPOT(39),
    SENDING_COMMAND_SKIP(40),
    SENDING_COMMAND_POINT_CLEAN(41),
    SENDING_COMMAND_PAD_WASH(42),
    SENDING_COMMAND_STOP_PAD_WASH(43),
    SENDING_COMMAND_PAD_DRY(44),
    SENDING_COMMAND_STOP_PAD_DRY(45),
    SENDING_COMMAND_FLUSH_SLUICE(46),
    SENDING_COMMAND_STOP_EVAC(47),
    UNKNOWN(48);

    companion object {
        /**
         * Searches entries by value, not by ordinal; any unmatched code, such as -1 or 49, yields
         * INVALID rather than UNKNOWN and never throws.
         */
        fun fromInt(value: Int) = entries.find { it.value == value } ?: INVALID

        /**
         * Declared inside the companion, so code outside this enum must import these extensions
         * from ResolvedMissionStatus.Companion; a pending train command counts as training.
         */
        fun ResolvedMissionStatus.isTraining() =
            this == TRAINING || this == SENDING_COMMAND_TRAIN

        /**
         * Only the three READY variants match; PAUSED or error states without READY return false.
         */
        fun ResolvedMissionStatus.isReady() =
            this == READY || this == READY_WITH_ERROR || this == READY_WITH_CONDITIONAL_START_REFUSE

    }
}
