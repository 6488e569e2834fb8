package com.ixvetix.data.missioncommand.datamodels

/**
 * One of the modes that can be turned on and off. Multiple modes can be active at the same time.
 */
public enum class OperatingMode constructor(
    public val bit: Int,
) {
    Traveling(0),
    Vacuuming(1),
    MopOnly(2),
    VideoStreaming(3),
    AirPurifying(4),
    VacMopComboOnly(5),
    Scrubbing(6),

    Mowing(7),

    Mopping(8),
    VacThenMop(9),
    ;

    /**
     * Each mode owns one bit, so VacThenMop (bit 9) gives 512; bit must stay within 0..31 to fit
     * the Int.
     */
    public val mask: OperatingModeBitmask = OperatingModeBitmask(0x1 shl bit)

    public operator fun plus(other: OperatingMode): OperatingModeBitmask = mask + other

    public operator fun minus(other: OperatingMode): OperatingModeBitmask = mask - other
}
