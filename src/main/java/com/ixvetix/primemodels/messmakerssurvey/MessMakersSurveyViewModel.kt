/*
 * Runs a multi-step household survey: it loads stored household settings into a UI state flow,
 * lets the user change the adult, child and pet counts or decline to answer, and writes the result
 * back. initOnce has to run first, because its coroutine looks up the household id that fetchData
 * and saveSettings read. Every count or opt-out change rebuilds the summary category from the UI
 * state and raises the changed flag. Counts go to and from the service as strings capped at "3+",
 * through convertToInt and toAPISettings.
 */
package com.ixvetix.primemodels.messmakerssurvey

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.restservices.households.datamodels.HouseholdSetting
import com.ixvetix.data.restservices.households.repository.HouseholdsRepository
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.HouseholdRepository
import com.ixvetix.home.datarepository.OnboardingInteractor
import com.ixvetix.home.navigation.GigyaModel
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyCountState
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyDestination
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyParams
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyProviding
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.ixvetix.data.restservices.households.datamodels.HouseholdSettingForUpdate
import com.ixvetix.data.restservices.households.datamodels.HouseholdSettingOptions
import com.ixvetix.primemodels.common.primelogger

/**
 * Dagger assisted injection builds this view model: the SavedStateHandle is passed in when it is
 * created, and the repositories, navigation and user model come from the graph.
 */
class MessMakersSurveyViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    val householdRepository: HouseholdRepository,
    val messMakerRepository: HouseholdsRepository,
    val navigationActions: NavigationActions,
    val assetRepository: AssetRepository,
    val onboardingInteractor: OnboardingInteractor,
    val gigyaModel: GigyaModel,
) : ScreenViewModel(), MessMakersSurveyProviding {

    @AssistedFactory
    interface Factory : AssistedVmFactory<MessMakersSurveyViewModel>

    /**
     * The identity hash tags this instance in the initial state label and in the init log, so log
     * lines from separate instances can be told apart.
     */
    private val id = System.identityHashCode(this)

    private val _state =
        MutableStateFlow(
            MessMakersSurveyUiState.init("MessMakersSurvey, id=$id"),
        )

    override val state: StateFlow<MessMakersSurveyUiState> = _state.asStateFlow()

    /**
     * This initializer calls createSummaryState, which reads state.value, so it has to stay below
     * the declaration of _state.
     */
    val _summaryState = MutableStateFlow(createSummaryState())
    override val summaryState = _summaryState.asStateFlow()

    val _stateIsChanged = MutableStateFlow(false)
    override val isStateChanged = _stateIsChanged.asStateFlow()

    override var isLoading =
        state.value.isLoading

    /**
     * It starts empty and is set only in initOnce's coroutine; the fetch and save calls read
     * whatever value it holds at the moment they run.
     */
    private var householdId = MutableStateFlow("")
    private val assetId: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * getOrNull turns a failed fetch into null, and createStateFromSettings clears isLoading on
     * both the success path and the null path.
     */
    override fun fetchData() {
        viewModelScope.launch {
            _state.value = state.value.copy(isLoading = true)
            messMakerRepository.fetchHouseholdSetting(householdId.value).getOrNull().run {
                createStateFromSettings(this)
            }
        }
    }

    /**
     * Only the first setting in the list is used. A null or empty list only clears isLoading and
     * leaves the counts as they were. For example, hhAdults "3+" gives 3 and a null hhKids gives
     * 0.
     */
    private fun createStateFromSettings(houseHoldSettings: List<HouseholdSetting>?) {
        log("houseHoldSettings $houseHoldSettings")
        with(houseHoldSettings?.firstOrNull()) {
            if (this != null) {
                val pSettings = options
                _state.value = state.value.copy(
                    isLoading = false,
                    adultsCount = pSettings?.hhAdults?.convertToInt() ?: 0,
                    childrenCount = pSettings?.hhKids?.convertToInt() ?: 0,
                    petsCount = pSettings?.hhPets?.convertToInt() ?: 0,
                    preferNotAnswerPeople = pSettings?.hhAdultsKidsPreferNotToAnswer == true,
                    preferNotAnswerPets = pSettings?.hhPetsPreferNotToAnswer == true
                )
                // The summary is recomputed after the state write because it derives from
                // state.value; the changed flag is not raised, so loaded values do not count as
                // user edits.
                _summaryState.value = createSummaryState()
            } else {
                _state.value = state.value.copy(isLoading = false)
            }
        }
    }


    private fun changeState() {
        _stateIsChanged.value = true
    }

    /**
     * The update runs in a coroutine and navigation follows once the call returns, whatever its
     * result. The viewed mark below runs immediately, before the update finishes; a null uid is
     * passed as "".
     */
    override fun saveSettings() {
        viewModelScope.launch {
            messMakerRepository.updateHouseholdSetting(
                householdId.value,
                state.value.toAPISettings()
            ).apply {
                log("saveSettings result $this")
                navigationActions.spaceOverview()
            }
        }
        onboardingInteractor.markMessMakersSurveyAsViewed(gigyaModel.currentUid() ?: "")
    }

    /**
     * Each destination only replaces the screen field with itself; no other state changes.
     */
    override fun navigateTo(destination: MessMakersSurveyDestination) {
        when (destination) {
            MessMakersSurveyDestination.INTRO -> _state.value =
                state.value.copy(screen = MessMakersSurveyDestination.INTRO)

            MessMakersSurveyDestination.PEOPLE -> _state.value =
                state.value.copy(screen = MessMakersSurveyDestination.PEOPLE)

            MessMakersSurveyDestination.PETS -> _state.value =
                state.value.copy(screen = MessMakersSurveyDestination.PETS)

            MessMakersSurveyDestination.SUMMARY -> _state.value =
                state.value.copy(screen = MessMakersSurveyDestination.SUMMARY)

            MessMakersSurveyDestination.INTRO_EDUCATION -> _state.value =
                state.value.copy(screen = MessMakersSurveyDestination.INTRO_EDUCATION)
        }
    }

    /**
     * Sends the user back to the people step to edit the counts.
     */
    override fun onChangeClick() {
        _state.value = state.value.copy(screen = MessMakersSurveyDestination.PEOPLE)
    }


    /**
     * Any explicit count change clears the people opt-out. There is no upper bound here, and
     * values of 3 or more are later sent as "3+".
     */
    override fun increaseAdults() {
        _state.value = state.value.copy(
            adultsCount = state.value.adultsCount + 1,
            preferNotAnswerPeople = false
        )
        _summaryState.value = createSummaryState()
        changeState()
    }

    /**
     * At zero nothing happens: no state write, no summary rebuild and no changed flag. The same
     * guard applies to children and pets.
     */
    override fun decreaseAdults() {
        val adults = state.value.adultsCount
        if (adults > 0) {
            _state.value = state.value.copy(
                adultsCount = adults - 1,
                preferNotAnswerPeople = false
            )
            _summaryState.value = createSummaryState()
            changeState()
        }
    }

    override fun increaseChildren() {
        _state.value = state.value.copy(
            childrenCount = state.value.childrenCount + 1,
            preferNotAnswerPeople = false
        )
        _summaryState.value = createSummaryState()
        changeState()
    }

    override fun decreaseChildren() {
        val kids = state.value.childrenCount
        if (kids > 0) {
            _state.value = state.value.copy(
                childrenCount = kids - 1,
                preferNotAnswerPeople = false
            )
            _summaryState.value = createSummaryState()
            changeState()
        }
    }

    /**
     * The counts are reset in both directions of the toggle. For example, 2 adults and 1 child
     * become 1 adult and 0 children with the opt-out set, and toggling back keeps 1 and 0.
     */
    override fun preferNotAnswerPeople() {
        val value = state.value.preferNotAnswerPeople
        _state.value = state.value.copy(
            adultsCount = 1,
            childrenCount = 0,
            preferNotAnswerPeople = !value
        )
        _summaryState.value = createSummaryState()
        changeState()
    }

    override fun increasePets() {
        _state.value = state.value.copy(
            petsCount = state.value.petsCount + 1,
            preferNotAnswerPets = false
        )
        _summaryState.value = createSummaryState()
        changeState()
    }

    override fun decreasePets() {
        val pets = state.value.petsCount
        if (pets > 0) {
            _state.value = state.value.copy(
                petsCount = pets - 1,
                preferNotAnswerPets = false
            )
            _summaryState.value = createSummaryState()
            changeState()
        }
    }

    /**
     * Pets are reset to 0 whether the opt-out is being turned on or off.
     */
    override fun preferNotAnswerPets() {
        val value = state.value.preferNotAnswerPets
        _state.value = state.value.copy(
            petsCount = 0,
            preferNotAnswerPets = !value
        )
        _summaryState.value = createSummaryState()
        changeState()
    }


    /**
     * Leaves the survey without saving but still marks it viewed for the current user.
     */
    override fun navigateToMainScreen() {
        onboardingInteractor.markMessMakersSurveyAsViewed(gigyaModel.currentUid() ?: "")
        navigationActions.spaceOverview()
    }

    /**
     * A destination other than SUMMARY, including null params, only marks the state as changed.
     * SUMMARY loads the saved settings the same way fetchData does, after the household id has
     * resolved within the same coroutine.
     */
    override fun initOnce(params: MessMakersSurveyParams?) {
        params?.let {
            assetId.value = it.assetId
        }
        log("Init MessMakersSurveyViewModel($id) with params $params")
        viewModelScope.launch {
            householdId.value = householdRepository.fetchHouseholdId().getOrNull().orEmpty()
            if (params?.destination != MessMakersSurveyDestination.SUMMARY) {
                changeState()
            } else {
                _state.value = state.value.copy(isLoading = true)
                log("householdId $householdId")
                messMakerRepository.fetchHouseholdSetting(householdId.value).getOrNull()
                    .run {
                        createStateFromSettings(this)
                    }
            }
        }
    }

    /**
     * Checks run from most to least specific, and every category except DEFAULT requires adults.
     * For example, 0 adults, 2 kids and 1 pet gives DEFAULT; 1 adult, 0 kids and 2 pets gives
     * ADULTS_AND_PET; both opt-outs give DEFAULT whatever the counts are.
     */
    private fun createSummaryState(): MessMakersSurveyCountState {
        val currentState = state.value
        if (currentState.preferNotAnswerPeople && currentState.preferNotAnswerPets) {
            return MessMakersSurveyCountState.DEFAULT
        }
        val hasAdults = currentState.adultsCount > 0
        val hasKids = currentState.childrenCount > 0
        val hasPet = currentState.petsCount > 0
        if (hasAdults && hasKids && hasPet) {
            return MessMakersSurveyCountState.ADULTS_KIDS_AND_PET
        }
        if (hasAdults && hasKids) {
            return MessMakersSurveyCountState.ADULTS_AND_KIDS
        }
        if (hasAdults && hasPet) {
            return MessMakersSurveyCountState.ADULTS_AND_PET
        }
        if (hasAdults) {
            return MessMakersSurveyCountState.ADULTS_ONLY
        }
        return MessMakersSurveyCountState.DEFAULT
    }
}

