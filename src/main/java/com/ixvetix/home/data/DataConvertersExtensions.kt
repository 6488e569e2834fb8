/*
 * Converts between two model layers. Core types such as Favorite, AssetViewData and the status
 * descriptors are rebuilt as the data-layer models under com.ixvetix.data.maps.datamodels, and
 * enum arguments go the other way when a data-layer query has to be answered by a core object.
 * Favorites and status descriptors are rebuilt field by field through positional constructor
 * calls, while transformAssetViewData returns an adapter that keeps the core asset and forwards
 * every query to it, converting arguments to core enums before the call. None of the when mappings
 * has an else branch, so a constant added on the input side stops compilation until it is mapped,
 * and where the input is nullable, null collapses to a fallback such as Unknown, Unsupported or
 * NotAvailable. Imports give the simple names to core Favorite, AssetViewData and the descriptors
 * but to the mission-side Capability, SkuType and similar enums, so in each function the fully
 * qualified name marks the other side.
 */
package com.ixvetix.home.data

import com.ixvetix.core.AssetViewData
import com.ixvetix.core.ConfidenceType
import com.ixvetix.core.Favorite
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.MissionInfo
import com.ixvetix.core.PlaybackDescriptor
import com.ixvetix.core.ResourceDescriptor
import com.ixvetix.core.SizeDescriptor
import com.ixvetix.core.SkuUtils
import com.ixvetix.core.SmartCleanData
import com.ixvetix.core.SmartCleanToken
import com.ixvetix.core.StatusAnimationSequenceDescriptor
import com.ixvetix.core.StatusAnimationTransformDescriptor
import com.ixvetix.core.StatusContentDescriptor
import com.ixvetix.core.StatusVisualMediaDescriptor
import com.ixvetix.core.TimeEstimateInfo
import com.ixvetix.data.maps.datamodels.RobotStatus.ActionStatus
import com.ixvetix.data.maps.datamodels.RobotStatus.AnimationSequence
import com.ixvetix.data.maps.datamodels.RobotStatus.AnimationTransform
import com.ixvetix.data.maps.datamodels.RobotStatus.LocalizedString
import com.ixvetix.data.maps.datamodels.RobotStatus.Playback
import com.ixvetix.data.maps.datamodels.RobotStatus.PlaybackType
import com.ixvetix.data.maps.datamodels.RobotStatus.Resource
import com.ixvetix.data.maps.datamodels.RobotStatus.ResourceType
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatus
import com.ixvetix.data.maps.datamodels.RobotStatus.VisualMedia
import com.ixvetix.data.maps.datamodels.mission.Capability
import com.ixvetix.data.maps.datamodels.mission.DockCapability
import com.ixvetix.data.maps.datamodels.mission.MapTypeSupported
import com.ixvetix.data.maps.datamodels.mission.ScheduleTypeSupported
import com.ixvetix.data.maps.datamodels.mission.SkuCapabilities
import com.ixvetix.data.maps.datamodels.mission.SkuType

/**
 * Converts each core favorite with transformFavorite and collects the results into a fresh
 * ArrayList in the same order; an empty list gives an empty list, and the receiver itself is not
 * modified.
 */
fun java.util.ArrayList<Favorite>.transformFavoriteList(): java.util.ArrayList<com.ixvetix.data.maps.datamodels.favorites.Favorite> {
    return map { transformFavorite(it) }.toCollection(java.util.ArrayList())
}

/**
 * Wraps each core asset in the delegating adapter from transformAssetViewData instead of copying
 * its values, so each element answers from its core asset at call time; order and size match the
 * input, and unlike transformFavoriteList the result is typed as a read-only List.
 */
fun List<AssetViewData>.transformAssetViewDataList(): List<com.ixvetix.data.maps.datamodels.mission.AssetViewData> {
    return map { it.transformAssetViewData() }
}

/**
 * Arguments are positional, so their order must match the parameter order of the data-layer
 * Favorite constructor; two neighbouring fields of the same type would swap silently if either
 * order changed. Only the three nested objects are converted, each through ?.let so a null stays
 * null instead of reaching a converter that takes a non-null value; every other field, commandDefs
 * and nameLocArgs included, is passed as it is.
 */
private fun transformFavorite(favorite: Favorite): com.ixvetix.data.maps.datamodels.favorites.Favorite {
    return com.ixvetix.data.maps.datamodels.favorites.Favorite(
        favorite.id,
        favorite.name,
        favorite.color,
        favorite.displayOrder,
        favorite.defaultFavorite,
        favorite.deleted,
        favorite.cloudCapable,
        favorite.hidden,
        favorite.modificationSecs,
        favorite.timeEstimateInfo?.let { transformTimeEstimateInfo(it) },
        favorite.recommendationId,
        favorite.order,
        favorite.commandDefs,
        favorite.smartCleanToken?.let { transformSmartCleanToken(it) },
        favorite.smartCleanData?.let { transformSmartCleanData(it) },
        favorite.nameLocKey,
        favorite.nameLocArgs,
        favorite.lastRun,
        favorite.timeEstimate
    )
}

/**
 * Confidence goes through a plain let, not ?.let, which compiles only because confidence is
 * non-null here, so every converted estimate carries a confidence; the estimate value is passed
 * unchanged.
 */
