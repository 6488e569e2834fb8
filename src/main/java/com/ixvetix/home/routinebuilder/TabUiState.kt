/*
 * Builds three tabs, All, Rooms and Furniture & Zones, each a titled list of sections whose
 * positions index into one region list. from splits real regions by type and shares its two
 * sections with All, while mock does the same with fixed names and ranges.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.util.StringResource

data class TabUiState(val name: StringResource, val sections: List<SectionUiState>) {
    companion object {
        fun mock(): List<TabUiState> = listOf(
            SectionUiState.mock("Rooms", 0..<3),
            SectionUiState.mock("Furniture & Zones", 3..20)
        ).let {
            listOf(
                TabUiState(StringResource.Value("All"), it),
                TabUiState(StringResource.Value("Rooms"), it.take(1)),
                TabUiState(StringResource.Value("Furniture & Zones"), it.drop(1))
            )
        }

        fun from(all: List<RegionUiState>): List<TabUiState> {
            val indices = all.indices.map { Position(it) }

            // Only Room types join rooms, and Furniture, Zone or any other type go to furniture,
            // e.g. [Room, Zone, Room] gives [0, 2] and [1].
            val (roomIndices, furnitureIndices) = indices.partition {
                val type = all[it.i].type
                type is RegionUiType.Room
            }

            val roomTab = TabUiState(
                StringResource.Id(R.string.rooms),
                listOf(SectionUiState(StringResource.Id(R.string.rooms), roomIndices))
            )

            val furnitureTab = TabUiState(
                StringResource.Id(R.string.furniture_and_zones),
                listOf(
                    SectionUiState(
                        StringResource.Id(R.string.furniture_and_zones),
                        furnitureIndices
                    )
                )
            )

            // All reuses both sections, rooms first, so each position appears once in it.
            val allTab =
                TabUiState(
                    StringResource.Id(R.string.all),
                    roomTab.sections + furnitureTab.sections
                )

            return listOf(allTab, roomTab, furnitureTab)
        }
    }
}
