/*
 * Models cleaning profiles as a sealed set: four named kinds (Smart, Light, Normal, Deep) that map
 * regions to command parameters and show a localized title, plus Mock, which shows a plain-text
 * name and returns one parameter set for every region. Callers read a profile's settings through
 * params(regionId). The companion finds a profile of a given type in a list and builds a sample
 * list that mixes both styles.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.OperatingModeBitmask
import com.ixvetix.data.missioncommand.datamodels.PadWetnessParam
import com.ixvetix.data.missioncommand.datamodels.ProfileType
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.util.StringResource

sealed interface CleaningProfile {

    companion object {

        /**
         * Returns the first match in list order, so a later profile of the same kind is ignored;
         * Custom and null always give null because no subtype is tied to them.
         */
        fun List<CleaningProfile>.byProfileType(
            type: ProfileType?
        ): CleaningProfile? = when (type) {
            ProfileType.Smart -> firstOrNull { it is Smart }
            ProfileType.Light -> firstOrNull { it is Light }
            ProfileType.Normal -> firstOrNull { it is Normal }
            ProfileType.Deep -> firstOrNull { it is Deep }
            ProfileType.Custom -> null
            null -> null
        }

        /**
         * All four named profiles share one empty map, so their params() return null for every
         * region; only the Mock entries yield parameters.
         */
        fun mockList(): List<CleaningProfile> {
            val data = HashMap<RegionUiType, CommandParams>()
            val defaultParams = CommandParams()
            return listOf(
                Smart(data),
                Light(data),
                Normal(data),
                Deep(data),
                Mock(
                    name = "Care",
                    params = defaultParams.copy(
                        carpetBoost = false,
                        twoPass = false,
                        operatingMode = OperatingModeBitmask(2),
                        padWetness = PadWetnessParam(2, 2, 2),
                        suctionLevel = 1,
                    ),
                ),
                Mock(
                    name = "Silent",
                    params = defaultParams.copy(
                        carpetBoost = false,
                        twoPass = false,
                        operatingMode = OperatingModeBitmask(4),
                        padWetness = PadWetnessParam(2, 2, 2),
                        suctionLevel = 1,
                    ),
                ),
                Mock(
                    name = "Turbo",
                    params = defaultParams.copy(
                        carpetBoost = true,
                        twoPass = false,
                        operatingMode = OperatingModeBitmask(32),
                        padWetness = PadWetnessParam(2, 2, 2),
                        suctionLevel = 1,
                    ),
                ),
                Mock(
                    name = "Cats & Dogs",
                    params = defaultParams.copy(
                        carpetBoost = true,
                        twoPass = false,
                        operatingMode = OperatingModeBitmask(512),
                        padWetness = PadWetnessParam(2, 2, 2),
                        suctionLevel = 1,
                    ),
                ),
            )
        }
    }

    val displayName: StringResource

    val data: Map<RegionUiType, CommandParams>

    // Falls back to the shared params when the region has none of its own.
    fun params(regionId: RegionUiType): CommandParams? = data[regionId] ?: data[RegionUiType.COMMON_KEY]

    /**
     * Mock keeps an always-empty data map and bypasses it, so params() never returns null,
     * whatever region is asked for.
     */
    data class Mock(
        val name: String,
        val params: CommandParams
    ) : CleaningProfile {
        override val displayName: StringResource.Value = StringResource.Value(name)
        override val data: HashMap<RegionUiType, CommandParams> = hashMapOf()
        /**
         * Narrows the return type to non-null, so callers holding a Mock need no null check.
         */
        override fun params(regionId: RegionUiType): CommandParams = params
    }

    /**
     * Named profiles use the inherited params(); for example, if data holds only COMMON_KEY, every
     * region gets those common params, and a lookup returns null only when neither key is present.
     */
    data class Smart(override val data: Map<RegionUiType, CommandParams>) : CleaningProfile {
        override val displayName: StringResource.Id = StringResource.Id(R.string.smart_profile_title)
    }

    data class Light(override val data: Map<RegionUiType, CommandParams>) : CleaningProfile {
        override val displayName: StringResource.Id = StringResource.Id(R.string.light_profile_title)
    }

    data class Normal(override val data: Map<RegionUiType, CommandParams>) : CleaningProfile {
        override val displayName: StringResource.Id = StringResource.Id(R.string.normal_profile_title)
    }

    data class Deep(override val data: Map<RegionUiType, CommandParams>) : CleaningProfile {
        override val displayName: StringResource.Id = StringResource.Id(R.string.deep_profile_title)
    }
}
