/*
 * Pairs each region id with its kind, so equal id strings of different kinds stay distinct as
 * keys.
 */
package com.ixvetix.home.screens.util

sealed interface RegionUiType {
  val id: String

  companion object {
    /**
     * A Room with id "all"; it equals any other Room("all").
     */
    val COMMON_KEY = Room("all")
  }

  data class Room(override val id: String) : RegionUiType

  data class Wall(override val id: String) : RegionUiType
  data class Furniture(override val id: String) : FurnitureAndZones
  data class NoMop(override val id: String) : RegionUiType

  /**
   * Lets one when branch or parameter cover both Furniture and Zone.
   */
  sealed interface FurnitureAndZones : RegionUiType
  data class Zone(override val id: String) : FurnitureAndZones

  data class Threshold(override val id: String) : RegionUiType
  data class Unselectable(override val id: String) : RegionUiType
  data class Spot(override val id: String) : RegionUiType
  data class Dock(override val id: String) : RegionUiType
  data class KeepOut(override val id: String) : RegionUiType
}