private fun transformTimeEstimateInfo(timeEstimateInfo: TimeEstimateInfo): com.ixvetix.data.maps.datamodels.favorites.TimeEstimateInfo {
    return com.ixvetix.data.maps.datamodels.favorites.TimeEstimateInfo(
        timeEstimateInfo.estimate,
        timeEstimateInfo.confidence.let { transformConfidence(it) }
    )
}

/**
 * Both ids are positional, so if pmapId and assetId share a type, swapping them here would still
 * compile.
 */
private fun transformSmartCleanToken(smartCleanToken: SmartCleanToken): com.ixvetix.data.maps.datamodels.favorites.SmartCleanToken {
    return com.ixvetix.data.maps.datamodels.favorites.SmartCleanToken(
        smartCleanToken.pmapId,
        smartCleanToken.assetId
    )
}

/**
 * Arguments follow constructor order; missionLastProcessed is read as non-null through a plain
 * let, as in transformTimeEstimateInfo, and is the only field converted, while commanddefs and the
 * timestamps pass through unchanged.
 */
private fun transformSmartCleanData(smartCleanData: SmartCleanData): com.ixvetix.data.maps.datamodels.favorites.SmartCleanData {
    return com.ixvetix.data.maps.datamodels.favorites.SmartCleanData(
        smartCleanData.pmapId,
        smartCleanData.smartCleanId,
        smartCleanData.activePmapvId,
        smartCleanData.userPmapvId,
        smartCleanData.commanddefs,
        smartCleanData.missionLastProcessed.let { transformMissionLastProcessed(it) },
        smartCleanData.updatedTs,
        smartCleanData.lastUpdatedBy
    )
}

/**
 * startTime, nMssn and missionId keep their positions and values; nothing in the mission info is
 * converted.
 */
private fun transformMissionLastProcessed(missionInfo: MissionInfo): com.ixvetix.data.maps.datamodels.favorites.MissionInfo {
    return com.ixvetix.data.maps.datamodels.favorites.MissionInfo(
        missionInfo.startTime,
        missionInfo.nMssn,
        missionInfo.missionId
    )
}

/**
 * Maps each of the four core confidence constants to the favorites constant of the same name; with
 * no else branch, a new core constant breaks compilation here until it is mapped.
 */
private fun transformConfidence(confidenceType: ConfidenceType): com.ixvetix.data.maps.datamodels.favorites.ConfidenceType {
    return when (confidenceType) {
        ConfidenceType.GoodConfidence -> com.ixvetix.data.maps.datamodels.favorites.ConfidenceType.GoodConfidence
        ConfidenceType.PartialConfidence -> com.ixvetix.data.maps.datamodels.favorites.ConfidenceType.PartialConfidence
        ConfidenceType.PoorConfidence -> com.ixvetix.data.maps.datamodels.favorites.ConfidenceType.PoorConfidence
        ConfidenceType.Invalid -> com.ixvetix.data.maps.datamodels.favorites.ConfidenceType.Invalid
    }
}

/**
 * Reads the SKU string through sku(), classifies it on the core side with SkuUtils, then maps the
 * core result back to the mission enum through the core-to-mission transformSkuType overload; if
 * the classifier yields null, the result is SkuType.Unknown.
 */
fun com.ixvetix.data.maps.datamodels.mission.AssetViewData.getSkuType(): SkuType {
    return transformSkuType(SkuUtils.getSkuType(this.sku()))
}

/**
 * True only for SkuType.MiniCombo; EssentialComboMini is a separate constant and gives false, as
 * does Unknown for an unrecognised SKU.
 */
fun com.ixvetix.data.maps.datamodels.mission.AssetViewData.onboardingForMini(): Boolean {
    return this.getSkuType() == SkuType.MiniCombo
}

/**
 * The returned anonymous subclass stores only the captured core asset, and each override forwards
 * to it on every call, so answers reflect what the core object returns at that moment rather than
 * values taken when the adapter was built.
 */
