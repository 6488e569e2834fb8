/*
 * Drives the cleaning preferences screen for one asset and one region. The screen hands in region
 * params. Each non-null value starts a repository fetch of the available preferences. The result
 * is filtered to the supported cleaning modes, merged back into the params, and published as a
 * preference list. uiState maps that list to screen rows, or to mock data when there is no asset
 * id. Selector and switch clicks change one preference, picked by row index in the published list,
 * and emit new params. That new value triggers the next fetch, so the screen updates only after
 * the round trip. Save passes the latest params to the callback.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceType
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.filterSupportedOperatingModes
import com.ixvetix.data.missioncommand.datamodels.withPreference
import com.ixvetix.data.missioncommand.datamodels.withPreferences
import com.ixvetix.home.R
import com.ixvetix.home.analytics.AnalyticsRoutineBuilder
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.AssetRepositoryImpl
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.MissionRepositoryImpl
import com.ixvetix.home.entities.ContextProvider
import com.ixvetix.home.entities.StringProvider
import com.ixvetix.home.util.SuspendingLazy
import com.ixvetix.irobotui.util.StringResource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

private const val TAG = "CleaningPreferencesViewModel"

/**
 * With the default empty assetId, uiState shows mock data instead of fetched preferences.
 * onSaveClick receives the RegionData as edited so far.
 */
