/*
 * Holds the optional settings sent with a mission command as one immutable, serializable value.
 * Every property defaults to null, and null means the setting is not given. The class converts to
 * and from JSON through the shared JsonUtil encoder and decoder, and its toString prints that
 * JSON. Helper methods return trimmed copies (mop or vacuum settings cleared, or the set split
 * into user-changeable and routine-linked parts). Others merge two sets with either side taking
 * priority, or test operatingMode against fixed OperatingMode masks. equals, hashCode, copyWith
 * and fillBlanksWith each name every property by hand, so a new property must be added to all
 * four.
 */
package com.ixvetix.data.missioncommand.datamodels

import com.ixvetix.data.foundation.util.FlexibleBooleanSerializer
import com.ixvetix.data.foundation.util.JsonUtil
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class CommandParams(
    val noKOZ: Int? = null,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val twoPass: Boolean? = null,
    val carpetBoost: Boolean? = null,
    val vacHigh: Boolean? = null,
    val openOnly: Boolean? = null,
    val binPause: Boolean? = null,
    @SerialName("schedHold") val scheduleHold: Boolean? = null,
    @SerialName("manUpd") val manualUpdate: Boolean? = null,
    @SerialName("noPP") val noPersistentPass: Boolean? = null,
    val ecoCharge: Boolean? = null,
    @SerialName("room_confine") val roomConfine: Boolean? = null,
    @SerialName("swScrub") val scrub: Int? = null,
    @SerialName("stream_on_route") val streamOnRoute: Boolean? = null,
    @SerialName("execute_in_place") val executeInPlace: Boolean? = null,
    @SerialName("timebox") val timeboxMinutes: Int? = null,
    val operatingMode: OperatingModeBitmask? = null,
    val rankOverlap: Int? = null,
    val padWetness: PadWetnessParam? = null,
    val gentleMode: Int? = null,
    val odoaMode: Int? = null,
    @SerialName("monitor_mode") val monitorMode: Int? = null,
    @SerialName("capture_mode") val captureMode: Int? = null,
    // Direct Drive Params
    @SerialName("vleft") val velocityLeft: Int? = null,
    @SerialName("vright") val velocityRight: Int? = null,
    @SerialName("trans") val translate: Int? = null,
    @SerialName("rot") val rotate: Int? = null,
    val speed: Int? = null,
    val padWashArea: Int? = null,
    val padWashAfter: Int? = null,
    val suctionLevel: Int? = null,
    val heatedWater: Int? = null,
    @SerialName("routine_type") val routineType: RoutineTypeParam? = null,
    @SerialName("clean_score_id") val cleanScoreId: String? = null,
    @SerialName("smart_clean_id") val smartCleanId: String? = null,
    @SerialName("replay_of") val replayOf: String? = null,
    @SerialName("routine_modified") val routineModified: Boolean? = null,
    @SerialName("adaptive") val adaptiveCleaning: Boolean? = null,
    @SerialName("profile") val cleaningProfile: String? = null
) {
    // Computed once on first read from cleaningProfile and kept for the life of the instance,
    // which works because every property is a val. A null profile gives null without calling
    // ProfileType.fromRaw. As a delegated property in the body it is not serialized, is recomputed
    // for each copy, and takes no part in equals.
    val profileType by lazy {
        if (cleaningProfile != null) {
            ProfileType.fromRaw(raw = cleaningProfile)
        } else null
    }

    // Sets operatingMode to the Vacuuming mask and clears the mop fields scrub and padWetness, so
    // isVacuumOnly on the result is true. suctionLevel and every other field are kept.
    fun toVacuumOnly(): CommandParams {
        return copy(
            scrub = null,
            operatingMode = OperatingMode.Vacuuming.mask,
            padWetness = null
        )
    }

    // Clears the same mop fields as toVacuumOnly but leaves operatingMode untouched. As a result,
    // hasMopping and isMopOnly give the same answer on the result as on the receiver.
    fun stripMopParams(): CommandParams {
        return copy(
            scrub = null,
            padWetness = null
        )
    }

    // Only suctionLevel is cleared; operatingMode is kept, so the mode tests are unchanged.
    fun stripVacuumParams(): CommandParams {
        return copy(
            suctionLevel = null,
        )
    }

    // Exact equality against two masks, not a bit test. A null operatingMode, or any other mask
    // value, including one that shares bits with these two, gives false.
    fun hasCombo(): Boolean {
        return (operatingMode == OperatingMode.VacMopComboOnly.mask || operatingMode == OperatingMode.VacThenMop.mask)
    }

    // True only when suctionLevel is exactly 1; null or any other level gives false.
    fun hasLowVac(): Boolean {
        return (suctionLevel?.let { it == 1 } ?: false)
    }

    // A null operatingMode gives false, the same as any mask other than Vacuuming.
    fun isVacuumOnly(): Boolean {
        return operatingMode?.let { it == OperatingMode.Vacuuming.mask } ?: false
    }

    // Two masks count as mop-only here, MopOnly and Mopping; null gives false.
    fun isMopOnly(): Boolean {
        return (operatingMode == OperatingMode.MopOnly.mask || operatingMode == OperatingMode.Mopping.mask)
    }

    // Covers both mop-only masks plus the two combo masks that hasCombo checks. So hasMopping is
    // true whenever isMopOnly or hasCombo is true, and false for a null mode.
    fun hasMopping(): Boolean {
        return (operatingMode == OperatingMode.MopOnly.mask ||
                operatingMode == OperatingMode.VacMopComboOnly.mask ||
                operatingMode == OperatingMode.VacThenMop.mask ||
                operatingMode == OperatingMode.Mopping.mask)
    }

    // Prints the text from toJson, so logging an instance shows serialized keys such as schedHold
    // rather than the Kotlin property names.
    override fun toString(): String {
        return toJson(command = this)
    }

    // Compares each constructor property in declaration order with ==, which treats two nulls as
    // equal. The lazy profileType is left out because it follows from cleaningProfile. The
    // javaClass check makes null, or an instance of any other class, unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CommandParams

        if (noKOZ != other.noKOZ) return false
        if (twoPass != other.twoPass) return false
        if (carpetBoost != other.carpetBoost) return false
        if (vacHigh != other.vacHigh) return false
        if (openOnly != other.openOnly) return false
        if (binPause != other.binPause) return false
        if (scheduleHold != other.scheduleHold) return false
        if (manualUpdate != other.manualUpdate) return false
        if (noPersistentPass != other.noPersistentPass) return false
        if (ecoCharge != other.ecoCharge) return false
        if (roomConfine != other.roomConfine) return false
        if (scrub != other.scrub) return false
        if (streamOnRoute != other.streamOnRoute) return false
        if (executeInPlace != other.executeInPlace) return false
        if (timeboxMinutes != other.timeboxMinutes) return false
        if (operatingMode != other.operatingMode) return false
        if (rankOverlap != other.rankOverlap) return false
        if (padWetness != other.padWetness) return false
        if (gentleMode != other.gentleMode) return false
        if (odoaMode != other.odoaMode) return false
        if (monitorMode != other.monitorMode) return false
        if (captureMode != other.captureMode) return false
        if (velocityLeft != other.velocityLeft) return false
        if (velocityRight != other.velocityRight) return false
        if (translate != other.translate) return false
        if (rotate != other.rotate) return false
        if (speed != other.speed) return false
        if (padWashArea != other.padWashArea) return false
        if (padWashAfter != other.padWashAfter) return false
        if (suctionLevel != other.suctionLevel) return false
        if (heatedWater != other.heatedWater) return false
        if (routineType != other.routineType) return false
        if (cleanScoreId != other.cleanScoreId) return false
        if (smartCleanId != other.smartCleanId) return false
        if (replayOf != other.replayOf) return false
        if (routineModified != other.routineModified) return false
        if (adaptiveCleaning != other.adaptiveCleaning) return false
        if (cleaningProfile != other.cleaningProfile) return false

        return true
    }

    // Folds the same properties as equals with the multiply-by-31 scheme, so equal instances get
    // equal hashes. Int properties add their own value and any null adds 0. An all-null instance
    // hashes to 0, and one with only noKOZ = 1 hashes to 31 to the 37th power in Int arithmetic.
    // Overflow wraps silently, which does no harm to a hash.
    override fun hashCode(): Int {
        var result = noKOZ ?: 0
        result = 31 * result + (twoPass?.hashCode() ?: 0)
        result = 31 * result + (carpetBoost?.hashCode() ?: 0)
        result = 31 * result + (vacHigh?.hashCode() ?: 0)
        result = 31 * result + (openOnly?.hashCode() ?: 0)
        result = 31 * result + (binPause?.hashCode() ?: 0)
        result = 31 * result + (scheduleHold?.hashCode() ?: 0)
        result = 31 * result + (manualUpdate?.hashCode() ?: 0)
        result = 31 * result + (noPersistentPass?.hashCode() ?: 0)
        result = 31 * result + (ecoCharge?.hashCode() ?: 0)
        result = 31 * result + (roomConfine?.hashCode() ?: 0)
        result = 31 * result + (scrub ?: 0)
        result = 31 * result + (streamOnRoute?.hashCode() ?: 0)
        result = 31 * result + (executeInPlace?.hashCode() ?: 0)
        result = 31 * result + (timeboxMinutes ?: 0)
        result = 31 * result + (operatingMode?.hashCode() ?: 0)
        result = 31 * result + (rankOverlap ?: 0)
        result = 31 * result + (padWetness?.hashCode() ?: 0)
        result = 31 * result + (gentleMode ?: 0)
        result = 31 * result + (odoaMode ?: 0)
        result = 31 * result + (monitorMode ?: 0)
        result = 31 * result + (captureMode ?: 0)
        result = 31 * result + (velocityLeft ?: 0)
        result = 31 * result + (velocityRight ?: 0)
        result = 31 * result + (translate ?: 0)
        result = 31 * result + (rotate ?: 0)
        result = 31 * result + (speed ?: 0)
        result = 31 * result + (padWashArea ?: 0)
        result = 31 * result + (padWashAfter ?: 0)
        result = 31 * result + (suctionLevel ?: 0)
        result = 31 * result + (heatedWater ?: 0)
        result = 31 * result + (routineType?.hashCode() ?: 0)
        result = 31 * result + (cleanScoreId?.hashCode() ?: 0)
        result = 31 * result + (smartCleanId?.hashCode() ?: 0)
        result = 31 * result + (replayOf?.hashCode() ?: 0)
        result = 31 * result + (routineModified?.hashCode() ?: 0)
        result = 31 * result + (adaptiveCleaning?.hashCode() ?: 0)
        result = 31 * result + (cleaningProfile?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Parses JSON text with the shared JsonUtil.decode configuration. Text that cannot be
         * decoded makes decodeFromString throw rather than return a partial object.
         */
        fun fromJson(s: String): CommandParams {
            return JsonUtil.decode.decodeFromString<CommandParams>(string = s)
        }

        /**
         * Builds a JsonElement with JsonUtil.encode and prints it, so the output follows that
         * encoder's settings; toString relies on this.
         */
        fun toJson(command: CommandParams): String {
            return JsonUtil.encode.encodeToJsonElement(value = command).toString()
        }

        /**
         * Returns an instance with every setting null, which equals CommandParams() and hashes to
         * 0.
         */
        fun mock(): CommandParams {
            return CommandParams()
        }
    }

    // Overlays other onto this instance: each property takes other's value when it is non-null and
    // keeps this one's otherwise, so other wins. For example, with speed 3 here, other.speed = 5
    // gives 5, and other.speed = null gives 3. A null other returns an equal copy, and this merge
    // can never clear a property back to null.
    fun copyWith(other: CommandParams?): CommandParams {
        return copy(
            noKOZ = other?.noKOZ ?: noKOZ,
            twoPass = other?.twoPass ?: twoPass,
            carpetBoost = other?.carpetBoost ?: carpetBoost,
            vacHigh = other?.vacHigh ?: vacHigh,
            openOnly = other?.openOnly ?: openOnly,
            binPause = other?.binPause ?: binPause,
            scheduleHold = other?.scheduleHold ?: scheduleHold,
            manualUpdate = other?.manualUpdate ?: manualUpdate,
            noPersistentPass = other?.noPersistentPass ?: noPersistentPass,
            ecoCharge = other?.ecoCharge ?: ecoCharge,
            roomConfine = other?.roomConfine ?: roomConfine,
            scrub = other?.scrub ?: scrub,
            streamOnRoute = other?.streamOnRoute ?: streamOnRoute,
            executeInPlace = other?.executeInPlace ?: executeInPlace,
            timeboxMinutes = other?.timeboxMinutes ?: timeboxMinutes,
            operatingMode = other?.operatingMode ?: operatingMode,
            rankOverlap = other?.rankOverlap ?: rankOverlap,
            padWetness = other?.padWetness ?: padWetness,
            gentleMode = other?.gentleMode ?: gentleMode,
            odoaMode = other?.odoaMode ?: odoaMode,
            monitorMode = other?.monitorMode ?: monitorMode,
            captureMode = other?.captureMode ?: captureMode,
            velocityLeft = other?.velocityLeft ?: velocityLeft,
            velocityRight = other?.velocityRight ?: velocityRight,
            translate = other?.translate ?: translate,
            rotate = other?.rotate ?: rotate,
            speed = other?.speed ?: speed,
            padWashArea = other?.padWashArea ?: padWashArea,
            padWashAfter = other?.padWashAfter ?: padWashAfter,
            suctionLevel = other?.suctionLevel ?: suctionLevel,
            heatedWater = other?.heatedWater ?: heatedWater,
            routineType = other?.routineType ?: routineType,
            cleanScoreId = other?.cleanScoreId ?: cleanScoreId,
            smartCleanId = other?.smartCleanId ?: smartCleanId,
            replayOf = other?.replayOf ?: replayOf,
            routineModified = other?.routineModified ?: routineModified,
            adaptiveCleaning = other?.adaptiveCleaning ?: adaptiveCleaning,
            cleaningProfile = other?.cleaningProfile ?: cleaningProfile,
        )
    }

    // Mirror of copyWith: this instance wins, and other only fills properties that are null here.
    // With speed 3 here and other.speed = 5, the result keeps 3; with speed null here, it takes 5.
    // A null other returns an equal copy.
    fun fillBlanksWith(other: CommandParams?): CommandParams {
        return copy(
            noKOZ = noKOZ ?: other?.noKOZ,
            twoPass = twoPass ?: other?.twoPass,
            carpetBoost = carpetBoost ?: other?.carpetBoost,
            vacHigh = vacHigh ?: other?.vacHigh,
            openOnly = openOnly ?: other?.openOnly,
            binPause = binPause ?: other?.binPause,
            scheduleHold = scheduleHold ?: other?.scheduleHold,
            manualUpdate = manualUpdate ?: other?.manualUpdate,
            noPersistentPass = noPersistentPass ?: other?.noPersistentPass,
            ecoCharge = ecoCharge ?: other?.ecoCharge,
            roomConfine = roomConfine ?: other?.roomConfine,
            scrub = scrub ?: other?.scrub,
            streamOnRoute = streamOnRoute ?: other?.streamOnRoute,
            executeInPlace = executeInPlace ?: other?.executeInPlace,
            timeboxMinutes = timeboxMinutes ?: other?.timeboxMinutes,
            operatingMode = operatingMode ?: other?.operatingMode,
            rankOverlap = rankOverlap ?: other?.rankOverlap,
            padWetness = padWetness ?: other?.padWetness,
            gentleMode = gentleMode ?: other?.gentleMode,
            odoaMode = odoaMode ?: other?.odoaMode,
            monitorMode = monitorMode ?: other?.monitorMode,
            captureMode = captureMode ?: other?.captureMode,
            velocityLeft = velocityLeft ?: other?.velocityLeft,
            velocityRight = velocityRight ?: other?.velocityRight,
            translate = translate ?: other?.translate,
            rotate = rotate ?: other?.rotate,
            speed = speed ?: other?.speed,
            padWashArea = padWashArea ?: other?.padWashArea,
            padWashAfter = padWashAfter ?: other?.padWashAfter,
            suctionLevel = suctionLevel ?: other?.suctionLevel,
            heatedWater = heatedWater ?: other?.heatedWater,
            routineType = routineType ?: other?.routineType,
            cleanScoreId = cleanScoreId ?: other?.cleanScoreId,
            smartCleanId = smartCleanId ?: other?.smartCleanId,
            replayOf = replayOf ?: other?.replayOf,
            routineModified = routineModified ?: other?.routineModified,
            adaptiveCleaning = adaptiveCleaning ?: other?.adaptiveCleaning,
            cleaningProfile = cleaningProfile ?: other?.cleaningProfile,
        )
    }

    // Clears the routine-linked properties (routineType, the three ids, adaptiveCleaning and
    // cleaningProfile) and keeps everything else. Calling fillBlanksWith on the result with
    // onlyNonUserModifiableParams() of the same instance gives back an instance equal to the
    // original.
    fun onlyUserModifiableParams(): CommandParams {
        return copy(
            routineType = null,
            cleanScoreId = null,
            smartCleanId = null,
            replayOf = null,
            adaptiveCleaning = null,
            cleaningProfile = null,
        )
    }

    // Starts from a fresh all-null instance, unlike the copy-based methods above. Only the seven
    // routine properties listed survive, and every other setting is null.
    fun onlyNonUserModifiableParams(): CommandParams {
        return CommandParams(
            routineType = routineType,
            cleanScoreId = cleanScoreId,
            smartCleanId = smartCleanId,
            replayOf = replayOf,
            routineModified = routineModified,
            adaptiveCleaning = adaptiveCleaning,
            cleaningProfile = cleaningProfile
        )
    }
}