fun AssetViewData.transformAssetViewData(): com.ixvetix.data.maps.datamodels.mission.AssetViewData {
    // The core asset that every member of the adapter below delegates to.
    val assetViewData = this
    // Because the mission AssetViewData is subclassed through its no-argument constructor, any
    // abstract member it declares must be overridden in this object or the expression will not
    // compile.
    return object : com.ixvetix.data.maps.datamodels.mission.AssetViewData() {

        /**
         * id, name and sku are read from the core asset on every call; getSkuType and
         * onboardingForMini rely on this sku() when given an adapter.
         */
        override fun id(): String {
            return assetViewData.id()
        }

        override fun name(): String {
            return assetViewData.name()
        }

        override fun sku(): String {
            return assetViewData.sku()
        }

        override fun equals(other: com.ixvetix.data.maps.datamodels.mission.AssetViewData): Boolean {
            return assetViewData.equals(other)
        }

        /**
         * The mission SkuType argument is first converted by the mission-to-core transformSkuType
         * overload, which the compiler selects from the argument's static type.
         */
        override fun isSkuOfType(skuType: SkuType): Boolean {
            return assetViewData.isSkuOfType(transformSkuType(skuType))
        }

        /**
         * The capability is mapped with transformCapability before the query, and the Boolean
         * answer comes straight from the core asset.
         */
        override fun supports(capability: Capability): Boolean {
            return assetViewData.supports(transformCapability(capability))
        }

        /**
         * Only the argument is converted; the Int from the core asset is returned unchanged and
         * given no meaning here.
         */
        override fun getDockCapability(dockCapability: DockCapability): Int {
            return assetViewData.getDockCapability(transformDockCapability(dockCapability))
        }

        /**
         * The list is converted element by element into a new ArrayList.
         */
        override fun supportsAll(capabilityList: java.util.ArrayList<Capability>): Boolean {
            return assetViewData.supportsAll(transformListOfCapability(capabilityList))
        }

        /**
         * Converted as in supportsAll; an empty list stays empty after conversion.
         */
        override fun supportsAny(capabilityList: java.util.ArrayList<Capability>): Boolean {
            return assetViewData.supportsAny(transformListOfCapability(capabilityList))
        }

        /**
         * The parameter is non-null here, so each call maps a constant to the core constant of the
         * same name and the null branch of transformSkuCapabilities is not used.
         */
        override fun supportsSkuCapability(skuCapabilities: SkuCapabilities): Boolean {
            return assetViewData.supportsSkuCapability(transformSkuCapabilities(skuCapabilities))
        }

        /**
         * Uses the public transformMapTypeSupported extension, the same mapping that callers
         * outside this file can use.
         */
        override fun supportsMapType(mapTypeSupported: MapTypeSupported): Boolean {
            return assetViewData.supportsMapType(mapTypeSupported.transformMapTypeSupported())
        }

        override fun supportsDockStatus(): Boolean {
            return assetViewData.supportsDockStatus()
        }

        /**
         * The only override that converts a result rather than an argument: the core schedule type
         * is mapped back to the mission enum by transformScheduleType.
         */
        override fun scheduleType(): ScheduleTypeSupported {
            return transformScheduleType(assetViewData.scheduleType())
        }

        /**
         * This and every later override take no arguments and return the core asset's Boolean or
         * Int exactly as reported.
         */
        override fun isVirtual(): Boolean {
            return assetViewData.isVirtual()
        }

        override fun supportsLiveMap(): Boolean {
            return assetViewData.supportsLiveMap()
        }

        override fun rawP2Maps(): Int {
            return assetViewData.rawP2Maps()
        }

        override fun supportsP2Maps(): Boolean {
            return assetViewData.supportsP2Maps()
        }

        override fun supportsP2MapsFurniture(): Boolean {
            return assetViewData.supportsP2MapsFurniture()
        }

        override fun mapMax(): Int {
            return assetViewData.mapMax()
        }

        override fun cleaningProfiles(): Int {
            return assetViewData.cleaningProfiles()
        }

        override fun ddAutomation(): Int {
            return assetViewData.ddAutomation()
        }

        override fun p2MapsEditFeatures(): Int {
            return assetViewData.p2MapsEditFeatures()
        }

        override fun timeline(): Int {
            return assetViewData.timeline()
        }

        override fun matter(): Int {
            return assetViewData.matter()
        }

        override fun floorTypeDetect(): Int {
            return assetViewData.floorTypeDetect()
        }

        override fun dSpot(): Int {
            return assetViewData.dSpot()
        }
    }
}

/**
 * Builds a new ArrayList with one converted element per input element in the same order, so
 * duplicates stay duplicated and the caller's list is left as it is; supportsAll and supportsAny
 * both depend on this conversion.
 */
private fun transformListOfCapability(capabilityList: java.util.ArrayList<Capability>): java.util.ArrayList<com.ixvetix.core.Capability> {
    return capabilityList.map { transformCapability(it) }.toCollection(java.util.ArrayList())
}

/**
 * Null maps to core Teaming, the same result as SkuCapabilities.Teaming itself; the other
 * constants map by name, and the return type is inferred from the branches as the core enum.
 */
private fun transformSkuCapabilities(skuCapabilities: SkuCapabilities?) =
    when (skuCapabilities) {
        null -> com.ixvetix.core.SkuCapabilities.Teaming
        SkuCapabilities.CanMop -> com.ixvetix.core.SkuCapabilities.CanMop
        SkuCapabilities.CloudCapable -> com.ixvetix.core.SkuCapabilities.CloudCapable
        SkuCapabilities.CanPurifyAir -> com.ixvetix.core.SkuCapabilities.CanPurifyAir
        SkuCapabilities.CanVacuum -> com.ixvetix.core.SkuCapabilities.CanVacuum
        SkuCapabilities.Teaming -> com.ixvetix.core.SkuCapabilities.Teaming
    }

/**
 * Null and Unknown both map to core Unknown, so the core asset receives the same value for a
 * missing dock capability as for an unknown one.
 */
private fun transformDockCapability(dockCapability: DockCapability?) =
    when (dockCapability) {
        null -> com.ixvetix.core.DockCapability.Unknown
        DockCapability.Unknown -> com.ixvetix.core.DockCapability.Unknown
        DockCapability.Evacuation -> com.ixvetix.core.DockCapability.Evacuation
        DockCapability.FluidReplenishment -> com.ixvetix.core.DockCapability.FluidReplenishment
        DockCapability.PadWash -> com.ixvetix.core.DockCapability.PadWash
        DockCapability.PadDry -> com.ixvetix.core.DockCapability.PadDry
        DockCapability.Detergent -> com.ixvetix.core.DockCapability.Detergent
    }

/**
 * Covers every Capability constant without an else branch, so a constant added to the mission enum
 * will not compile until it is mapped here. A null capability becomes core Unknown, as Unknown
 * does; every other constant maps to the core constant of its own name.
 */
