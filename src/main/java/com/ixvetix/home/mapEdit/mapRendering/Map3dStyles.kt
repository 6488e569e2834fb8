/*
 * Sets the z heights of 3D map layers. getZOffset multiplies each type's order by 0.0001, so Wall
 * (13) gives 0.0013, while labels and pet hazards get fixed heights of 2.5 and 0.2, above every
 * ordered layer.
 */
package com.ixvetix.home.mapEdit.mapRendering

object Map3dStyles {
    const val DEFAULT_Z_OFFSET = 0.0001f
    const val DEFAULT_WALL_HEIGHT = 1f
    const val DEFAULT_WALL_OFFSET = 0.5f
    const val HAZARD_PET_POSITION = 0.2f
    const val LABELS_POSITION = 2.5f

    enum class MapObjectType(val order: Int) {
        Border(0),
        Floor(1),
        Furniture(2),
        ThresholdZone(3),
        NoMopZone(4),
        KeepOutZone(5),
        SpotClean(6),
        CleanZone(7),
        Coverage(8),
        Trajectory(9),
        FloorType(10),
        Robot(11),
        Hazard(12),
        Wall(13),
        Label(14),
        HazardPet(15)
    }

    fun getZOffset(type: MapObjectType): Float {
        return when(type){
            MapObjectType.Label -> LABELS_POSITION
            MapObjectType.HazardPet -> HAZARD_PET_POSITION
            else -> type.order.times(DEFAULT_Z_OFFSET)
        }
    }
}
