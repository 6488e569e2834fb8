/*
 * Lists the reasons for a pad wash, serialized by integer code, with code 0 held by RESERVED.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.IntEnum
import kotlinx.serialization.Serializable

@Serializable(with = PadWashReasonSerializer::class)
enum class PadWashReason(override val value: Int): IntEnum<PadWashReason> {
    RESERVED(0),
    COMPLETED_WITH_PAD_WASH(1),
    MAX_AREA_REACHED(2),
    MISSION_END(3)
}