private fun transformCapability(capability: Capability?): com.ixvetix.core.Capability =
    when (capability) {
        null -> com.ixvetix.core.Capability.Unknown
        Capability.Unknown -> com.ixvetix.core.Capability.Unknown
        Capability.DetectBinFull -> com.ixvetix.core.Capability.DetectBinFull
        Capability.CarpetBoost -> com.ixvetix.core.Capability.CarpetBoost
        Capability.EdgeClean -> com.ixvetix.core.Capability.EdgeClean
        Capability.VeryLowPowerMode -> com.ixvetix.core.Capability.VeryLowPowerMode
        Capability.SingleLanguageOta -> com.ixvetix.core.Capability.SingleLanguageOta
        Capability.MultiLanguageOta -> com.ixvetix.core.Capability.MultiLanguageOta
        Capability.Maps -> com.ixvetix.core.Capability.Maps
        Capability.StaticMaps -> com.ixvetix.core.Capability.StaticMaps
        Capability.StaticUmfMaps -> com.ixvetix.core.Capability.StaticUmfMaps
        Capability.MultiCleaningPasses -> com.ixvetix.core.Capability.MultiCleaningPasses
        Capability.TwoCleaningPasses -> com.ixvetix.core.Capability.TwoCleaningPasses
        Capability.AutoCleaningPasses -> com.ixvetix.core.Capability.AutoCleaningPasses
        Capability.RemoteAndLocalOta -> com.ixvetix.core.Capability.RemoteAndLocalOta
        Capability.RemoteAndLocalAndMetaOta -> com.ixvetix.core.Capability.RemoteAndLocalAndMetaOta
        Capability.PersistentPasses -> com.ixvetix.core.Capability.PersistentPasses
        Capability.ReportRelativeLocation -> com.ixvetix.core.Capability.ReportRelativeLocation
        Capability.CurrentLocation -> com.ixvetix.core.Capability.CurrentLocation
        Capability.CleaningPreferences -> com.ixvetix.core.Capability.CleaningPreferences
        Capability.ConfigurableServices -> com.ixvetix.core.Capability.ConfigurableServices
        Capability.AreaCleaned -> com.ixvetix.core.Capability.AreaCleaned
        Capability.CombinedHelpVideo -> com.ixvetix.core.Capability.CombinedHelpVideo
        Capability.BinPause -> com.ixvetix.core.Capability.BinPause
        Capability.VaccumHigh -> com.ixvetix.core.Capability.VaccumHigh
        Capability.Bin -> com.ixvetix.core.Capability.Bin
        Capability.UploadLogs -> com.ixvetix.core.Capability.UploadLogs
        Capability.CleaningPresets -> com.ixvetix.core.Capability.CleaningPresets
        Capability.WifiHeatMaps -> com.ixvetix.core.Capability.WifiHeatMaps
        Capability.FiveGHzProvisioning -> com.ixvetix.core.Capability.FiveGHzProvisioning
        Capability.DockEvacuationHistory -> com.ixvetix.core.Capability.DockEvacuationHistory
        Capability.ScheduleOnceDaily -> com.ixvetix.core.Capability.ScheduleOnceDaily
        Capability.ScheduleMultiple -> com.ixvetix.core.Capability.ScheduleMultiple
        Capability.V2ScheduleMultiple -> com.ixvetix.core.Capability.V2ScheduleMultiple
        Capability.V3ScheduleMultiple -> com.ixvetix.core.Capability.V3ScheduleMultiple
        Capability.ScheduleSettings -> com.ixvetix.core.Capability.ScheduleSettings
        Capability.Pad -> com.ixvetix.core.Capability.Pad
        Capability.Tank -> com.ixvetix.core.Capability.Tank
        Capability.V3WifiProvisioning -> com.ixvetix.core.Capability.V3WifiProvisioning
        Capability.DockCommunication -> com.ixvetix.core.Capability.DockCommunication
        Capability.ChildLock -> com.ixvetix.core.Capability.ChildLock
        Capability.CutHeight -> com.ixvetix.core.Capability.CutHeight
        Capability.Teaming -> com.ixvetix.core.Capability.Teaming
        Capability.KOZ -> com.ixvetix.core.Capability.KOZ
        Capability.WifiDeviceLocalization -> com.ixvetix.core.Capability.WifiDeviceLocalization
        Capability.MissionTimelineRequest -> com.ixvetix.core.Capability.MissionTimelineRequest
        Capability.BleDeviceLocalization -> com.ixvetix.core.Capability.BleDeviceLocalization
        Capability.PMapContinuousLearning -> com.ixvetix.core.Capability.PMapContinuousLearning
        Capability.PMapNoMopZones -> com.ixvetix.core.Capability.PMapNoMopZones
        Capability.PMapsRegionAndZoneTags -> com.ixvetix.core.Capability.PMapsRegionAndZoneTags
        Capability.PMapAdditionalCleaningPreferences -> com.ixvetix.core.Capability.PMapAdditionalCleaningPreferences
        Capability.Zones -> com.ixvetix.core.Capability.Zones
        Capability.PrioritizedDirectedRoomCleaning -> com.ixvetix.core.Capability.PrioritizedDirectedRoomCleaning
        Capability.TileScanMode -> com.ixvetix.core.Capability.TileScanMode
        Capability.LanguageSelection -> com.ixvetix.core.Capability.LanguageSelection
        Capability.ODOA -> com.ixvetix.core.Capability.ODOA
        Capability.StartMissionWithBinFull -> com.ixvetix.core.Capability.StartMissionWithBinFull
        Capability.AttestationCertificate -> com.ixvetix.core.Capability.AttestationCertificate
        Capability.EncryptedImageDownload -> com.ixvetix.core.Capability.EncryptedImageDownload
        Capability.TimeBox -> com.ixvetix.core.Capability.TimeBox
        Capability.GentleMode -> com.ixvetix.core.Capability.GentleMode
        Capability.GentleModeV2 -> com.ixvetix.core.Capability.GentleModeV2
        Capability.DockEndNow -> com.ixvetix.core.Capability.DockEndNow
        Capability.MBSlamNavigation -> com.ixvetix.core.Capability.MBSlamNavigation
        Capability.VSlamNavigation -> com.ixvetix.core.Capability.VSlamNavigation
        Capability.SecureMessagingV1 -> com.ixvetix.core.Capability.SecureMessagingV1
        Capability.SecureMessagingV2 -> com.ixvetix.core.Capability.SecureMessagingV2
        Capability.RobotHealth -> com.ixvetix.core.Capability.RobotHealth
        Capability.OneMapLimit -> com.ixvetix.core.Capability.OneMapLimit
        Capability.PMapLimitedLearning -> com.ixvetix.core.Capability.PMapLimitedLearning
        Capability.PMapRestrictedLearning -> com.ixvetix.core.Capability.PMapRestrictedLearning
        Capability.OperatingModeVacuum -> com.ixvetix.core.Capability.OperatingModeVacuum
        Capability.OperatingModeMop -> com.ixvetix.core.Capability.OperatingModeMop
        Capability.OperatingModeVacuumAndMop -> com.ixvetix.core.Capability.OperatingModeVacuumAndMop
        Capability.OperatingModeVideoStream -> com.ixvetix.core.Capability.OperatingModeVideoStream
        Capability.OperatingModeTraveling -> com.ixvetix.core.Capability.OperatingModeTraveling
        Capability.OperatingModeVacMopComboOnly -> com.ixvetix.core.Capability.OperatingModeVacMopComboOnly
        Capability.OperatingModeScrubbing -> com.ixvetix.core.Capability.OperatingModeScrubbing
        Capability.OperatingModeMopOnly -> com.ixvetix.core.Capability.OperatingModeMopOnly
        Capability.OperatingModeVacThenMop -> com.ixvetix.core.Capability.OperatingModeVacThenMop
        Capability.DarkTimeAlertMsg -> com.ixvetix.core.Capability.DarkTimeAlertMsg
        Capability.SkipCommand -> com.ixvetix.core.Capability.SkipCommand
        Capability.MidMissionEditing -> com.ixvetix.core.Capability.MidMissionEditing
        Capability.NamedShadow -> com.ixvetix.core.Capability.NamedShadow
        Capability.PreMissionReminders -> com.ixvetix.core.Capability.PreMissionReminders
        Capability.OdoaFeatForwarding -> com.ixvetix.core.Capability.OdoaFeatForwarding
        Capability.GuidedMapFlow -> com.ixvetix.core.Capability.GuidedMapFlow
        Capability.AddOnHwLapisSupport -> com.ixvetix.core.Capability.AddOnHwLapisSupport
        Capability.AddOnHwLapisEnabled -> com.ixvetix.core.Capability.AddOnHwLapisEnabled
        Capability.GenericTimeline -> com.ixvetix.core.Capability.GenericTimeline
        Capability.SoftwareScrub -> com.ixvetix.core.Capability.SoftwareScrub
        Capability.SmartClean -> com.ixvetix.core.Capability.SmartClean
        Capability.PadPlateWetnessLevel -> com.ixvetix.core.Capability.PadPlateWetnessLevel
        Capability.SuctionLevel -> com.ixvetix.core.Capability.SuctionLevel
        Capability.PadWashing -> com.ixvetix.core.Capability.PadWashing
        Capability.AreaBasedPadWashing -> com.ixvetix.core.Capability.AreaBasedPadWashing
        Capability.ZoneBasedPadWashing -> com.ixvetix.core.Capability.ZoneBasedPadWashing
        Capability.PadDirtyPause -> com.ixvetix.core.Capability.PadDirtyPause
        Capability.PadDryAllow -> com.ixvetix.core.Capability.PadDryAllow
        Capability.MopLift -> com.ixvetix.core.Capability.MopLift
        Capability.P2MapEditing -> com.ixvetix.core.Capability.P2MapEditing
        Capability.P2MapEditableFurniture -> com.ixvetix.core.Capability.P2MapEditableFurniture
        Capability.PersistentMaps2 -> com.ixvetix.core.Capability.PersistentMaps2
        Capability.Perspective3DMap -> com.ixvetix.core.Capability.Perspective3DMap
        Capability.PersistentMaps -> com.ixvetix.core.Capability.PersistentMaps
        Capability.DigitalSpotClean -> com.ixvetix.core.Capability.DigitalSpotClean
        Capability.Matter -> com.ixvetix.core.Capability.Matter
    }

