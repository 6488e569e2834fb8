/*
 * Binds EnumAsIntSerializer to ResourceType by passing it every ResourceType entry.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.EnumAsIntSerializer

class ResourceTypeSerializer : EnumAsIntSerializer<ResourceType>(ResourceType.entries)
