/*
 * Serializes PadWashReason as its integer code, resolved against all entries.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.EnumAsIntSerializer

class PadWashReasonSerializer: EnumAsIntSerializer<PadWashReason>(PadWashReason.entries)