/**
 * Takes a non-null core value and covers only Multiple and OnceDaily; a schedule type added to the
 * core enum stops compilation here until it is mapped.
 */
private fun transformScheduleType(scheduleType: com.ixvetix.core.ScheduleTypeSupported) =
    when (scheduleType) {
        com.ixvetix.core.ScheduleTypeSupported.Multiple -> ScheduleTypeSupported.Multiple
        com.ixvetix.core.ScheduleTypeSupported.OnceDaily -> ScheduleTypeSupported.OnceDaily
    }

/**
 * Public extension on a nullable receiver, so it can be called on a null MapTypeSupported
 * reference; null gives Unsupported, the same as the explicit Unsupported constant.
 */
fun MapTypeSupported?.transformMapTypeSupported(): com.ixvetix.core.MapTypeSupported =
    when (this) {
        null -> com.ixvetix.core.MapTypeSupported.Unsupported
        MapTypeSupported.PersistentMaps -> com.ixvetix.core.MapTypeSupported.PersistentMaps
        MapTypeSupported.StaticMaps -> com.ixvetix.core.MapTypeSupported.StaticMaps
        MapTypeSupported.WifiMaps -> com.ixvetix.core.MapTypeSupported.WifiMaps
        MapTypeSupported.MapsWithFwUpdate -> com.ixvetix.core.MapTypeSupported.MapsWithFwUpdate
        MapTypeSupported.Unsupported -> com.ixvetix.core.MapTypeSupported.Unsupported
    }

