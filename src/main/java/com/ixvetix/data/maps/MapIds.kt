package com.ixvetix.data.maps

// Map editing ids are the plain string ids of the map SDK.
typealias MapId = String
typealias RoomId = String
typealias RestrictedZoneId = String
typealias FurnitureId = String
