/*
 * Models one routine command as JSON, with `SerialName` keys mapping the wire names onto the
 * Kotlin fields. Cleaning settings can sit in the top-level `params`, in each region's `params`,
 * or in both, and most query methods combine the two levels. The derived `by lazy` values are
 * computed on first access and then kept, so later reassignment of `params` or `regions` is not
 * reflected in them. `commonOperationMode` is recomputed on each read from the cached
 * `operationModes`.
 */
package com.ixvetix.data.missioncommand.datamodels

import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.irobotdata.maps.domainmodels.geometry.SpotGeometry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class RoutineCommand(
    @SerialName("command")
    val type: CommandType,
    @SerialName("robot_id")
    val assetId: String?,
    @SerialName("p2map_id")
    val mapId: String? = null,
    val ordered: Int = 0,
    @SerialName("id_multipolys")
    val idMultipolys: List<CommandPolygon>? = null,
    var params: CommandParams? = null,
    var regions: List<Region>? = null,
    @SerialName("user_p2mapv_id")
    val pmapVersionId: String? = null,
    @SerialName("select_all")
    val cleanAll: Boolean = false,
    @SerialName("geom")
    val spotGeometry: SpotGeometry? = null,
    @SerialName("favorite_id")
    val favoriteId: String? = null
) {
    /**
     * Maps each polygon id to its metadata's furniture id as text. Polygons without metadata are
     * skipped, and a repeated polygon id keeps the last entry. The lazy is unsynchronized, so it
     * should only be read from one thread.
     */
    val furnitureIdByRegionId by lazy(LazyThreadSafetyMode.NONE) {
        idMultipolys.orEmpty().mapNotNull { polygon ->
            polygon.metadata?.let { polygon.id to it.furnitureId.toString() }
        }.toMap()
    }

    /**
     * The sources are checked in priority order: adaptive cleaning forces Smart, then the
     * top-level profile type, then the first region that has one. The result is null if none of
     * them supplies a value.
     */
    val profileType by lazy {
        when {
            params?.adaptiveCleaning == true -> ProfileType.Smart
            params?.profileType != null -> params?.profileType
            else -> {
                regions?.firstNotNullOfOrNull { it.params?.profileType }
            }
        }
    }

    /**
     * Holds the top-level mode first and then each region's mode in region order, with nulls
     * dropped. Duplicates are kept, and the list is empty when no level sets a mode.
     */
    val operationModes by lazy {
        val params = params?.operatingMode
        val fromRegions = regions?.mapNotNull { it.params?.operatingMode } ?: listOf()
        (listOf(params) + fromRegions).filterNotNull()
    }

    /**
     * Blank, "-1" and "0" are all treated as meaning there is no saved favorite.
     */
    fun isSavedFavoriteReplay(): Boolean {
        return !favoriteId.isNullOrBlank() && favoriteId != "-1" && favoriteId != "0"
    }

    /**
     * `has*` methods need any one region to match, while the `is*` methods below need all of them.
     * Because `all` on an empty list is true, an empty (non-null) regions list makes the `is*`
     * checks return true.
     */
    fun hasCombo(): Boolean {
        return this.params?.hasCombo() == true || regions?.any { it.params?.hasCombo() == true } == true
    }

    fun isCombo(): Boolean {
        return this.params?.hasCombo() == true || regions?.all { it.params?.hasCombo() == true } == true
    }

    fun hasLowVac(): Boolean {
        return this.params?.hasLowVac() == true || regions?.any { it.params?.hasLowVac() == true } == true
    }

    fun isVacuumOnly(): Boolean {
        return this.params?.isVacuumOnly() == true || regions?.all { it.params?.isVacuumOnly() == true } == true
    }

    fun isMopOnly(): Boolean {
        return this.params?.isMopOnly() == true || regions?.all { it.params?.isMopOnly() == true } == true
    }

    fun hasMopping(): Boolean {
        return this.params?.hasMopping() == true || regions?.any { it.params?.hasMopping() == true } == true
    }

    fun hasFurniture(): Boolean {
        return regions?.any { it.type == RegionType.TID } == true
    }

    fun isCleanAll(): Boolean {
        return cleanAll || this.params?.routineType == RoutineTypeParam.CLEAN_ALL
    }

    fun isTrainig(): Boolean {
        return type == CommandType.TRAIN
    }

    /**
     * The `all` id replaces only the top-level params. Otherwise regions are rebuilt only when
     * some region matches both id and type, and each region decides for itself whether to apply
     * the change. With no match, the same instance is returned unchanged.
     */
    fun copyWithNewParams(regionId: String, regionType: RegionType?, newParams: CommandParams): RoutineCommand {
        if (regionId == REGION_ID_ALL) {
            return copy(params = newParams)
        }
        return regions?.takeIf { regs -> regs.any { it.id == regionId && it.type == regionType } }?.let { oldRegions ->
            val newRegions = oldRegions.map { it.copyWithNewParams(regionId, regionType, newParams) }
            copy(regions = newRegions)
        } ?: this
    }

    /**
     * Converts the top-level params and every region's params, leaving null params null.
     */
    fun toVacuumOnly(): RoutineCommand {
        val params = params?.toVacuumOnly()
        val regions = regions?.map { region -> region.copy(params = region.params?.toVacuumOnly()) }
        return copy(params = params, regions = regions)
    }

    /**
     * A region with the given id takes precedence. With no regions at all, the top-level params
     * are used. When regions exist but none matches, the result is null.
     */
    fun paramsForRegion(regionId: String?): CommandParams? {
        val region = regions?.find { it.id == regionId }

        return when {
            region != null -> region.params
            regions.isNullOrEmpty() -> params
            else -> null
        }
    }

    companion object {

        const val REGION_ID_ALL = "all"

        fun mock(): RoutineCommand {
            return RoutineCommand(CommandType.CLEAN, "1")
        }
        
        fun fromJson(json: String): RoutineCommand {
            return JsonUtil.decode.decodeFromString<RoutineCommand>(json)
        }

        /**
         * Encodes to a JsonElement first, then renders that element as a string.
         */
        fun toJson(command: RoutineCommand): String {
            return JsonUtil.encode.encodeToJsonElement(command).toString()
        }
    }

    /**
     * Operating modes are stored as masks and mapped back to enum values here. For example, masks
     * [m, m] yield the mode for m, while [m, n] yield null. An unrecognized mask also gives null.
     */
    val commonOperationMode: OperatingMode? get() {
        if (operationModes.isEmpty()) {
            return null
        }

        if (operationModes.size > 1 && operationModes.distinct().size > 1) {
            // Commands contain variety of Operating Modes
            return null
        }

        return when (operationModes.firstOrNull()) {
            OperatingMode.Vacuuming.mask -> OperatingMode.Vacuuming
            OperatingMode.MopOnly.mask -> OperatingMode.MopOnly
            OperatingMode.VacMopComboOnly.mask -> OperatingMode.VacMopComboOnly
            OperatingMode.VacThenMop.mask -> OperatingMode.VacThenMop
            else  -> null
        }
    }

    override fun toString(): String {
        // Optional fields are printed only when set, and each entry ends with ", " before the
        // closing parenthesis is added.
        val sb = StringBuilder().apply {
            append("RoutineCommand(type=$type, assetId=$assetId, mapId=$mapId, ordered=$ordered, ")
            if (idMultipolys != null) append("idMultipolys=${idMultipolys.size}, ")
            if (idMultipolys != null) append("idMultipolysMeta=${idMultipolys.map { "${it.id} -> ${it.metadata}" }}, ")
            if (params != null) append("params=$params, ")
            if (regions != null) append("regions=$regions, ")
            if (pmapVersionId != null) append("pmapVersionId=$pmapVersionId, ")
            if (cleanAll) append("cleanAll=$cleanAll, ")
            if (spotGeometry != null) append("spotGeometry=$spotGeometry, ")
            // Drop the trailing ", " separator
            if (this.isNotEmpty()) delete(length - 2, length)

            append(")")
        }
        return sb.toString()
    }
}