/**
 * Mission-to-core direction; it mirrors the overload below constant for constant, so a round trip
 * through both returns the starting constant, and null ends as Unknown. Both overloads take
 * nullable parameters of different enums, so a call with a bare null literal is ambiguous and will
 * not compile; the argument's static type picks the overload.
 */
private fun transformSkuType(skuType: SkuType?): com.ixvetix.core.SkuType =
    when (skuType) {
        null -> com.ixvetix.core.SkuType.Unknown
        SkuType.Aero -> com.ixvetix.core.SkuType.Aero
        SkuType.Airbender -> com.ixvetix.core.SkuType.Airbender
        SkuType.AirbenderLite -> com.ixvetix.core.SkuType.AirbenderLite
        SkuType.AirbenderPro -> com.ixvetix.core.SkuType.AirbenderPro
        SkuType.Altadena -> com.ixvetix.core.SkuType.Altadena
        SkuType.Atlantis -> com.ixvetix.core.SkuType.Atlantis
        SkuType.Aurora -> com.ixvetix.core.SkuType.Aurora
        SkuType.Boulder -> com.ixvetix.core.SkuType.Boulder
        SkuType.China -> com.ixvetix.core.SkuType.China
        SkuType.CongoCombo -> com.ixvetix.core.SkuType.CongoCombo
        SkuType.CongoVacuum -> com.ixvetix.core.SkuType.CongoVacuum
        SkuType.Daredevil -> com.ixvetix.core.SkuType.Daredevil
        SkuType.ElPaso -> com.ixvetix.core.SkuType.ElPaso
        SkuType.Elektra -> com.ixvetix.core.SkuType.Elektra
        SkuType.Enhanced -> com.ixvetix.core.SkuType.Enhanced
        SkuType.EnhancedCombo -> com.ixvetix.core.SkuType.EnhancedCombo
        SkuType.EnhancedComboPlus -> com.ixvetix.core.SkuType.EnhancedComboPlus
        SkuType.EnhancedComboNextPlus -> com.ixvetix.core.SkuType.EnhancedComboNextPlus
        SkuType.Essential -> com.ixvetix.core.SkuType.Essential
        SkuType.EssentialCombo -> com.ixvetix.core.SkuType.EssentialCombo
        SkuType.EssentialComboPlus -> com.ixvetix.core.SkuType.EssentialComboPlus
        SkuType.EssentialComboMini -> com.ixvetix.core.SkuType.EssentialComboMini
        SkuType.EssentialComboNext -> com.ixvetix.core.SkuType.EssentialComboNext
        SkuType.EssentialComboNextPlus -> com.ixvetix.core.SkuType.EssentialComboNextPlus
        SkuType.Hertz -> com.ixvetix.core.SkuType.Hertz
        SkuType.Japan -> com.ixvetix.core.SkuType.Japan
        SkuType.Lapis -> com.ixvetix.core.SkuType.Lapis
        SkuType.Laredo -> com.ixvetix.core.SkuType.Laredo
        SkuType.Lewis -> com.ixvetix.core.SkuType.Lewis
        SkuType.Eva -> com.ixvetix.core.SkuType.Eva
        SkuType.Marconi -> com.ixvetix.core.SkuType.Marconi
        SkuType.MaxCombo -> com.ixvetix.core.SkuType.MaxCombo
        SkuType.MaxComboPlus -> com.ixvetix.core.SkuType.MaxComboPlus
        SkuType.MiniCombo -> com.ixvetix.core.SkuType.MiniCombo
        SkuType.Ningbo -> com.ixvetix.core.SkuType.Ningbo
        SkuType.OOB -> com.ixvetix.core.SkuType.OOB
        SkuType.Placeholder -> com.ixvetix.core.SkuType.Placeholder
        SkuType.Ruby -> com.ixvetix.core.SkuType.Ruby
        SkuType.SanMarino -> com.ixvetix.core.SkuType.SanMarino
        SkuType.Sapphire -> com.ixvetix.core.SkuType.Sapphire
        SkuType.Series900 -> com.ixvetix.core.SkuType.Series900
        SkuType.Soho -> com.ixvetix.core.SkuType.Soho
        SkuType.Stingray -> com.ixvetix.core.SkuType.Stingray
        SkuType.Trident -> com.ixvetix.core.SkuType.Trident
        SkuType.Unknown -> com.ixvetix.core.SkuType.Unknown
        SkuType.EnhancedMaxVac -> com.ixvetix.core.SkuType.EnhancedMaxVac
    }