internal class CleaningPreferencesViewModel(
    private val assetId: String = "",
    private val repository: MissionRepository = MissionRepositoryImpl(),
    private val assetRepository: AssetRepository = AssetRepositoryImpl(),
    private val contextProvider: ContextProvider = ContextProvider(null),
    private val strings: StringProvider = StringProvider(contextProvider),
    private val onSaveClick: (RegionData) -> Unit,
) : ViewModel(), CleaningPreferences {

    /**
     * null until the first fetch or a null apply. The order of this list defines row indices for
     * the click handlers and for toUiState.
     */
    private val preferencesFlow: MutableStateFlow<Result<List<MissionPreference>>?> =
        MutableStateFlow(null)

    /**
     * The region params being edited. null until applyCurrentParams supplies a value; while it is
     * null, clicks and save do nothing.
     */
    private val paramsFlow = MutableStateFlow<RegionData?>(null)

    private val logger: ILogger = Log.getGlobalLogger()

    /**
     * Runs during construction, so paramsFlow above must already be initialized; initializers and
     * init blocks run top to bottom and the coroutine may start at once.
     */
    init {
        viewModelScope.launch {
            // Values are handled one at a time: a new fetch starts only after the previous one
            // returns. StateFlow conflates, so values emitted during a fetch collapse into the
            // latest one.
            paramsFlow.collect {
                if (it != null) {
                    updateAvailablePreferences(it)
                }
            }
        }
    }

    /**
     * The asset's display name, used in switch detail texts. A failed fetch or a missing name
     * gives an empty string.
     */
    private val assetName = SuspendingLazy {
        assetRepository.fetchViewDataForAsset(assetId).getOrNull()?.name().orEmpty()
    }

    /**
     * An empty assetId selects the mock flow. Otherwise the state is rebuilt on each
     * preferencesFlow value. WhileSubscribed keeps the mapping running only while the screen
     * collects. Because preferencesFlow keeps its last value, collecting again rebuilds the
     * current state.
     */
    override val uiState: StateFlow<CleaningPreferencesUiState> = (if (assetId.isEmpty()) CleaningPreferencesUiState.mockFlow() else preferencesFlow.map { result ->
        log("$this handle new prefs: $result")
        // A null value or a failed result both show the loading placeholder.
        val prefs = result?.getOrNull()
        if (prefs != null) {
            toUiState(prefs, assetName.value())
        } else {
            CleaningPreferencesUiState.loading()
        }
    }).onEach {
        log("new uiState: $it $this")
    }.onStart { log("start uiState $this") }.stateIn(scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = CleaningPreferencesUiState.loading())

    /**
     * lastParams is the value that started this fetch. The merge below may change params and emit
     * them again, and that emit starts another fetch through the collector in init.
     */
    private suspend fun updateAvailablePreferences(lastParams: RegionData) {
        // On failure the error is logged and nothing is published. The screen keeps its previous
        // state, which is loading if nothing has arrived yet.
        val prefs = repository.getAvailablePreferences(assetId, params = lastParams.params).apply {
            exceptionOrNull()?.let {
                logger.e("CleaningPreferencesViewModel", "error: $it")
            }
        }.getOrNull() ?: return

        // Filters by the cleaning modes of the params that started the fetch.
        val supportedPrefs = prefs.filterSupportedOperatingModes(lastParams.supportedCleaningModes)

        // Reads the params again after the suspending fetch, so edits made during the fetch are
        // merged rather than overwritten. Stops if params were cleared in the meantime.
        val lastParamsAfterUpdate = paramsFlow.value ?: return
        val newParams = lastParamsAfterUpdate.params.withPreferences(supportedPrefs)

        // Params are emitted only when the merge changed them. Without this check, each fetch
        // would emit a new value, and each new value would start yet another fetch.
        if (newParams != lastParamsAfterUpdate.params) {
            paramsFlow.emit(
                RegionData(
                    regionName = lastParams.regionName,
                    regionId = lastParams.regionId,
                    params = newParams,
                    supportedCleaningModes = lastParams.supportedCleaningModes,
                )
            )
        }
        log("updateAvailablePreferences: $this emit new prefs $supportedPrefs")
        // Published even when params were re-emitted, so the screen shows this list while the
        // follow-up fetch runs.
        preferencesFlow.emit(Result.success(supportedPrefs))
    }

    /**
     * Does nothing if no params were applied. The callback runs inside a launched coroutine, so
     * callers don't wait for it.
     */
    override fun onSaveClicked() {
        viewModelScope.launch {
            onSaveClick(paramsFlow.value ?: return@launch)
        }
    }

    override fun applyCurrentParams(params: RegionData?) {
        viewModelScope.launch {
            log("applyCurrentParams: new params $params")
            // With no region, an empty list is published so the screen shows no rows instead of
            // staying on loading. The null params are then ignored by the collector.
            if (params == null) {
                preferencesFlow.emit(Result.success(emptyList()))
            }
            // MutableStateFlow skips a value equal to the current one, so re-applying equal params
            // does not start a fetch.
            paramsFlow.emit(params)
        }
    }

    /**
     * row indexes the published preference list directly. An out-of-range row, or a row that isn't
     * a selector, is ignored.
     */
    override fun onSelectorClick(row: Int, column: Int) {
        viewModelScope.launch {
            val pref =
                (preferencesFlow.value?.getOrNull()?.getOrNull(row) as? MissionPreference.Selector)
                    ?: return@launch
            // column is not range-checked here. For example, clicking row 1, column 2 copies that
            // selector with selected = 2 and merges it into params.
            val newPrefs = pref.copy(selected = column)
            val lastParamsAfterUpdate = paramsFlow.value ?: return@launch
            val newParams = lastParamsAfterUpdate.params.withPreference(newPrefs)
            log("onSelectorClick: new params $newParams")
            // preferencesFlow is not changed here. The new selection appears only after the fetch
            // started by this emit publishes a new list; if that fetch fails, the screen keeps
            // showing the old selection.
            paramsFlow.emit(
                RegionData(
                    regionName = lastParamsAfterUpdate.regionName,
                    regionId = lastParamsAfterUpdate.regionId,
                    params = newParams,
                    supportedCleaningModes = lastParamsAfterUpdate.supportedCleaningModes,
                )
            )
        }
    }

    /**
     * Works like onSelectorClick, but needs a Switcher at row and sets isOn instead of an index.
     */
    override fun onSwitchClick(row: Int, on: Boolean) {
        viewModelScope.launch {
            val pref =
                (preferencesFlow.value?.getOrNull()?.getOrNull(row) as? MissionPreference.Switcher)
                    ?: return@launch
            val newPrefs = pref.copy(isOn = on)
            val lastParamsAfterUpdate = paramsFlow.value ?: return@launch
            val newParams = lastParamsAfterUpdate.params.withPreference(newPrefs)
            log("onSwitchClick: new params $newParams")
            paramsFlow.emit(
                RegionData(
                    regionName = lastParamsAfterUpdate.regionName,
                    regionId = lastParamsAfterUpdate.regionId,
                    params = newParams,
                    supportedCleaningModes = lastParamsAfterUpdate.supportedCleaningModes,
                )
            )
        }
    }

    /**
     * Only reports analytics, with hasChanges = false and the region id. Nothing is reported when
     * no params were applied, and no state is reset.
     */
    override fun onCloseClicked() {
        val paramsBeforeUpdate = paramsFlow.value
        if (paramsBeforeUpdate != null) {
            AnalyticsRoutineBuilder.trackEditPreference(
                assetId = assetId,
                hasChanges = false,
                selectedRegion = paramsBeforeUpdate.regionId,
            )
        }
    }

    private fun log(msg: String) {
        logger.i("CleaningPreferencesViewModel", msg)
    }

    /**
     * Maps the preferences in list order, so row i on screen is preference i, which is what the
     * click handlers rely on. The when has no else branch, so a new MissionPreference subtype will
     * not compile here until it is handled.
     */
    private fun toUiState(
        prefs: List<MissionPreference>,
        assetName: String,
    ): CleaningPreferencesUiState {
        // The title comes from the params at mapping time, not from the preference list; with no
        // params it is StringResource.None.
        return CleaningPreferencesUiState(
            paramsFlow.value?.regionName ?: StringResource.None, allPreferences = prefs.map { pref ->
                when (pref) {
                    is MissionPreference.Selector -> CleaningPreferencesUiState.Selector(
                        title = pref.prefTitle(),
                        selected = pref.selected,
                        options = pref.possibleValues.map { it.toUiOption() },
                    )

                    is MissionPreference.Switcher -> CleaningPreferencesUiState.Switch(
                        title = pref.prefTitle(),
                        isOn = pref.isOn,
                        detailsOn = pref.switcherDetailsOn(assetName),
                        detailsOff = pref.switcherDetailsOff(assetName),
                    )
                }
            })
    }

    /**
     * Maps one option value to its title, icon and description. The when has no else branch, so a
     * new value must be mapped here.
     */
    private fun MissionPreferenceValue.toUiOption() = when (this) {
        // Both mop values share one option.
        MissionPreferenceValue.CleaningMode.Mop,
        MissionPreferenceValue.CleaningMode.Mopping,
        -> CleaningPreferencesUiState.Option(
            title = strings(R.string.mop_only_option),
            icon = OptionIcon.Mop,
            description = strings(R.string.cleaning_mode_mop_desc)
        )

        // The three vacuum cleaning modes have an empty description.
        MissionPreferenceValue.CleaningMode.Vacuum -> CleaningPreferencesUiState.Option(
            title = strings(R.string.cleaning_prefs_vacuum),
            icon = OptionIcon.Vacuum,
            description = "",
        )

        MissionPreferenceValue.CleaningMode.VacThenMop -> CleaningPreferencesUiState.Option(
            title = strings(R.string.vacuum_then_mop),
            icon = OptionIcon.VacuumThenMop,
            description = ""
        )

        MissionPreferenceValue.CleaningMode.VacuumAndMop -> CleaningPreferencesUiState.Option(
            title = strings(R.string.vacuum_and_mop),
            icon = OptionIcon.VacuumAndMop,
            description = "",
        )

        MissionPreferenceValue.CleaningPasses.Double -> CleaningPreferencesUiState.Option(
            title = strings(R.string.cleaning_passes_double),
            icon = OptionIcon.PassesTwo,
            description = strings(R.string.cleaning_passes_double_desc)
        )

        MissionPreferenceValue.CleaningPasses.Single -> CleaningPreferencesUiState.Option(
            title = strings(R.string.cleaning_passes_single),
            icon = OptionIcon.PassesOne,
            description = strings(R.string.cleaning_passes_single_desc)
        )

        // Combo liquid amounts use the same title, icon and description as the plain liquid
        // amounts below.
        MissionPreferenceValue.ComboLiquidAmount.High -> CleaningPreferencesUiState.Option(
            title = strings(R.string.liquid_amount_high),
            icon = OptionIcon.LiquidAmountHigh,
            description = strings(R.string.liquid_amount_high_desc)
        )

        MissionPreferenceValue.ComboLiquidAmount.Low -> CleaningPreferencesUiState.Option(
            title = strings(R.string.liquid_amount_low),
            icon = OptionIcon.LiquidAmountLow,
            description = strings(R.string.liquid_amount_low_desc)
        )

        MissionPreferenceValue.ComboLiquidAmount.Normal -> CleaningPreferencesUiState.Option(
            title = strings(R.string.liquid_amount_normal),
            icon = OptionIcon.LiquidAmountNormal,
            description = strings(R.string.liquid_amount_normal_desc)
        )

        MissionPreferenceValue.LiquidAmount.High -> CleaningPreferencesUiState.Option(
            title = strings(R.string.liquid_amount_high),
            icon = OptionIcon.LiquidAmountHigh,
            description = strings(R.string.liquid_amount_high_desc)
        )

        MissionPreferenceValue.LiquidAmount.Low -> CleaningPreferencesUiState.Option(
            title = strings(R.string.liquid_amount_low),
            icon = OptionIcon.LiquidAmountLow,
            description = strings(R.string.liquid_amount_low_desc)
        )

        MissionPreferenceValue.LiquidAmount.Normal -> CleaningPreferencesUiState.Option(
            title = strings(R.string.liquid_amount_normal),
            icon = OptionIcon.LiquidAmountNormal,
            description = strings(R.string.liquid_amount_normal_desc)
        )

        MissionPreferenceValue.SoftwareScrub.Off -> CleaningPreferencesUiState.Option(
            title = strings(R.string.off),
            icon = OptionIcon.ScrubOff,
            description = strings(R.string.sw_scrub_on_desc)
        )

        MissionPreferenceValue.SoftwareScrub.On -> CleaningPreferencesUiState.Option(
            title = strings(R.string.on),
            icon = OptionIcon.ScrubOn,
            description = strings(R.string.sw_scrub_on_desc)
        )

        // Vacuum power labels sit one step higher than the value names: Quiet shows as low, Low as
        // normal, Normal as high and High as max. Normal and High share one description.
        MissionPreferenceValue.VacuumPower.High -> CleaningPreferencesUiState.Option(
            title = strings(R.string.vacuum_power_max),
            icon = OptionIcon.VacuumPowerMax,
            description = strings(R.string.vacuum_power_high_desc)
        )

        MissionPreferenceValue.VacuumPower.Low -> CleaningPreferencesUiState.Option(
            title = strings(R.string.vacuum_power_normal),
            icon = OptionIcon.VacuumPowerNormal,
            description = strings(R.string.vacuum_power_normal_desc)
        )

        MissionPreferenceValue.VacuumPower.Quiet -> CleaningPreferencesUiState.Option(
            title = strings(R.string.vacuum_power_low),
            icon = OptionIcon.VacuumPowerLow,
            description = strings(R.string.vacuum_power_low_desc)
        )

        MissionPreferenceValue.VacuumPower.Normal -> CleaningPreferencesUiState.Option(
            title = strings(R.string.vacuum_power_high),
            icon = OptionIcon.VacuumPowerHigh,
            description = strings(R.string.vacuum_power_high_desc)
        )
    }

    /**
     * Detail text for a switch that is on. PadWashAfter takes assetName as a string argument.
     */
    private fun MissionPreference.Switcher.switcherDetailsOn(assetName: String) = when (this.type) {
        MissionPreferenceType.Switcher.CarefulDrive -> strings(R.string.gentle_mode_enabled_description)
        // Pad wash uses the same text for on and off.
        MissionPreferenceType.Switcher.PadWashAfter -> strings(
            R.string.pad_wash_after_description,
            assetName
        )

        MissionPreferenceType.Switcher.EdgeClean -> strings(R.string.edge_clean_on_description)
        MissionPreferenceType.Switcher.ObstacleDetection -> strings(R.string.obstacle_detection_automatic)
    }

    /**
     * Detail text for a switch that is off, matched to the cases in switcherDetailsOn.
     */
    private fun MissionPreference.Switcher.switcherDetailsOff(assetName: String) = when (this.type) {
        MissionPreferenceType.Switcher.CarefulDrive -> strings(R.string.gentle_mode_disabled_description)
        MissionPreferenceType.Switcher.PadWashAfter -> strings(
            R.string.pad_wash_after_description,
            assetName
        )

        MissionPreferenceType.Switcher.EdgeClean -> strings(R.string.edge_clean_off_description)
        MissionPreferenceType.Switcher.ObstacleDetection -> strings(R.string.obstacle_detection_turned_off_desc)
    }

    /**
     * Row title for each preference type. Selector types are matched with is, and switcher types
     * by equality. Both liquid amount kinds share one title.
     */
    private fun MissionPreference.prefTitle() = when (type) {
        is MissionPreferenceType.Selector.CleaningMode -> strings(R.string.operating_mode)
        is MissionPreferenceType.Selector.CleaningPasses -> strings(R.string.select_cleaning_passes)
        is MissionPreferenceType.Selector.LiquidAmount -> strings(R.string.liquid_amount)
        is MissionPreferenceType.Selector.ComboLiquidAmount -> strings(R.string.liquid_amount)
        is MissionPreferenceType.Selector.SoftwareScrub -> strings(R.string.scrub)
        MissionPreferenceType.Switcher.CarefulDrive -> strings(R.string.gentle_mode)
        MissionPreferenceType.Switcher.PadWashAfter -> strings(R.string.pad_wash_after)
        MissionPreferenceType.Switcher.EdgeClean -> strings(R.string.edge_clean)
        MissionPreferenceType.Switcher.ObstacleDetection -> strings(R.string.obstacle_detection)
        is MissionPreferenceType.Selector.VacuumPower -> strings(R.string.vacuum_power)
    }

}