/**
 * "3+" maps to 3, numeric strings parse as they are (so "5" gives 5), and null or non-numeric text
 * gives 0.
 */
internal fun String?.convertToInt(): Int {
    if (this == "3+") return 3
    return this?.toIntOrNull() ?: 0
}

/**
 * Counts below 3 are sent as digits and 3 or more as "3+", so a count of 4 saves as "3+" and
 * reloads as 3. The modification time is epoch seconds narrowed to Int, and the setting name is
 * fixed as "hh_settings".
 */
internal fun MessMakersSurveyUiState.toAPISettings(): HouseholdSettingForUpdate {
    return HouseholdSettingForUpdate(
        "hh_settings",
        options = HouseholdSettingOptions(
            lastUserModified = (System.currentTimeMillis() / 1000L).toInt(),
            hhAdults = if (adultsCount < 3) adultsCount.toString() else "3+",
            hhKids = if (childrenCount < 3) childrenCount.toString() else "3+",
            hhPets = if (petsCount < 3) petsCount.toString() else "3+",
            hhAdultsKidsPreferNotToAnswer = preferNotAnswerPeople,
            hhPetsPreferNotToAnswer = preferNotAnswerPets,
        ),
    )
}

/**
 * primelogger is nullable; when it is null nothing is logged and the call returns null.
 */
internal fun log(msg: String) = primelogger?.d("MessMakersSurveyViewModel", msg)