/**
 * Core-to-mission direction, used by getSkuType; a constant added to either SkuType enum has to be
 * added to both overloads to keep the round trip intact, yet compilation fails only in the
 * overload whose input enum gained the constant.
 */
private fun transformSkuType(skuType: com.ixvetix.core.SkuType?): SkuType =
    when (skuType) {
        null -> SkuType.Unknown
        com.ixvetix.core.SkuType.Aero -> SkuType.Aero
        com.ixvetix.core.SkuType.Airbender -> SkuType.Airbender
        com.ixvetix.core.SkuType.AirbenderLite -> SkuType.AirbenderLite
        com.ixvetix.core.SkuType.AirbenderPro -> SkuType.AirbenderPro
        com.ixvetix.core.SkuType.Altadena -> SkuType.Altadena
        com.ixvetix.core.SkuType.Atlantis -> SkuType.Atlantis
        com.ixvetix.core.SkuType.Aurora -> SkuType.Aurora
        com.ixvetix.core.SkuType.Boulder -> SkuType.Boulder
        com.ixvetix.core.SkuType.China -> SkuType.China
        com.ixvetix.core.SkuType.CongoCombo -> SkuType.CongoCombo
        com.ixvetix.core.SkuType.CongoVacuum -> SkuType.CongoVacuum
        com.ixvetix.core.SkuType.Daredevil -> SkuType.Daredevil
        com.ixvetix.core.SkuType.ElPaso -> SkuType.ElPaso
        com.ixvetix.core.SkuType.Elektra -> SkuType.Elektra
        com.ixvetix.core.SkuType.Enhanced -> SkuType.Enhanced
        com.ixvetix.core.SkuType.EnhancedCombo -> SkuType.EnhancedCombo
        com.ixvetix.core.SkuType.EnhancedComboPlus -> SkuType.EnhancedComboPlus
        com.ixvetix.core.SkuType.EnhancedComboNextPlus -> SkuType.EnhancedComboNextPlus
        com.ixvetix.core.SkuType.Essential -> SkuType.Essential
        com.ixvetix.core.SkuType.EssentialCombo -> SkuType.EssentialCombo
        com.ixvetix.core.SkuType.EssentialComboPlus -> SkuType.EssentialComboPlus
        com.ixvetix.core.SkuType.EssentialComboMini -> SkuType.EssentialComboMini
        com.ixvetix.core.SkuType.EssentialComboNext -> SkuType.EssentialComboNext
        com.ixvetix.core.SkuType.EssentialComboNextPlus -> SkuType.EssentialComboNextPlus
        com.ixvetix.core.SkuType.Hertz -> SkuType.Hertz
        com.ixvetix.core.SkuType.Japan -> SkuType.Japan
        com.ixvetix.core.SkuType.Lapis -> SkuType.Lapis
        com.ixvetix.core.SkuType.Laredo -> SkuType.Laredo
        com.ixvetix.core.SkuType.Lewis -> SkuType.Lewis
        com.ixvetix.core.SkuType.Eva -> SkuType.Eva
        com.ixvetix.core.SkuType.Marconi -> SkuType.Marconi
        com.ixvetix.core.SkuType.MaxCombo -> SkuType.MaxCombo
        com.ixvetix.core.SkuType.MaxComboPlus -> SkuType.MaxComboPlus
        com.ixvetix.core.SkuType.MiniCombo -> SkuType.MiniCombo
        com.ixvetix.core.SkuType.Ningbo -> SkuType.Ningbo
        com.ixvetix.core.SkuType.OOB -> SkuType.OOB
        com.ixvetix.core.SkuType.Placeholder -> SkuType.Placeholder
        com.ixvetix.core.SkuType.Ruby -> SkuType.Ruby
        com.ixvetix.core.SkuType.SanMarino -> SkuType.SanMarino
        com.ixvetix.core.SkuType.Sapphire -> SkuType.Sapphire
        com.ixvetix.core.SkuType.Series900 -> SkuType.Series900
        com.ixvetix.core.SkuType.Soho -> SkuType.Soho
        com.ixvetix.core.SkuType.Stingray -> SkuType.Stingray
        com.ixvetix.core.SkuType.Trident -> SkuType.Trident
        com.ixvetix.core.SkuType.Unknown -> SkuType.Unknown
        com.ixvetix.core.SkuType.EnhancedMaxVac -> SkuType.EnhancedMaxVac
    }

/**
 * Builds a RobotStatus positionally; the text fields and visualMedia stay null when absent, and a
 * present visualMedia list is converted element by element in order. Each action field goes
 * through transformToActionStatus, whose nullable receiver turns a missing action into
 * NotAvailable, so no action in the result is null; helpContentId and troubleshootingFlowId pass
 * through unchanged.
 */
fun StatusContentDescriptor.transformStatusContentDescriptor(): RobotStatus {
    return RobotStatus(
        statusText?.transformToLocalizedStringDescriptor(),
        statusAccessibilityText?.transformToLocalizedStringDescriptor(),
        detailedText?.transformToLocalizedStringDescriptor(),
        metaText?.transformToLocalizedStringDescriptor(),
        overviewText?.transformToLocalizedStringDescriptor(),
        helpContentId,
        linkButtonText?.transformToLocalizedStringDescriptor(),
        troubleshootingFlowId,
        missionTimeText?.transformToLocalizedStringDescriptor(),
        visualMedia?.map { it.transformToStatusVisualMediaDescriptor() },
        pause.transformToActionStatus(),
        resume.transformToActionStatus(),
        sendHome.transformToActionStatus(),
        emptyBin.transformToActionStatus(),
        refillTank.transformToActionStatus(),
        padWash.transformToActionStatus(),
        stopPadDry.transformToActionStatus(),
        locate.transformToActionStatus(),
        endNow.transformToActionStatus(),
        reboot.transformToActionStatus(),
        endStream.transformToActionStatus(),
        showStream.transformToActionStatus(),
        skip.transformToActionStatus(),
        drive.transformToActionStatus(),
        troubleshooting.transformToActionStatus(),
        dockSelfClean.transformToActionStatus()
    )
}

/**
 * Copies the string id and its args unchanged; no lookup or formatting happens here.
 */
fun LocalizedStringDescriptor.transformToLocalizedStringDescriptor(): LocalizedString {
    return LocalizedString(
        id,
        args
    )
}

/**
 * Null becomes NotAvailable, the same as an explicit NotAvailable, so the result is never null;
 * Available and Disabled map by name.
 */
fun com.ixvetix.core.ActionStatus?.transformToActionStatus(): ActionStatus {
    return when (this) {
        null -> ActionStatus.NotAvailable
        com.ixvetix.core.ActionStatus.Available -> ActionStatus.Available
        com.ixvetix.core.ActionStatus.Disabled -> ActionStatus.Disabled
        com.ixvetix.core.ActionStatus.NotAvailable -> ActionStatus.NotAvailable
    }
}

/**
 * Each of the six layer slots is converted only when present, images through
 * transformResourceDescriptor and animations through their own converters, while duration and
 * loopCount pass through. Background and foreground arguments share types, so their positions must
 * match the VisualMedia constructor exactly.
 */
fun StatusVisualMediaDescriptor.transformToStatusVisualMediaDescriptor(): VisualMedia {
    return VisualMedia(
        backgroundImage?.transformResourceDescriptor(),
        backgroundAnimationSequence?.transformStatusAnimationSequenceDescriptor(),
        backgroundAnimationTransform?.transformStatusAnimationTransformDescriptor(),
        foregroundImage?.transformResourceDescriptor(),
        foregroundAnimationSequence?.transformStatusAnimationSequenceDescriptor(),
        foregroundAnimationTransform?.transformStatusAnimationTransformDescriptor(),
        duration,
        loopCount
    )
}

/**
 * type goes through transformResourceType without ?., so a null type becomes Unknown and every
 * Resource gets a type; playback and viewSize stay null when missing, and backgroundColor passes
 * through unchanged.
 */
fun ResourceDescriptor.transformResourceDescriptor(): Resource {
    return Resource(
        type.transformResourceType(),
        id,
        playback?.transformPlaybackDescriptor(),
        viewSize?.transformSizeDescriptor(),
        backgroundColor
    )
}

/**
 * duration, loopCount and the sequence keep their constructor order and are not converted.
 */
fun StatusAnimationSequenceDescriptor.transformStatusAnimationSequenceDescriptor(): AnimationSequence {
    return AnimationSequence(
        duration,
        loopCount,
        sequence
    )
}

/**
 * The six values keep their order; the alpha pair and the translate pair sit next to each other,
 * so a reordering of either constructor has to be matched here.
 */
fun StatusAnimationTransformDescriptor.transformStatusAnimationTransformDescriptor(): AnimationTransform {
    return AnimationTransform(
        duration,
        loopCount,
        fromAlpha,
        toAlpha,
        translateToX,
        translateToY
    )
}

/**
 * Null maps to Unknown, the same as the explicit Unknown constant, so the result is never null.
 */
fun com.ixvetix.core.ResourceType?.transformResourceType(): ResourceType {
    return when (this) {
        null -> ResourceType.Unknown
        com.ixvetix.core.ResourceType.Image -> ResourceType.Image
        com.ixvetix.core.ResourceType.Video -> ResourceType.Video
        com.ixvetix.core.ResourceType.Animation -> ResourceType.Animation
        com.ixvetix.core.ResourceType.Unknown -> ResourceType.Unknown
    }
}

/**
 * type uses the nullable-receiver transformPlaybackType, so a null type becomes Unknown rather
 * than None; loopCount and speed pass through unchanged.
 */
fun PlaybackDescriptor.transformPlaybackDescriptor(): Playback {
    return Playback(
        type.transformPlaybackType(),
        loopCount,
        speed
    )
}

/**
 * Fully qualified because SizeDescriptor names the core type in this file; width, height and
 * shouldFillAllTheView keep their order.
 */
fun SizeDescriptor.transformSizeDescriptor(): com.ixvetix.data.maps.datamodels.RobotStatus.SizeDescriptor {
    return com.ixvetix.data.maps.datamodels.RobotStatus.SizeDescriptor(
        width,
        height,
        shouldFillAllTheView
    )
}

/**
 * Null maps to Unknown, not None, so a missing playback type stays distinct from an explicit None.
 */
fun com.ixvetix.core.PlaybackType?.transformPlaybackType(): PlaybackType {
    return when (this) {
        null -> PlaybackType.Unknown
        com.ixvetix.core.PlaybackType.None -> PlaybackType.None
        com.ixvetix.core.PlaybackType.Once -> PlaybackType.Once
        com.ixvetix.core.PlaybackType.Loop -> PlaybackType.Loop
        com.ixvetix.core.PlaybackType.Unknown -> PlaybackType.Unknown
    }
}
